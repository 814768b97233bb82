package app.barcode;

import android.app.Activity;

import com.hesabak.hesabak_app.MainActivity;

/**
 * Holds the codec, activity and messenger that scanner views are created with.
 */
public final class ScannerPlugin {

    public final r6.r_2                     TVD_codec;
    public final Activity                   TVD_activity;
    public final r6.f_2                     TVD_messenger;

    public ScannerPlugin(MainActivity activity, e2.i_2 messenger) {
        // The shared codec instance r6.r_2.a is used rather than a new one.
        this.TVD_codec      = r6.r_2.a;
        this.TVD_activity   = activity;
        this.TVD_messenger  = messenger;
    }
}
