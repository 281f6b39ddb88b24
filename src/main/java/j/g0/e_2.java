/*
 * Static shortcuts over strings and character sequences, on a final class. Every method hands its
 * arguments unchanged to the same-named method of another class and returns its result. Behaviour,
 * null handling and exceptions are therefore those of the target. The targets are split across
 * o_2, m_2, n_2 and f_2, and none of them is the declared superclass q_2, so a change in behaviour
 * belongs in the forwarded method, not here.
 */
package j.g0;

import java.io.IOException;

public final class e_2 extends q_2 {
    /**
     * All six parameters, the trailing int and Object included, are passed straight through; this
     * shortcut adds no defaults of its own.
     */
    public static int C(CharSequence sequence, String text, int index, boolean flag, int flags, Object extra) {
        return o_2.C(sequence, text, index, flag, flags, extra);
    }

    public static String F(String text, CharSequence sequence) {
        return o_2.F(text, sequence);
    }

    public static String I(String text, String first, String second, int flags, Object extra) {
        return o_2.I(text, first, second, flags, extra);
    }

    public static String K(String text, char c, String other, int flags, Object extra) {
        return o_2.K(text, c, other, flags, extra);
    }

    public static String N(String text, char c, String other, int flags, Object extra) {
        return o_2.N(text, c, other, flags, extra);
    }

    public static String O(String text, String first, String second, int flags, Object extra) {
        return o_2.O(text, first, second, flags, extra);
    }

    public static CharSequence P(CharSequence sequence) {
        return o_2.P(sequence);
    }

    /**
     * Declares IOException so any such exception from f_2.a reaches the caller unchanged.
     */
    public static <T> void a(Appendable appendable, T element, j.b0.b.l_2<? super T, ? extends CharSequence> transform)
            throws IOException {
        f_2.a(appendable, element, transform);
    }

    /**
     * The boxed Long is returned as-is, so unboxing it at a call site fails if m_2.b yields null.
     */
    public static Long b(String text) {
        return m_2.b(text);
    }

    public static boolean e(String text, String other, boolean flag, int flags, Object extra) {
        return n_2.e(text, other, flag, flags, extra);
    }

    public static boolean f(String text, String other, boolean flag) {
        return n_2.f(text, other, flag);
    }

    public static boolean g(CharSequence sequence) {
        return n_2.g(sequence);
    }

    public static String j(String text, char first, char second, boolean flag, int flags, Object extra) {
        return n_2.j(text, first, second, flag, flags, extra);
    }

    public static boolean l(String text, String other, boolean flag, int flags, Object extra) {
        return n_2.l(text, other, flag, flags, extra);
    }

    public static boolean n(CharSequence sequence, CharSequence other, boolean flag, int flags, Object extra) {
        return o_2.n(sequence, other, flag, flags, extra);
    }

    public static int w(CharSequence sequence, char c, int index, boolean flag, int flags, Object extra) {
        return o_2.w(sequence, c, index, flag, flags, extra);
    }
}
