/*
 * Runs a native barcode-scanning dialog for one pending Dart request at a time. start() stores the
 * caller's result and mode and asks for camera permission when it is missing; otherwise
 * showDialog() builds the dialog, sizes it, registers a layout listener and starts single or
 * continuous decoding. Together, pendingCallback and dialog mark the scanner busy.
 * finishWithResult() and the failure paths clear pendingCallback and call reset(), which turns the
 * torch off, pauses the camera and clears per-scan state. Other classes in the package read and
 * write the public fields directly, such as resultLocked, statusText and channel.
 */
package app.barcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hesabak.hesabak_app.MainActivity;
import com.hesabak.hesabak_app.R;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import com.journeyapps.barcodescanner.camera.CameraSettings;
import decoding.ScanDecoderFactory;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.math.MathKt;

public final class SaleScanner {
    public final Activity activity;
    /**
     * BarcodeDetector invokes saleBarcodeDetected on this channel; it is created once in the
     * constructor.
     */
    public final MethodChannel channel;
    /**
     * Set just before show() in showDialog(); start() refuses new requests while it is non-null.
     * The failure path nulls it, but finishWithResult() and reset() leave it alone.
     */
    public Dialog dialog;
    public DecoratedBarcodeView barcodeView;
    public TextView statusText;
    /**
     * Result of the Dart call that started the scan. Each path here that answers it nulls the
     * field first, so it is answered once.
     */
    public MethodChannel.Result pendingCallback;
    public ScanMode mode;
    public boolean scanning;
    /**
     * Set by BarcodeDetector when it forwards a code, so later frames are ignored; start() and
     * reset() clear it.
     */
    public boolean resultLocked;
    /**
     * Read by BarcodeDetector's mode 0 repeat check; start() and reset() set them back to null and
     * 0.
     */
    public String lastCode;
    public long lastScanTime;
    /**
     * Kept so the listener from an earlier dialog can be removed from the activity's decor view
     * before a new one is added.
     */
    public DialogLayoutListener layoutListener;

    public SaleScanner(MainActivity activity, DartExecutor messenger) {
        this.activity = activity;
        this.channel = new MethodChannel(messenger, "hesabak/native_barcode_scanner");
        // Defaults to SINGLE until start() sets the requested mode.
        this.mode = ScanMode.SINGLE;
    }

    public final void start(MethodChannel.Result callback, ScanMode scanMode) {
        // A request that arrives while another is pending or a dialog exists gets
        // BARCODE_SCANNER_BUSY on its own callback at once. The stored callback and dialog stay
        // untouched.
        if (this.pendingCallback != null || this.dialog != null) {
            callback.error("BARCODE_SCANNER_BUSY", "\u0627\u0633\u06a9\u0646\u0631 \u0628\u0627\u0631\u06a9\u062f \u062f\u0631 \u062d\u0627\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0633\u062a.", null);
            return;
        }
        this.pendingCallback = callback;
        this.mode = scanMode;
        // Per-scan state is cleared here as well as in reset(), so a new request never inherits
        // the lock or the last code.
        this.resultLocked = false;
        this.lastCode = null;
        this.lastScanTime = 0L;
        // Without camera permission, request code 5201 is sent and the method returns with
        // pendingCallback already stored. The scanner then counts as busy, and no dialog is shown
        // from here.
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 5201);
            return;
        }
        this.showDialog();
    }

    /**
     * Builds and shows the scanner dialog and starts decoding. If the activity is finishing or
     * destroyed, or if any step throws, the pending request is answered with
     * BARCODE_SCANNER_UNAVAILABLE instead. Every label and the decode callback are chosen from the
     * ordinal of mode, so mode must be set before this runs.
     */
    public final void showDialog() {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            try {
                Dialog dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back press can cancel the dialog but a touch outside cannot; a cancel reaches
                // ScannerCancelListener, which is attached further down.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                LinearLayout linearLayout = new LinearLayout(this.activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                linearLayout.setPadding(this.dpToPx(14), this.dpToPx(12), this.dpToPx(14), this.dpToPx(14));
                linearLayout.setBackground(this.createBackground(-1, 22.0f, Color.rgb(144, 176, 232), 2));
                linearLayout.setClipToOutline(false);
                FrameLayout frameLayout = new FrameLayout(this.activity);
                frameLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                TextView textView = new TextView(this.activity);
                textView.setText("\u00D7");
                textView.setTextColor(Color.rgb(85, 95, 115));
                textView.setTextSize(25.0f);
                textView.setGravity(Gravity.CENTER);
                textView.setBackground(this.createBackground(Color.rgb(245, 247, 250), 10.0f, null, 0));
                textView.setContentDescription("\u0628\u0633\u062a\u0646 \u0627\u0633\u06a9\u0646\u0631");
                // ClickAction gets this local dialog instance directly, not the field.
                textView.setOnClickListener(new ClickAction(1, dialog));
                frameLayout.addView(textView, new FrameLayout.LayoutParams(this.dpToPx(38), this.dpToPx(38), 8388627));
                TextView textView2 = new TextView(this.activity);
                // Ordinals 0, 1 and 2 each pick a title. The throw is reached only for an ordinal
                // outside that range, and the catch below then fails the request.
                int titleOrdinal = this.mode.ordinal();
                String title;
                if (titleOrdinal == 0) {
                    title = "\u0627\u0633\u06a9\u0646 \u0628\u0627\u0631\u06a9\u062f / QR";
                } else if (titleOrdinal == 1) {
                    title = "\u0627\u0633\u06a9\u0646 \u06a9\u0627\u0644\u0627 \u0628\u0631\u0627\u06cc \u0641\u0631\u0648\u0634";
                } else if (titleOrdinal == 2) {
                    title = "\u0627\u0633\u06a9\u0646 \u067e\u06cc\u0648\u0633\u062a\u0647 \u0641\u0631\u0648\u0634 \u0633\u0631\u06cc\u0639";
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                textView2.setText(title);
                textView2.setTextColor(Color.rgb(24, 32, 51));
                textView2.setTextSize(14.5f);
                textView2.setGravity(Gravity.CENTER);
                textView2.setTypeface(textView2.getTypeface(), Typeface.BOLD);
                // The title fills the header between 50 dp margins at both ends, which keeps it
                // clear of the 38 dp buttons at each side.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dpToPx(42), Gravity.CENTER);
                layoutParams.setMarginStart(this.dpToPx(50));
                layoutParams.setMarginEnd(this.dpToPx(50));
                frameLayout.addView(textView2, layoutParams);
                ImageButton imageButton = new ImageButton(this.activity);
                imageButton.setImageResource(R.drawable.ic_flashlight);
                imageButton.setColorFilter(Color.rgb(37, 112, 255));
                imageButton.setBackground(this.createBackground(Color.rgb(234, 241, 255), 10.0f, null, 0));
                imageButton.setContentDescription("\u0631\u0648\u0634\u0646 \u06cc\u0627 \u062e\u0627\u0645\u0648\u0634 \u06a9\u0631\u062f\u0646 \u0686\u0631\u0627\u063a \u062f\u0648\u0631\u0628\u06cc\u0646");
                imageButton.setPadding(this.dpToPx(9), this.dpToPx(9), this.dpToPx(9), this.dpToPx(9));
                imageButton.setOnClickListener(new TorchToggleListener(this, imageButton));
                frameLayout.addView(imageButton, new FrameLayout.LayoutParams(this.dpToPx(38), this.dpToPx(38), 8388629));
                linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dpToPx(44)));
                TextView textView3 = new TextView(this.activity);
                int hintOrdinal = this.mode.ordinal();
                String hint;
                if (hintOrdinal == 0) {
                    hint = "\u0628\u0627\u0631\u06a9\u062f \u06cc\u0627 QR \u0631\u0627 \u062f\u0627\u062e\u0644 \u06a9\u0627\u062f\u0631 \u062f\u0648\u0631\u0628\u06cc\u0646 \u0642\u0631\u0627\u0631 \u062f\u0647\u06cc\u062f";
                } else if (hintOrdinal == 1) {
                    hint = "\u0628\u0627\u0631\u06a9\u062f \u06a9\u0627\u0644\u0627 \u0631\u0627 \u062f\u0627\u062e\u0644 \u06a9\u0627\u062f\u0631 \u0642\u0631\u0627\u0631 \u062f\u0647\u06cc\u062f";
                } else if (hintOrdinal == 2) {
                    hint = "\u0647\u0631 \u0628\u0627\u0631\u06a9\u062f \u0645\u0639\u062a\u0628\u0631 \u0645\u0633\u062a\u0642\u06cc\u0645\u0627\u064b \u0628\u0647 \u0633\u0628\u062f \u0641\u0631\u0648\u0634 \u0627\u0636\u0627\u0641\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f";
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                textView3.setText(hint);
                textView3.setTextColor(Color.rgb(110, 120, 145));
                textView3.setTextSize(10.5f);
                textView3.setGravity(Gravity.CENTER);
                textView3.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                textView3.setPadding(0, this.dpToPx(5), 0, this.dpToPx(10));
                linearLayout.addView(textView3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                DecoratedBarcodeView decoratedBarcodeView = new DecoratedBarcodeView(this.activity);
                decoratedBarcodeView.setDecoderFactory(new ScanDecoderFactory(1));
                CameraSettings cameraSettings = new CameraSettings();
                cameraSettings.setRequestedCameraId(0);
                decoratedBarcodeView.setCameraSettings(cameraSettings);
                decoratedBarcodeView.setStatusText("");
                // The field is assigned before anything can fail further down, so reset() in the
                // catch can still turn off the torch and pause this view.
                this.barcodeView = decoratedBarcodeView;
                LinearLayout linearLayout2 = new LinearLayout(this.activity);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                linearLayout2.setBackground(this.createBackground(-16777216, 16.0f, null, 0));
                // Clipping to the outline lets the 16 dp rounded background also round the corners
                // of the camera preview.
                linearLayout2.setClipToOutline(true);
                linearLayout2.addView(decoratedBarcodeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Height 0 with weight 1 gives the preview all the vertical space left after the
                // header, hint, status and footer take their wrapped heights.
                linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                TextView textView4 = new TextView(this.activity);
                // The status line's visibility depends on SINGLE mode; showStatus() makes it
                // VISIBLE whenever a status is written.
                textView4.setVisibility(this.mode == ScanMode.SINGLE ? 8 : 0);
                int readyOrdinal = this.mode.ordinal();
                String readyText = "";
                // Ordinal 0 keeps the ready text empty.
                if (readyOrdinal != 0) {
                    if (readyOrdinal == 1) {
                        readyText = "\u0622\u0645\u0627\u062f\u0647 \u0627\u0633\u06a9\u0646 \u06a9\u0627\u0644\u0627";
                    } else if (readyOrdinal == 2) {
                        readyText = "\u0622\u0645\u0627\u062f\u0647 \u0627\u0633\u06a9\u0646 \u067e\u06cc\u0648\u0633\u062a\u0647";
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                textView4.setText(readyText);
                textView4.setTextColor(Color.rgb(37, 112, 255));
                textView4.setTextSize(9.5f);
                textView4.setGravity(Gravity.CENTER);
                textView4.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                textView4.setPadding(this.dpToPx(8), this.dpToPx(9), this.dpToPx(8), 0);
                // Stored so showStatus() can update it; reset() nulls it, after which showStatus()
                // does nothing.
                this.statusText = textView4;
                linearLayout.addView(textView4, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView textView5 = new TextView(this.activity);
                int footerOrdinal = this.mode.ordinal();
                String footer;
                if (footerOrdinal == 0) {
                    footer = "\u067e\u0633 \u0627\u0632 \u0634\u0646\u0627\u0633\u0627\u06cc\u06cc\u060c \u0645\u0642\u062f\u0627\u0631 \u0628\u0647\u200c\u0635\u0648\u0631\u062a \u062e\u0648\u062f\u06a9\u0627\u0631 \u062f\u0631 \u0641\u0631\u0645 \u0642\u0631\u0627\u0631 \u0645\u06cc\u200c\u06af\u06cc\u0631\u062f.";
                } else if (footerOrdinal == 1) {
                    footer = "\u06a9\u0627\u0644\u0627\u06cc \u0645\u0639\u062a\u0628\u0631 \u0628\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0627\u0636\u0627\u0641\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f\u061b \u062f\u0631 \u0635\u0648\u0631\u062a \u062e\u0637\u0627 \u0627\u0633\u06a9\u0646\u0631 \u0628\u0627\u0632 \u0645\u06cc\u200c\u0645\u0627\u0646\u062f.";
                } else if (footerOrdinal == 2) {
                    footer = "\u0628\u0639\u062f \u0627\u0632 \u0627\u0641\u0632\u0648\u062f\u0646 \u0645\u0648\u0641\u0642\u060c \u0627\u0633\u06a9\u0646\u0631 \u0628\u0627\u0632 \u0645\u06cc\u200c\u0645\u0627\u0646\u062f \u0648 \u0622\u0645\u0627\u062f\u0647 \u06a9\u0627\u0644\u0627\u06cc \u0628\u0639\u062f\u06cc \u0627\u0633\u062a.";
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                textView5.setText(footer);
                textView5.setTextColor(Color.rgb(110, 120, 145));
                textView5.setTextSize(9.0f);
                textView5.setGravity(Gravity.CENTER);
                textView5.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                textView5.setPadding(this.dpToPx(4), this.dpToPx(this.mode == ScanMode.SINGLE ? 10 : 5), this.dpToPx(4), 0);
                linearLayout.addView(textView5, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.setContentView(linearLayout);
                dialog.setOnCancelListener(new ScannerCancelListener(1, this));
                dialog.setOnDismissListener(new ScannerDismissListener(this, dialog));
                // The field is set before show(), so a throw from show() or any later step still
                // reaches dialog.dismiss() in the catch.
                this.dialog = dialog;
                dialog.show();
                // Window settings are applied after show(); if getWindow() returns null, dimming
                // and centering are skipped.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(17170445);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    WindowManager.LayoutParams layoutParams2 = window.getAttributes();
                    layoutParams2.gravity = Gravity.CENTER;
                    // Dim amount runs from 0 (no dimming) to 1 (fully dark), so 0.72 strongly
                    // darkens the activity behind the dialog.
                    layoutParams2.dimAmount = 0.72f;
                    window.setAttributes(layoutParams2);
                }
                // Sized after show() from the current display metrics and configuration.
                this.sizeDialog(dialog);
                // The earlier dialog's listener is removed first so repeated dialogs do not pile
                // up listeners on the decor view; any failure while removing is ignored, and the
                // field is cleared either way.
                DialogLayoutListener oldListener = this.layoutListener;
                if (oldListener != null) {
                    try {
                        this.activity.getWindow().getDecorView().removeOnLayoutChangeListener(oldListener);
                    }
                    catch (Throwable throwable) {
                    }
                    this.layoutListener = null;
                }
                View decorView = this.activity.getWindow().getDecorView();
                this.layoutListener = new DialogLayoutListener(dialog, decorView, this);
                decorView.addOnLayoutChangeListener(this.layoutListener);
                // Ordinal 0 decodes once through SingleScanCallback. Ordinal 1 decodes
                // continuously with BarcodeDetector mode 1, which has no repeat window. Ordinal 2
                // uses mode 0, which has the 1.3 second repeat check.
                int callbackOrdinal = this.mode.ordinal();
                if (callbackOrdinal == 0) {
                    // Decode one result, then stop decoding.
                    SingleScanCallback singleCallback = new SingleScanCallback(this, dialog);
                    decoratedBarcodeView.decodeSingle(singleCallback);
                } else if (callbackOrdinal == 1) {
                    decoratedBarcodeView.decodeContinuous(new BarcodeDetector(this, dialog, decoratedBarcodeView, 1));
                } else if (callbackOrdinal == 2) {
                    decoratedBarcodeView.decodeContinuous(new BarcodeDetector(this, dialog, decoratedBarcodeView, 0));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                // resume() is called only after a decode callback is set on the view.
                decoratedBarcodeView.getBarcodeView().resume();
                return;
            }
            catch (Throwable throwable) {
                // reset() runs before the dismiss, so the torch is switched off, the camera paused
                // and barcodeView nulled first. If the throw came before the dialog field was
                // assigned, the field may still be null, and the built dialog is dropped without
                // being shown.
                this.reset();
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                this.dialog = null;
                MethodChannel.Result callback = this.pendingCallback;
                if (callback != null) {
                    this.pendingCallback = null;
                    this.reset();
                    // The throwable's message is sent as the error details.
                    callback.error("BARCODE_SCANNER_UNAVAILABLE", "\u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u0627\u0633\u06a9\u0646\u0631 \u0628\u0627\u0631\u06a9\u062f \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.", throwable.getMessage());
                }
                return;
            }
        }
        // Reached only when the activity is finishing or destroyed. The request gets the same
        // error code with null details, and no dialog is built.
        MethodChannel.Result callback = this.pendingCallback;
        if (callback != null) {
            this.pendingCallback = null;
            this.reset();
            callback.error("BARCODE_SCANNER_UNAVAILABLE", "\u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u0627\u0633\u06a9\u0646\u0631 \u0628\u0627\u0631\u06a9\u062f \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.", null);
        }
    }

    /**
     * Sets the window to a share of the screen that depends on tablet and orientation. The size is
     * capped by a dp maximum and by the screen size less 16 dp, and nothing happens if the dialog
     * has no window.
     */
    public final void sizeDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        Activity activity = this.activity;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Configuration configuration = activity.getResources().getConfiguration();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // A smallest screen width of 600 dp or more counts as a tablet in either orientation.
        boolean tablet = configuration.smallestScreenWidthDp >= 600;
        // Phone portrait uses 0.92 width and 0.68 height, phone landscape 0.72 and 0.84, tablet
        // portrait 0.72 and 0.68, and tablet landscape 0.58 and 0.78.
        double widthRatio = tablet && landscape ? 0.58 : (!tablet && !landscape ? 0.92 : 0.72);
        double heightRatio = tablet && landscape ? 0.78 : (!tablet && landscape ? 0.84 : 0.68);
        int maxWidth = this.dpToPx(tablet ? 760 : 520);
        int maxHeight = this.dpToPx(tablet ? 720 : 650);
        int horizontalMargin = this.dpToPx(16);
        // Each 16 dp margin is subtracted once from the full width or height, not once per side.
        int verticalMargin = this.dpToPx(16);
        // Example, phone portrait at 1080x2340 px and density 2.75: width is min(round(993.6)=994,
        // 1430)=994, which is under 1080-44=1036. Height is min(round(1591.2)=1591, 1788)=1591,
        // which is under 2340-44=2296.
        int width = Math.min(MathKt.roundToInt(widthPixels * widthRatio), maxWidth);
        int availableWidth = widthPixels - horizontalMargin;
        if (width > availableWidth) {
            width = availableWidth;
        }
        int height = Math.min(MathKt.roundToInt(heightPixels * heightRatio), maxHeight);
        int availableHeight = heightPixels - verticalMargin;
        if (height > availableHeight) {
            height = availableHeight;
        }
        window.setLayout(width, height);
    }

    /**
     * Builds a filled rectangle (shape 0) with rounded corners. The radius is scaled by density
     * without rounding, while the stroke width goes through dpToPx. A stroke is added only when a
     * color is given and the width is positive, so callers pass null and 0 for no border.
     */
    public final GradientDrawable createBackground(int color, float cornerRadiusDp, Integer strokeColor, int strokeWidthDp) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(cornerRadiusDp * this.activity.getResources().getDisplayMetrics().density);
        if (strokeColor != null && strokeWidthDp > 0) {
            gradientDrawable.setStroke(this.dpToPx(strokeWidthDp), strokeColor.intValue());
        }
        return gradientDrawable;
    }

    /**
     * Multiplies dp by display density and rounds to the nearest integer, with halves going up.
     * For example, 14 dp at density 2.625 gives 36.75, which becomes 37. A NaN product is
     * rejected, and Math.round clamps very large products to Integer.MAX_VALUE.
     */
    public final int dpToPx(int dp) {
        float px = dp * this.activity.getResources().getDisplayMetrics().density;
        if (Float.isNaN(px)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(px);
    }

    /**
     * Answers the pending Dart call at most once. With no pending callback it returns, and the
     * field is nulled before reset() and success(), so a repeat call does nothing. The dialog is
     * neither dismissed nor cleared here.
     */
    public final void finishWithResult(String result) {
        MethodChannel.Result callback = this.pendingCallback;
        if (callback == null) {
            return;
        }
        this.pendingCallback = null;
        this.reset();
        callback.success(result);
    }

    /**
     * Returns per-scan state to its defaults, including mode back to SINGLE and statusText to
     * null. It leaves dialog, pendingCallback and layoutListener as they are.
     */
    public final void reset() {
        this.scanning = false;
        this.resultLocked = false;
        this.lastCode = null;
        this.lastScanTime = 0L;
        this.statusText = null;
        this.mode = ScanMode.SINGLE;
        // Torch-off and pause each have their own try, so a failure in one skips neither the other
        // nor the nulling of barcodeView.
        try {
            DecoratedBarcodeView barcodeView = this.barcodeView;
            if (barcodeView != null) {
                barcodeView.getBarcodeView().setTorch(false);
            }
        }
        catch (Throwable throwable) {
        }
        try {
            DecoratedBarcodeView barcodeView = this.barcodeView;
            if (barcodeView != null) {
                barcodeView.getBarcodeView().pause();
            }
        }
        catch (Throwable throwable) {
        }
        this.barcodeView = null;
    }

    /**
     * Used by runnables such as ErrorDelayRunnable. It does nothing when statusText is null, as
     * before a dialog is built or after reset(). Forcing VISIBLE matters because in SINGLE mode
     * the status line starts out not visible.
     */
    public static final void showStatus(SaleScanner saleScanner, String text, int color) {
        TextView textView = saleScanner.statusText;
        if (textView != null) {
            textView.setText(text);
            textView.setTextColor(color);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
