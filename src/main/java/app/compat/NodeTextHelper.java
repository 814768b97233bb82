/*
 * Static wrappers that forward to platform calls for a typed Bundle lookup, a node's unique id and
 * whether its text is selectable.
 */
package app.compat;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class NodeTextHelper {
    public static Object getParcelableValue(String str, Bundle bundle) {
        // Yields null when the key maps to no value of type d.a_2.
        return bundle.getParcelable(str, d.a_2.class);
    }

    public static String getNodeUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static boolean isNodeTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }
}
