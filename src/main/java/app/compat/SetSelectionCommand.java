/*
 * Empty argument type that AccessibilityActionCompat pairs with action id 131072.
 */
package app.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class SetSelectionCommand extends AccessibilityViewCommand.CommandArguments {
}
