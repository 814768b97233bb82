/*
 * Empty argument type that AccessibilityActionCompat pairs with the scroll-to-position action.
 */
package app.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class ScrollToPositionCommand extends AccessibilityViewCommand.CommandArguments {
}
