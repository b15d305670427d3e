/*
 * Wires the capture layout to zxing's CaptureManager and forwards every lifecycle, state and
 * permission event to it. Resume and pause start and stop the camera through the manager, and save
 * state lets it restore after recreation. The frame is sized from the screen width before decoding
 * starts, and the same size is given to both the drawn viewfinder and the barcode view's framing
 * rectangle.
 */
package com.talvedor.findmacau.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.widget.CameraViewfinder;

/**
 * 扫一扫: the zxing capture screen opened by the home scan (QR codes, started with
 * IntentIntegrator.REQUEST_CODE) and by the net-card binding (IntentIntegrator with the extra
 * "isICCID": the card's one-dimensional barcode). The capture manager decodes and returns the
 * standard zxing result intent, which the caller reads with IntentIntegrator.parseActivityResult.
 * The CameraViewfinder frame matches the area the scanner decodes: square for QR codes, wide and
 * low for the card barcode.
 */
public class CustomScanActivity extends BaseActivity {

    private CaptureManager mCaptureManager;
    private DecoratedBarcodeView mBarcodeScannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_scan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without the extra, the screen scans QR codes.
        boolean isICCID = getIntent().getBooleanExtra("isICCID", false);
        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressedSupport());
        TextView tipTv = findViewById(R.id.tip_tv);
        tipTv.setText(isICCID ? R.string.scan_iccid_tip : R.string.scan_qrcode_tip);

        // A 1000 px screen gives an 850 by 283 frame for the card (850 / 3 truncates), and a
        // square of about 700 for a QR code, since the float cast truncates.
        int frameWidth = (int) (ScreenUtils.getScreenWidth() * (isICCID ? 0.85f : 0.7f));
        int frameHeight = isICCID ? frameWidth / 3 : frameWidth;
        CameraViewfinder viewfinder = findViewById(R.id.viewfinder);
        viewfinder.setmWidth(frameWidth);
        viewfinder.setmHeight(frameHeight);

        mBarcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        // Sets the decoding area to the drawn frame's size, before decode starts.
        mBarcodeScannerView.getBarcodeView().setFramingRectSize(new Size(frameWidth, frameHeight));
        mCaptureManager = new CaptureManager(this, mBarcodeScannerView);
        // Reads the zxing intent extras and any saved state before decoding begins.
        mCaptureManager.initializeFromIntent(getIntent(), savedInstanceState);
        mCaptureManager.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // The manager is released before the activity's own teardown.
        mCaptureManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCaptureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mCaptureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets first refusal on key presses; anything it does not consume goes to
        // normal handling.
        return mBarcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
