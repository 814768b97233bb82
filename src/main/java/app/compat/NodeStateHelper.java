/*
 * Static one-line wrappers, each forwarding to a single platform call. They read a node's checked
 * state, expanded state, supplemental description and required-field flag, let touches outside an
 * activity pass through, and clear a notification's short critical text.
 */
package app.compat;

import android.app.ActivityOptions;
import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class NodeStateHelper {
    public static int getCheckedState(AccessibilityNodeInfo accessibilityNodeInfo) {
        // Returns the platform's int checked state as is, with no mapping.
        return accessibilityNodeInfo.getChecked();
    }

    public static int getExpandedStateValue(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getExpandedState();
    }

    public static CharSequence getSupplementalText(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getSupplementalDescription();
    }

    public static boolean isNodeFieldRequired(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isFieldRequired();
    }

    public static void setPassThroughOnTouchOutside(ActivityOptions activityOptions, boolean z) {
        activityOptions.setAllowPassThroughOnTouchOutside(z);
    }

    public static void clearShortCriticalText(Notification.Builder builder) {
        builder.setShortCriticalText(null);
    }
}
