// Stand-in for the Flutter view part that holds the attached renderer.
package g6;

public class h0_2 {
    public io.flutter.embedding.engine.renderer.j_2 b;
}
