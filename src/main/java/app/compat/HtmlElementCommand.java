/*
 * Empty argument type that AccessibilityActionCompat pairs with action ids 1024 and 2048.
 */
package app.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class HtmlElementCommand extends AccessibilityViewCommand.CommandArguments {
}
