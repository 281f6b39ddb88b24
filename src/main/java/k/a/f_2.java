/*
 * Final holder of three static calls that pass their receiver, context, option, function and
 * callback arguments unchanged to the same-named methods of g_2 and return the result.
 */
package k.a;

public final class f_2 {
    public static final m1 a(h0 receiver, j.y.g_2 context, j0 option,
            j.b0.b.p_2<? super h0, ? super j.y.d_2<? super j.u>, ? extends Object> function) {
        return g_2.a(receiver, context, option, function);
    }

    public static m1 b(h0 receiver, j.y.g_2 context, j0 option, j.b0.b.p_2 function, int flags, Object extra) {
        return g_2.b(receiver, context, option, function, flags, extra);
    }

    public static final <T> Object c(j.y.g_2 context,
            j.b0.b.p_2<? super h0, ? super j.y.d_2<? super T>, ? extends Object> function,
            j.y.d_2<? super T> callback) {
        return g_2.c(context, function, callback);
    }
}
