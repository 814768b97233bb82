// Stand-in for Flutter's renderer, which the engine hands to the renderer's holder (g6.h0_2).
package io.flutter.embedding.engine.renderer;

public class j_2 {
}
