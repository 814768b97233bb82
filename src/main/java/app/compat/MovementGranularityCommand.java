package app.compat;

/**
 * Abstract with no members. Its class tags actions 256 and 512 in AccessibilityActionCompat.
 */
public abstract class MovementGranularityCommand extends q2.a_2 {
}
