// Stand-in for an engine singleton that TaggedHandler kind 16 holds.
package t5;

public final class a_2 {
    public static final a_2 e = new a_2();
}
