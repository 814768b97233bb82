/*
 * Empty argument type that AccessibilityActionCompat pairs with action ids 256 and 512.
 */
package app.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class MovementGranularityCommand extends AccessibilityViewCommand.CommandArguments {
}
