// Stand-in for Flutter's SensitiveContent plugin: the content sensitivity of the Flutter view.
package d6;

import android.view.View;

public class k_2 {
    private final View view;

    public k_2(View view) {
        this.view = view;
    }

    public int a() {
        return view.getContentSensitivity();
    }

    public void b(int sensitivity) {
        view.setContentSensitivity(sensitivity);
    }
}
