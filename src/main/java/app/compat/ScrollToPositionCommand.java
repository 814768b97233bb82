package app.compat;

/**
 * Abstract with no members. Its class tags the scroll-to-position action in
 * AccessibilityActionCompat.
 */
public abstract class ScrollToPositionCommand extends q2.a_2 {
}
