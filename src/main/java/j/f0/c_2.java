/*
 * Forwards two generic static calls unchanged: a goes to f_2.a and d to h_2.d of the superclass.
 */
package j.f0;

import java.util.Iterator;
import java.util.List;

public final class c_2 extends h_2 {
    public static <T> b_2<T> a(Iterator<? extends T> iterator) {
        return f_2.a(iterator);
    }

    public static <T> List<T> d(b_2<? extends T> source) {
        return h_2.d(source);
    }
}
