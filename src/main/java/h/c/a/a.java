package h.c.a;

import androidx.annotation.NonNull;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

public final class a<TranscodeType> extends TransitionOptions<a<TranscodeType>, TranscodeType> {

    /**
     * Each factory builds a new instance and applies exactly one call to it, so no state is shared
     * between results.
     */
    public static @NonNull
    <TranscodeType> a<TranscodeType> h(int resId) {
        return new a<TranscodeType>().transition(resId);
    }

    public static @NonNull
    <TranscodeType> a<TranscodeType> i(@NonNull TransitionFactory<? super TranscodeType> target) {
        return new a<TranscodeType>().transition(target);
    }
    public static @NonNull
    <TranscodeType> a<TranscodeType> j(@NonNull ViewPropertyTransition.Animator listener) {
        return new a<TranscodeType>().transition(listener);
    }

    public static @NonNull
    <TranscodeType> a<TranscodeType> k() {
        return new a<TranscodeType>().dontTransition();
    }
}
