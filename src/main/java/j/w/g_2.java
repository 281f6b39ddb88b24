/*
 * Static array shortcuts on a final class. Each method forwards its arguments unchanged to the
 * same-named method of j_2 (c, d, e, f) or of the superclass k_2 (the rest). Bounds checks, and
 * any change f makes to the passed int array, happen in those targets.
 */
package j.w;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

public final class g_2 extends k_2 {
    public static <T> T[] c(T[] array, T[] other, int first, int second, int third) {
        return j_2.c(array, other, first, second, third);
    }

    public static Object[] d(Object[] array, Object[] other, int first, int second, int third, int flags,
            Object extra) {
        return j_2.d(array, other, first, second, third, flags, extra);
    }

    public static <T> T[] e(T[] array, int first, int second) {
        return j_2.e(array, first, second);
    }

    public static void f(int[] array, int first, int second, int third) {
        j_2.f(array, first, second, third);
    }

    public static <T> List<T> i(T[] array) {
        return k_2.i(array);
    }

    public static <T> T l(T[] array, int index) {
        return k_2.l(array, index);
    }

    /**
     * The transform is a raw type, so the compiler does not check its argument type here; the
     * IOException declaration lets the target's checked exception through.
     */
    public static String o(Object[] array, CharSequence first, CharSequence second, CharSequence third, int count,
            CharSequence fourth, j.b0.b.l_2 transform, int flags, Object extra) throws IOException {
        return k_2.o(array, first, second, third, count, fourth, transform, flags, extra);
    }

    public static char p(char[] chars) {
        return k_2.p(chars);
    }

    public static <T> T q(T[] array) {
        return k_2.q(array);
    }

    public static <T> List<T> s(T[] array, Comparator<? super T> comparator) {
        return k_2.s(array, comparator);
    }
}
