// Stand-in for Kotlin's StringsKt, handing on to the Kotlin standard library.
package t7;

public final class h_2 {
    /** trim() */
    public static CharSequence d0(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    /** lastIndex */
    public static int a0(CharSequence text) {
        return kotlin.text.StringsKt.getLastIndex(text);
    }
}
