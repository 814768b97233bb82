/*
 * Empty argument type that AccessibilityActionCompat pairs with the set-progress action.
 */
package app.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class SetProgressCommand extends AccessibilityViewCommand.CommandArguments {
}
