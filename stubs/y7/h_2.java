// Stand-in for kotlinx.coroutines' marker of an empty (null) slot.
package y7;

public final class h_2 {
    public static final Object a = new Object();
}
