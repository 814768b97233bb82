// Stand-in for Kotlin's MathKt, handing on to the Kotlin standard library.
package k6;

public final class d_2 {
    /** roundToInt */
    public static int G(double value) {
        return kotlin.math.MathKt.roundToInt(value);
    }
}
