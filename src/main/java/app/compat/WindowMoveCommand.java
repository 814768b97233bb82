package app.compat;

/**
 * Abstract with no members. Its class tags the move-window action in AccessibilityActionCompat.
 */
public abstract class WindowMoveCommand extends q2.a_2 {
}
