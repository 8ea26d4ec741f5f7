/*
 * Glide transition options with static factories that each create a new instance and apply one
 * setting: an animation resource ID, a TransitionFactory, a ViewPropertyTransition.Animator, or no
 * transition. The returned object is passed to a Glide request's transition call.
 */
package h.c.a;

import androidx.annotation.NonNull;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

public final class a<TranscodeType> extends TransitionOptions<a<TranscodeType>, TranscodeType> {

    public static @NonNull
    <TranscodeType> a<TranscodeType> with(int resId) {
        return new a<TranscodeType>().transition(resId);
    }

    public static @NonNull
    <TranscodeType> a<TranscodeType> with(@NonNull TransitionFactory<? super TranscodeType> transitionFactory) {
        return new a<TranscodeType>().transition(transitionFactory);
    }
    public static @NonNull
    <TranscodeType> a<TranscodeType> with(@NonNull ViewPropertyTransition.Animator animator) {
        return new a<TranscodeType>().transition(animator);
    }

    /**
     * dontTransition disables any animation for the load.
     */
    public static @NonNull
    <TranscodeType> a<TranscodeType> withNoTransition() {
        return new a<TranscodeType>().dontTransition();
    }
}
