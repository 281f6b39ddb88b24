/*
 * Static shortcuts whose names do not match their targets: a and d go to d0.a and d0.b, while b,
 * c, e, f and g go in order to e0.a through e0.e, with all arguments passed through unchanged.
 */
package k.a.o2;

public final class c0 {
    public static final int a() {
        return d0.a();
    }

    public static final int b(String key, int first, int second, int third) {
        return e0.a(key, first, second, third);
    }

    public static final long c(String key, long first, long second, long third) {
        return e0.b(key, first, second, third);
    }

    public static final String d(String key) {
        return d0.b(key);
    }

    public static final boolean e(String key, boolean flag) {
        return e0.c(key, flag);
    }

    public static int f(String key, int first, int second, int third, int flags, Object extra) {
        return e0.d(key, first, second, third, flags, extra);
    }

    public static long g(String key, long first, long second, long third, int flags, Object extra) {
        return e0.e(key, first, second, third, flags, extra);
    }
}
