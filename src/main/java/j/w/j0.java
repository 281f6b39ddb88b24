/*
 * Static set shortcuts: a, b and c forward to k0, and d and e forward to l0, each returning the
 * target's Set unchanged.
 */
package j.w;

import java.util.Set;

public final class j0 extends m0 {
    public static <E> Set<E> a(Set<E> set) {
        return k0.a(set);
    }

    public static <E> Set<E> b() {
        return k0.b();
    }

    public static <T> Set<T> c(T element) {
        return k0.c(element);
    }

    public static <T> Set<T> d() {
        return l0.d();
    }

    public static <T> Set<T> e(T... elements) {
        return l0.e(elements);
    }
}
