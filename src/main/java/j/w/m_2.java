/*
 * Static list and collection shortcuts on a final class. Each method forwards its arguments
 * unchanged to the same-named method of n_2, o_2, p_2, t or the superclass w, and returns its
 * result. Copying, mutability and null handling of the returned collections are decided there. The
 * target differs from method to method, so check the forwarded call before relying on any
 * behaviour.
 */
package j.w;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class m_2 extends w {
    public static <E> List<E> a(List<E> list) {
        return n_2.a(list);
    }

    public static <E> List<E> b() {
        return n_2.b();
    }

    public static <T> List<T> c(T element) {
        return n_2.c(element);
    }

    public static <T> List<T> d() {
        return o_2.d();
    }

    public static <T> List<T> e(T... elements) {
        return o_2.e(elements);
    }

    public static <T> List<T> f(List<? extends T> list) {
        return o_2.f(list);
    }

    /**
     * Takes and returns nothing; any effect of calling it comes entirely from o_2.g.
     */
    public static void g() {
        o_2.g();
    }

    public static <T> int h(Iterable<? extends T> iterable, int count) {
        return p_2.h(iterable, count);
    }

    public static <T> boolean j(Collection<? super T> collection, Iterable<? extends T> iterable) {
        return t.j(collection, iterable);
    }

    /**
     * The raw Iterable and transform types skip the compiler's element-type checks between the
     * two; IOException from the target passes through.
     */
    public static String m(Iterable iterable, CharSequence first, CharSequence second, CharSequence third,
            int count, CharSequence fourth, j.b0.b.l_2 transform, int flags, Object extra) throws IOException {
        return w.m(iterable, first, second, third, count, fourth, transform, flags, extra);
    }

    public static <T> List<T> n(Collection<? extends T> collection, Iterable<? extends T> iterable) {
        return w.n(collection, iterable);
    }

    public static <T extends Comparable<? super T>> List<T> o(Iterable<? extends T> iterable) {
        return w.o(iterable);
    }

    public static int[] q(Collection<Integer> collection) {
        return w.q(collection);
    }

    public static <T> List<T> r(Iterable<? extends T> iterable) {
        return w.r(iterable);
    }

    public static <T> Set<T> u(Iterable<? extends T> iterable) {
        return w.u(iterable);
    }

    public static <T, R> List<j.m_2<T, R>> v(Iterable<? extends T> iterable, Iterable<? extends R> other) {
        return w.v(iterable, other);
    }
}
