package h.c.a;

import g.b.g0;
import h.c.a.r.k.g_2;

public final class a<TranscodeType> extends j_2<a<TranscodeType>, TranscodeType> {

    /**
     * Each factory builds a new instance and applies exactly one call to it, so no state is shared
     * between results.
     */
    public static @g0
    <TranscodeType> a<TranscodeType> h(int resId) {
        return new a<TranscodeType>().e(resId);
    }

    public static @g0
    <TranscodeType> a<TranscodeType> i(@g0 g_2<? super TranscodeType> target) {
        return new a<TranscodeType>().f(target);
    }
    public static @g0
    <TranscodeType> a<TranscodeType> j(@g0 h.c.a.r.k.j_2.a listener) {
        return new a<TranscodeType>().g(listener);
    }

    public static @g0
    <TranscodeType> a<TranscodeType> k() {
        return new a<TranscodeType>().b();
    }
}
