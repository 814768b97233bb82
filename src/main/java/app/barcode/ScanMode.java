/*
 * Defines three constants, SINGLE, SALE_VALIDATED and FAST_SALE_CONTINUOUS, with no fields or
 * methods.
 */
package app.barcode;

public enum ScanMode {
   SINGLE,
   SALE_VALIDATED,
   FAST_SALE_CONTINUOUS;
}
