package app.compat;

/**
 * Abstract with no members. Its class tags actions 1024 and 2048 in AccessibilityActionCompat.
 */
public abstract class HtmlElementCommand extends q2.a_2 {
}
