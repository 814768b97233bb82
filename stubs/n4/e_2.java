// Stand-in for the Flutter engine's navigation channel handler. The host has no native navigation
// methods for Dart to call, so every call answers not-implemented.
package n4;

public final class e_2 implements r6.m {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void d(q0.y_2 call, q6.i_2 result) {
        result.a();
    }
}
