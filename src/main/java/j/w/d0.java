/*
 * Static map shortcuts on a final class: each method forwards its arguments unchanged to f0 or g0
 * and returns that result. Any copying, immutability or ordering of the returned Map is therefore
 * decided in those classes.
 */
package j.w;

import java.util.Map;

public final class d0 extends i0 {
    public static <K, V> Map<K, V> b(Map<K, V> map) {
        return f0.b(map);
    }

    public static <K, V> Map<K, V> c() {
        return f0.c();
    }

    public static int d(int value) {
        return f0.d(value);
    }

    public static <K, V> Map<K, V> g() {
        return g0.g();
    }

    public static <K, V> V h(Map<K, ? extends V> map, K key) {
        return g0.h(map, key);
    }

    /**
     * Varargs parameter: a call with no entries forwards an empty array, not null.
     */
    public static <K, V> Map<K, V> i(j.m_2<? extends K, ? extends V>... entries) {
        return g0.i(entries);
    }

    public static <K, V> Map<K, V> j(j.m_2<? extends K, ? extends V>... entries) {
        return g0.j(entries);
    }

    public static <K, V> Map<K, V> l(Map<? extends K, ? extends V> map, j.m_2<? extends K, ? extends V> entry) {
        return g0.l(map, entry);
    }

    public static <K, V> Map<K, V> o(Iterable<? extends j.m_2<? extends K, ? extends V>> iterable) {
        return g0.o(iterable);
    }

    public static <K, V> Map<K, V> q(Map<? extends K, ? extends V> map) {
        return g0.q(map);
    }
}
