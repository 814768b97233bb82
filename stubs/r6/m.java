// Stand-in for Flutter's MethodCallHandler.
package r6;

public interface m {
    void d(q0.y_2 call, q6.i_2 result);
}
