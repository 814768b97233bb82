/*
 * A clickable text span that, when clicked, asks its host node to perform actionId. It puts spanId
 * into the arguments under ACCESSIBILITY_CLICKABLE_SPAN_ID, so the receiver can tell which span
 * fired.
 */
package app.compat;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleSpan extends ClickableSpan {
    public final int actionId;
    public final AccessibilityNodeInfoCompat host;
    public final int spanId;

    public AccessibleSpan(int spanId, AccessibilityNodeInfoCompat host, int actionId) {
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        AccessibilityNodeInfoCompat node = this.host;
        // The clicked view is not used.
        node.info.performAction(this.actionId, arguments);
    }
}
