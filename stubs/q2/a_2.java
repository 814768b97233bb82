// Stand-in for a Kotlin standard-library base class, also the base of the app's *Command classes;
// e is ByteStreamsKt.copyTo.
package q2;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class a_2 {
    public static long e(InputStream input, OutputStream output) {
        return kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
    }
}
