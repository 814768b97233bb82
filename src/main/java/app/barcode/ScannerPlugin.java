package app.barcode;

import android.app.Activity;
import android.content.Context;

import com.hesabak.hesabak_app.MainActivity;

/**
 * Holds the codec, activity and messenger that scanner views are created with.
 */
public final class ScannerPlugin extends io.flutter.plugin.platform.PlatformViewFactory {

    public final r6.r_2                     TVD_codec;
    public final Activity                   TVD_activity;
    public final r6.f_2                     TVD_messenger;

    public ScannerPlugin(MainActivity activity, e2.i_2 messenger) {
        super(r6.r_2.a);
        // The shared codec instance r6.r_2.a is used rather than a new one.
        this.TVD_codec      = r6.r_2.a;
        this.TVD_activity   = activity;
        this.TVD_messenger  = messenger;
    }

    @Override
    public final io.flutter.plugin.platform.h_2 create(Context context, int id, Object args) {
        return new BarcodeScannerView(this.TVD_activity, context, this.TVD_messenger, id);
    }
}
