/*
 * Empty argument type that AccessibilityActionCompat pairs with action id 2097152.
 */
package app.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class SetTextCommand extends AccessibilityViewCommand.CommandArguments {
}
