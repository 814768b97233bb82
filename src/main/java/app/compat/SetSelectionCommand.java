package app.compat;

/**
 * Abstract with no members. Its class tags action 131072 in AccessibilityActionCompat.
 */
public abstract class SetSelectionCommand extends q2.a_2 {
}
