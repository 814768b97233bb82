// Stand-in for the Flutter view's renderer-attachment callbacks.
package g6;

public interface g0_2 {
    void e();

    void j(io.flutter.embedding.engine.renderer.j_2 renderer);

    void h();
}
