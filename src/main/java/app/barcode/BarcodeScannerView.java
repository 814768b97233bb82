/*
 * Flutter platform view that embeds a continuous barcode camera preview with a hint label, a torch
 * button and a status bar, and talks to Dart over its own method channel. The constructor builds
 * the layout, sends decode results to a TaggedHandler and channel calls to a ChannelCallHandler,
 * registers itself as a lifecycle observer and posts a delayed first start. Starting goes through
 * ensureCameraPermission, which either resumes the camera or requests permission and polls through
 * retryStart; onPause pauses the camera and onResume checks again. Once stopScanner sets
 * TVD_stopped, the camera and channel methods return early.
 */
package app.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.ToneGenerator;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hesabak.hesabak_app.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.compat.TaggedHandler;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import decoding.ScanDecoderFactory;
import handlers.ChannelCallHandler;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import tasks.ScanStateTask;

public final class BarcodeScannerView implements PlatformView, DefaultLifecycleObserver {

    public final Activity TVD_activity;
    public final FrameLayout TVD_root;
    public final DecoratedBarcodeView TVD_barcodeView;
    public final TextView TVD_statusText;
    public final ImageButton TVD_torchButton;

    public final MethodChannel TVD_channel;

    /**
     * Set by stopScanner; the methods here check it first and do nothing once it is true.
     */
    public boolean         TVD_stopped         = false;
    /**
     * Guards startCamera against resuming twice; resetScanner and a failed start clear it.
     */
    public boolean         TVD_cameraRunning   = false;
    public boolean        TVD_scanActive      = false;
    public boolean        TVD_torchOn         = false;
    /**
     * Limits the system prompt to one pending request; it is cleared when permission is found
     * granted or when polling runs out.
     */
    public boolean        TVD_permissionAsked = false;

    public String          TVD_lastResult;
    public  long             TVD_lastTime;

    /**
     * Released and set to null in stopScanner if it holds a tone.
     */
    public ToneGenerator   TVD_beep;

    public BarcodeScannerView(Activity activity, Context context, BinaryMessenger messenger, int id) {
        this.TVD_activity           = activity;
        this.TVD_root               = new FrameLayout (context);
        this.TVD_barcodeView        = new DecoratedBarcodeView(activity);

        this.TVD_statusText         = new TextView  (context);
        final TextView hintText     = new TextView  (context);
        this.TVD_torchButton        = new ImageButton(context);

        // The channel name ends with the platform view id, so several scanner views on screen each
        // get a separate channel.
        this.TVD_channel            = new MethodChannel(
                messenger,
                "hesabak/fast_sale_barcode_view/" + id
        );

        /// view settings
        this.TVD_barcodeView.setDecoderFactory(
                new ScanDecoderFactory(1)
        );

        final CameraSettings cameraSettings = new CameraSettings();
        cameraSettings.setRequestedCameraId(0);
        this.TVD_barcodeView.setCameraSettings(cameraSettings);

        this.TVD_barcodeView.setStatusText("");
        // decodeContinuous keeps decoding after each result rather than stopping after the first;
        // results go to TaggedHandler tag 21 bound to this view.
        this.TVD_barcodeView.decodeContinuous(
                new TaggedHandler(21, this)
        );

        /// View settings
        this.TVD_root.setBackgroundColor(Color.BLACK);
        // The preview is added first so that the hint, torch button and status overlay added later
        // are drawn on top of it.
        this.TVD_root.addView(
                this.TVD_barcodeView,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ));

        /// Hint text settings
        hintText.setText("بارکد را داخل کادر نگه دارید");
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(12f);
        hintText.setGravity(Gravity.CENTER);
        hintText.setPadding(dpToPx(12), dpToPx(7), dpToPx(12), dpToPx(7));
        hintText.setBackground(makeBackground(
                Color.argb(175, 17, 24, 39),
                18f,
                Color.argb(70, 255, 255, 255)
        ));

        final FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL
        );
        // The 58 dp side margins exceed the torch button's 10 dp margin plus its 44 dp width (54
        // dp), so a wide centred hint stays clear of the button.
        hintParams.topMargin   = dpToPx(12);
        hintParams.leftMargin  = dpToPx(58);
        hintParams.rightMargin = dpToPx(58);
        this.TVD_root.addView(hintText, hintParams);

        /// Torch button
        this.TVD_torchButton.setImageResource(R.drawable.ic_flashlight);
        this.TVD_torchButton.setColorFilter(Color.WHITE);
        this.TVD_torchButton.setBackgroundColor(Color.TRANSPARENT);
        this.TVD_torchButton.setContentDescription("چراغ قوه");
        this.TVD_torchButton.setPadding(
                dpToPx(10), dpToPx(10),
                dpToPx(10), dpToPx(10)
        );

        this.TVD_torchButton.setBackground(makeBackground(
                Color.argb(170, 17, 24, 39),
                14f,
                Color.argb(70, 255, 255, 255)
        ));
        this.TVD_torchButton.setOnClickListener(new ClickAction(0, this));

        final FrameLayout.LayoutParams torchParams =
                new FrameLayout.LayoutParams(
                        dpToPx(44), dpToPx(44),
                        Gravity.TOP | Gravity.START
                );
        torchParams.topMargin = dpToPx(10);
        // With Gravity.START and a start margin, the button sits on the left in left-to-right
        // layouts and on the right in right-to-left ones.
        torchParams.setMarginStart(dpToPx(10));
        this.TVD_root.addView(this.TVD_torchButton, torchParams);

        /// Status text settings
        this.TVD_statusText.setText("در حال آماده\u200cسازی دوربین...");
        this.TVD_statusText.setTextColor(Color.WHITE);
        this.TVD_statusText.setTextSize(12f);
        this.TVD_statusText.setGravity(Gravity.CENTER);
        this.TVD_statusText.setPadding(dpToPx(12), dpToPx(9), dpToPx(12), dpToPx(9));
        this.TVD_statusText.setBackground(makeBackground(
                Color.argb(190, 37, 112, 255),
                14f,
                Color.argb(60, 255, 255, 255)
        ));

        final FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
        );
        statusParams.leftMargin   = dpToPx(10);
        statusParams.rightMargin  = dpToPx(10);
        statusParams.bottomMargin = dpToPx(10);
        this.TVD_root.addView(this.TVD_statusText, statusParams);

        // Calls from Dart are dispatched to ChannelCallHandler kind 20; stopScanner detaches it by
        // setting the handler to null.
        this.TVD_channel.setMethodCallHandler(
                new ChannelCallHandler(20, this)
        );

        /// Lifecycle
        final LifecycleOwner lifecycleOwner =
                activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;

        final Lifecycle lifecycle =
                lifecycleOwner != null ? lifecycleOwner.getLifecycle() : null;

        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }

        // The first permission check and camera start are posted 280 ms later through ScannerTask
        // kind 1, which calls ensureCameraPermission.
        this.TVD_root.postDelayed(
                new ScannerTask(this, 1),
                280
        );
    }

    /**
     * Returns at once if the view is stopped or the activity is finishing or destroyed. With
     * permission granted (0 is PackageManager.PERMISSION_GRANTED) it starts the camera; otherwise
     * it pauses, shows a red message and reports not ready.
     */
    public final void ensureCameraPermission() {
        if (this.TVD_stopped || this.TVD_activity.isFinishing() || this.TVD_activity.isDestroyed()) {
            return;
        }
        int permission = ContextCompat.checkSelfPermission(this.TVD_activity, "android.permission.CAMERA");
        if (permission == 0) {
            this.TVD_permissionAsked = false;
            startCamera();
            return;
        }
        resetScanner();
        showStatus("برای اسکن بارکد، اجازه دوربین را فعال کنید.", Color.rgb(229, 72, 77));
        notifyScanState(false);

        // Only the first call while no request is pending shows the system prompt; polling then
        // starts at once with an attempt budget of 30 instead of waiting for a permission result
        // callback.
        if (!this.TVD_permissionAsked) {
            this.TVD_permissionAsked = true;
            ActivityCompat.requestPermissions(this.TVD_activity, new String[]{"android.permission.CAMERA"}, 5301);
            retryStart(30);
        }
    }

    // Polls for the camera permission until it is granted or the attempts run out.
    public final void retryStart(final int attemptsLeft) {
        if (this.TVD_stopped) return;
        int permission = ContextCompat.checkSelfPermission(this.TVD_activity, "android.permission.CAMERA");
        if (permission == 0) {
            this.TVD_permissionAsked = false;
            startCamera();
            return;
        }
        // When the budget runs out the asked flag is cleared, so a later ensureCameraPermission,
        // for example from onResume, may prompt again.
        if (attemptsLeft <= 0) {
            this.TVD_permissionAsked = false;
            showStatus("دسترسی دوربین داده نشد. برای اسکن، مجوز Camera را فعال کنید.", Color.rgb(229, 72, 77));
            notifyScanState(false);
            return;
        }
        // StartRetryTask receives the current budget and repeats the check 400 ms later.
        this.TVD_root.postDelayed(new StartRetryTask(this, attemptsLeft, 1), 400);
    }

    /**
     * resume() on the inner BarcodeView opens the camera; any throwable is caught and reported as
     * a failed start and not-ready state rather than propagated.
     */
    public final void startCamera() {
        if (this.TVD_stopped || this.TVD_cameraRunning) return;
        try {
            this.TVD_barcodeView.getBarcodeView().resume();
            this.TVD_cameraRunning = true;
            showStatus("آماده اسکن", Color.rgb(37, 112, 255));
            notifyScanState(true);
        } catch (final Throwable e) {
            this.TVD_cameraRunning = false;
            showStatus("راه\u200cاندازی دوربین انجام نشد.", Color.rgb(229, 72, 77));
            notifyScanState(false);
        }
    }

    /**
     * Pauses the preview and clears both flags so the next ensureCameraPermission can start it
     * again; errors from pause are ignored.
     */
    public final void resetScanner() {
        if (this.TVD_stopped) return;
        try { this.TVD_barcodeView.getBarcodeView().pause(); } catch (Throwable ignored) {}
        this.TVD_cameraRunning = false;
        this.TVD_scanActive    = false;
        notifyScanState(false);
    }

    /**
     * The flag flips before the hardware call and the icon turns amber while the torch is on; if
     * setTorch throws, flag and icon fall back to off.
     */
    public final void toggleTorch() {
        if (this.TVD_stopped) return;
        try {
            this.TVD_torchOn = !this.TVD_torchOn;
            if (this.TVD_torchOn) {
                this.TVD_barcodeView.getBarcodeView().setTorch(true);
                this.TVD_torchButton.setColorFilter(Color.rgb(255, 193, 7));
            } else {
                this.TVD_barcodeView.getBarcodeView().setTorch(false);
                this.TVD_torchButton.setColorFilter(Color.WHITE);
            }
        } catch (final Throwable ignored) {
            this.TVD_torchOn = false;
            this.TVD_torchButton.setColorFilter(Color.WHITE);
        }
    }

    /**
     * Teardown runs only once because of the stopped check. The camera and tone steps are each
     * wrapped, so a failure there does not skip removing the observer or the channel handler.
     */
    public final void stopScanner() {
        if (this.TVD_stopped) return;
        this.TVD_stopped    = true;
        this.TVD_scanActive = false;

        try { this.TVD_barcodeView.getBarcodeView().pause(); } catch (Throwable ignored) {}
        if (this.TVD_torchOn) {
            try { this.TVD_barcodeView.getBarcodeView().setTorch(false); } catch (Throwable ignored) {}
        }
        try { final ToneGenerator tone = this.TVD_beep; if (tone != null) tone.release();  } catch (Throwable ignored) {}
        this.TVD_beep = null;

        final LifecycleOwner lifecycleOwner = this.TVD_activity instanceof LifecycleOwner ? (LifecycleOwner) this.TVD_activity : null;
        final Lifecycle lifecycle = lifecycleOwner != null ? lifecycleOwner.getLifecycle() : null;
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        this.TVD_channel.setMethodCallHandler(null);
    }

    public final void notifyScanState(final boolean ready) {
        if (this.TVD_stopped) return;
        // Delivery moves to the UI thread through runOnUiThread, so this can be called from any
        // thread.
        this.TVD_activity.runOnUiThread(new ScanStateTask(this, ready, 3));
    }

    /**
     * Keeps the RGB of the given colour but forces alpha to 205, e.g. Color.rgb(229, 72, 77)
     * becomes argb(205, 229, 72, 77).
     */
    public final void showStatus(final String message, final int color) {
        final TextView tv = this.TVD_statusText;
        tv.setText(message);
        tv.setBackground(makeBackground(
                Color.argb(205, Color.red(color), Color.green(color), Color.blue(color)),
                14f,
                Color.argb(55, 255, 255, 255)
        ));
    }

    /**
     * radiusDp is scaled by display density for the corner radius and the stroke is 1 dp via
     * dpToPx; strokeColor is unboxed, so it must not be null.
     */
    public final GradientDrawable makeBackground(final int fillColor, final float radiusDp, final Integer strokeColor) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        final float density = this.TVD_activity.getResources().getDisplayMetrics().density;
        drawable.setCornerRadius(radiusDp * density);
        drawable.setStroke(dpToPx(1), strokeColor.intValue());
        return drawable;
    }

    /**
     * Truncates value × density and clamps the result to at least 1 px; e.g. 10 dp at density 2.75
     * gives 27 px, and 0 dp still gives 1.
     */
    public final int dpToPx(final int value) {
        final float density = this.TVD_activity.getResources().getDisplayMetrics().density;
        return Math.max(1, (int) (value * density));
    }

    @Override
    public final android.view.View getView() {
        return this.TVD_root;
    }

    /**
     * Both Flutter's dispose and the activity's onDestroy end in stopScanner, whose stopped check
     * turns the second call into a no-op.
     */
    @Override
    public final void dispose() {
        stopScanner();
    }

    /**
     * Every resume checks permission again, so a permission granted in system settings while the
     * activity was paused is picked up.
     */
    @Override
    public final void onResume(final LifecycleOwner owner) {
        ensureCameraPermission();
    }

    @Override
    public final void onPause(final LifecycleOwner owner) {
        resetScanner();
    }

    @Override
    public final void onDestroy(final LifecycleOwner owner) {
        stopScanner();
    }
}
