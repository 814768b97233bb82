/*
 * Deferred actions for a BarcodeScannerView, posted with delays by the view and its result tasks.
 * Kinds 0 and 1 run the permission check and camera start, and kind 2 shows a connection error and
 * schedules kind 3. Kinds 3 and 4 and the default clear the scan-active flag, while kind 5 also
 * restores the ready status.
 */
package app.barcode;

import android.graphics.Color;

/** Steps the scanner view posts to itself; the kind selects which step runs. */
public final class ScannerTask implements Runnable {
    public final BarcodeScannerView TVD_scanner;
    public final int TVD_kind;

    public ScannerTask(BarcodeScannerView scanner, int kind) {
        this.TVD_kind = kind;
        this.TVD_scanner = scanner;
    }

    @Override
    public final void run() {
        switch (this.TVD_kind) {
            case 0:
                this.TVD_scanner.ensureCameraPermission();
                return;
            case 1:
                this.TVD_scanner.ensureCameraPermission();
                return;
            case 2: {
                int rgb = Color.rgb(229, 72, 77);
                BarcodeScannerView scanner = this.TVD_scanner;
                scanner.showStatus("ارتباط اسکنر با فرم فروش سریع برقرار نشد.", rgb);
                // Kind 2 keeps the red message up for 900 ms before kind 3 clears the scan-active
                // flag.
                scanner.TVD_barcodeView.postDelayed(new ScannerTask(scanner, 3), 900L);
                return;
            }
            case 3: {
                BarcodeScannerView scanner = this.TVD_scanner;
                // The stopped check keeps a delayed task that fires after teardown from changing a
                // disposed view.
                if (!scanner.TVD_stopped) {
                    scanner.TVD_scanActive = false;
                }
                return;
            }
            case 4: {
                BarcodeScannerView scanner = this.TVD_scanner;
                if (!scanner.TVD_stopped) {
                    scanner.TVD_scanActive = false;
                }
                return;
            }
            case 5: {
                BarcodeScannerView scanner = this.TVD_scanner;
                // Kind 5 also needs the camera running, so the ready message is not shown over a
                // paused or failed camera.
                if (!scanner.TVD_stopped && scanner.TVD_cameraRunning) {
                    scanner.TVD_scanActive = false;
                    scanner.showStatus("آماده اسکن بعدی", Color.rgb(37, 112, 255));
                    return;
                }
                return;
            }
            default: {
                BarcodeScannerView scanner = this.TVD_scanner;
                if (!scanner.TVD_stopped) {
                    scanner.TVD_scanActive = false;
                    return;
                }
                return;
            }
        }
    }
}
