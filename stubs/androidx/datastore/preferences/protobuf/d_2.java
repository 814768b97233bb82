// Stand-in for an androidx string helper: prefix + number + suffix.
package androidx.datastore.preferences.protobuf;

public final class d_2 {
    public static String i(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
