// Stand-in for zxing-android-embedded's BeepManager under its minified members, handing on to it:
// h whether to beep, b plays the beep.
package d5;

import android.app.Activity;

import com.google.zxing.client.android.BeepManager;

public final class e_2 {
    private final BeepManager beepManager;
    public boolean h = true;

    public e_2(Activity activity) {
        this.beepManager = new BeepManager(activity);
    }

    public void b() {
        beepManager.playBeepSoundAndVibrate();
    }
}
