// Stand-in for Flutter's DartExecutor, the messenger of the engine's Dart side.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor extends BinaryMessenger {
}
