/*
 * Static shortcuts over j.y.d_2 callbacks: a, b and c forward to c_2, while d forwards to d_2.d of
 * the superclass, and results are returned exactly as produced.
 */
package j.y.i;

import j.b0.b.l_2;
import j.b0.b.p_2;
import j.u;

public final class b_2 extends d_2 {
    public static <T> j.y.d_2<u> a(l_2<? super j.y.d_2<? super T>, ? extends Object> function,
            j.y.d_2<? super T> callback) {
        return c_2.a(function, callback);
    }

    public static <R, T> j.y.d_2<u> b(p_2<? super R, ? super j.y.d_2<? super T>, ? extends Object> function,
            R receiver, j.y.d_2<? super T> callback) {
        return c_2.b(function, receiver, callback);
    }

    public static <T> j.y.d_2<T> c(j.y.d_2<? super T> callback) {
        return c_2.c(callback);
    }

    public static Object d() {
        return d_2.d();
    }
}
