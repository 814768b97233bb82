// Stand-in for an androidx accessibility helper (API 34).
package b0;

import android.view.accessibility.AccessibilityNodeInfo;

public final class o_2 {
    public static AccessibilityNodeInfo.AccessibilityAction a() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
