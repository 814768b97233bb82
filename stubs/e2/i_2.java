// Stand-in for Flutter's DartExecutor, the messenger of the engine's Dart side.
package e2;

public class i_2 extends r6.f_2 {
}
