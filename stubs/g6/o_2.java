// Stand-in for Flutter's FlutterView: the activity's content, which also holds the platform views.
package g6;

import android.content.Context;
import android.widget.FrameLayout;

public class o_2 extends FrameLayout {
    public o_2(Context context) {
        super(context);
    }
}
