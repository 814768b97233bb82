/*
 * Factory that Flutter calls to build scanner platform views. Each create call makes a new
 * BarcodeScannerView bound to the stored activity and messenger, passing the view id; the creation
 * args are ignored.
 */
package app.barcode;

import android.app.Activity;
import android.content.Context;

import com.hesabak.hesabak_app.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public final class ScannerPlugin extends PlatformViewFactory {

    public final StandardMessageCodec       TVD_codec;
    public final Activity                   TVD_activity;
    public final BinaryMessenger            TVD_messenger;

    public ScannerPlugin(MainActivity activity, DartExecutor messenger) {
        super(StandardMessageCodec.INSTANCE);
        // The shared codec instance StandardMessageCodec.INSTANCE is used rather than a new one.
        this.TVD_codec      = StandardMessageCodec.INSTANCE;
        this.TVD_activity   = activity;
        this.TVD_messenger  = messenger;
    }

    @Override
    public final PlatformView create(Context context, int id, Object args) {
        // The Context from Flutter backs the plain views, while the stored activity backs the
        // camera view and permission checks.
        return new BarcodeScannerView(this.TVD_activity, context, this.TVD_messenger, id);
    }
}
