/*
 * Static shortcuts on a final class: each of its six methods passes its job, context, handle or
 * exception arguments unchanged to the same-named method of r1, and returns its result where there
 * is one.
 */
package k.a;

import java.util.concurrent.CancellationException;

public final class q1 {
    public static final r a(m1 job) {
        return r1.a(job);
    }

    public static r b(m1 job, int flags, Object extra) {
        return r1.b(job, flags, extra);
    }

    public static final void c(j.y.g_2 context, CancellationException exception) {
        r1.c(context, exception);
    }

    public static final w0 d(m1 job, w0 handle) {
        return r1.d(job, handle);
    }

    public static final void e(j.y.g_2 context) {
        r1.e(context);
    }

    public static final void f(m1 job) {
        r1.f(job);
    }
}
