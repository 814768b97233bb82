package app.compat;

/**
 * Abstract with no members. Its class tags the set-progress action in AccessibilityActionCompat.
 */
public abstract class SetProgressCommand extends q2.a_2 {
}
