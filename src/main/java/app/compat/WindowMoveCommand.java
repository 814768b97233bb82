/*
 * Empty argument type that AccessibilityActionCompat pairs with the move-window action.
 */
package app.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class WindowMoveCommand extends AccessibilityViewCommand.CommandArguments {
}
