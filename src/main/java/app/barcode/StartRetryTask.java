package app.barcode;

/** One polling step of BarcodeScannerView.retryStart. */
public final class StartRetryTask implements Runnable {
    public final BarcodeScannerView scanner;
    public final int attemptsLeft;
    public final int kind;

    public StartRetryTask(BarcodeScannerView scanner, int attemptsLeft, int kind) {
        this.scanner = scanner;
        this.attemptsLeft = attemptsLeft;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Each posted step passes one attempt fewer: a task made with 3 calls retryStart(2).
        this.scanner.retryStart(this.attemptsLeft - 1);
    }
}
