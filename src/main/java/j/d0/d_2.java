/*
 * Static shortcuts on a final class: each method passes its two arguments unchanged to the
 * same-named method of f_2, which it also extends, and returns that result.
 */
package j.d0;

public final class d_2 extends f_2 {
    public static int a(int first, int second) {
        return f_2.a(first, second);
    }

    public static long b(long first, long second) {
        return f_2.b(first, second);
    }

    public static int c(int first, int second) {
        return f_2.c(first, second);
    }

    public static long d(long first, long second) {
        return f_2.d(first, second);
    }

    public static a e(int first, int second) {
        return f_2.e(first, second);
    }
}
