/*
 * Declares an unchecked exception type with no fields, message or behaviour of its own.
 */
package app.barcode;

public final class FlowAbortException extends RuntimeException {
}
