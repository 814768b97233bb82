// Stand-in for Kotlin's Intrinsics, handing on to the Kotlin standard library.
package m7;

public final class h_2 {
    /** areEqual */
    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
