// Stand-in for zxing-android-embedded's BarcodeResult under its minified members: a.a is the text.
package c6;

public final class b_2 {
    public final Text a;

    public b_2(String text) {
        this.a = new Text(text);
    }

    public static final class Text {
        public final String a;

        Text(String text) {
            this.a = text;
        }
    }
}
