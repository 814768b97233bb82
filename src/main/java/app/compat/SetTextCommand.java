package app.compat;

/**
 * Abstract with no members. Its class tags action 2097152 in AccessibilityActionCompat.
 */
public abstract class SetTextCommand extends q2.a_2 {
}
