/*
 * Runs the camera preview and ZXing decoding, and hands each decoded result to the static scanner
 * that the launcher set. onResume builds a camera manager and registers this activity with the
 * scanner. The camera opens either at once or in surfaceCreated, depending on hasSurface, and
 * opening it creates the CaptureActivityHandler that drives decoding. onPause tears these down in
 * reverse order. A failed camera open starts a one-time permission request; a second failure
 * forces the screen to close. The "type" extra switches between the plain scan layout and an
 * input-code layout with an exit button.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.OpenServiceInputCodeActivity;
import com.vellator.lovehealth.setting.RegistActivity;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.camera.BeepManager;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.camera.InactivityTimer;
import com.google.zxing.decode.CaptureActivityHandler;
import com.google.zxing.view.ViewfinderView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Camera scanning screen; the decoded text goes to the static ScannerVellator that
 * actionToScanActivity set.
 */
public class ScanActivity extends BaseForegroundAdActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Static, so it outlives any one activity. It is registered in onResume and unregistered in
     * onPause, and handleDecode calls it for every decode.
     */
    private static ScannerVellator mScannerVellator;
    /**
     * Set by initCamera once the driver opens and set back to null in onPause.
     * restartPreviewAfterDelay does nothing to it while it is null.
     */
    private CaptureActivityHandler handler;

    private CameraManager cameraManager;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to open the camera now or
     * wait for the surface callback.
     */
    private boolean hasSurface;
    private TextView btnLeft, titleCenter;
    private String mTitle = null;
    private String mHint = null;
    private String mTypeName = null;
    private Context mContext;
    private String drugCode;//药品 条码

    /**
     * @param value    1 输码，其他值为扫码
     */
	public static void actionToScanActivity(Context context, ScannerVellator scannerVellator, String tilte, String hint, String typeName, int value) {
        // Stored before startActivity so the new screen's onResume finds it. Because it is static,
        // a later call replaces it for any scan screen still open.
        mScannerVellator = scannerVellator;
        Intent intent = new Intent();
        intent.setClass(context, ScanActivity.class);
		intent.putExtra("title", tilte);
        intent.putExtra("hint", hint);
        intent.putExtra("typeName", typeName);
		// Read again in onCreate and onResume. 1 selects the input-code layout, and any other
		// value or a missing extra (default -1) selects scanning.
		intent.putExtra("type", value);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Keeps the display on while the camera preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scann);
        mContext = this;
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mHint = intent.getStringExtra("hint");
        mTypeName = intent.getStringExtra("typeName");

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        findViewById(R.id.cancel).setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(mTitle);

        // The input-code layout hides the action bar and cancel button and shows its own title,
        // the exit button, the input-code row and its hint. The scan layout does the opposite.
        if (1 == intent.getIntExtra("type", -1)) {
            findViewById(R.id.vellator_actionbar).setVisibility(View.GONE);
            findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            findViewById(R.id.exit_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_input_code).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_input_code_hint).setVisibility(View.VISIBLE);
            findViewById(R.id.cancel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.vellator_actionbar).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_title).setVisibility(View.GONE);
            findViewById(R.id.exit_btn).setVisibility(View.GONE);
            findViewById(R.id.rl_input_code).setVisibility(View.GONE);
            findViewById(R.id.tv_input_code_hint).setVisibility(View.GONE);
            findViewById(R.id.cancel).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mScannerVellator != null) {
            mScannerVellator.addObserver(this);
        }
        // A new manager is made on each resume because onPause closes the previous one's driver.
        cameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		// In the input-code layout the viewfinder gets an offset of 120 dp converted to pixels;
		// otherwise the offset is 0.
		int offset = 0;
		if (1 == getIntent().getIntExtra("type", -1)) {
			offset = DensityUtil.dip2px(this, 120);
		}
		viewfinderView.setCameraManager(cameraManager, offset);
        if (!TextUtils.isEmpty(mHint)) {
			viewfinderView.setTitle(mHint);
        }
        // Cleared so initCamera builds a fresh handler for this resume's camera manager.
        handler = null;
        resetStatusView();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now. Otherwise this activity waits
        // as the surface callback, and surfaceCreated opens the camera.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }
        beepManager.updatePrefs();
        inactivityTimer.onResume();

        // These are reset after any initCamera call above, so they only reach a handler built
        // later in surfaceCreated.
        decodeFormats = null;
        characterSet = null;

        // Offline on resume only shows a dismissible notice; the preview still starts, and
        // handleDecode checks the network again.
        if (!NetUtil.isNetworkAvailable(this)) {
            HaloToast.showInfoDialog(this, mTypeName + "扫描失败", getString(R.string.str_network_msg), "确定", new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {

                }
            }, false);
        }
    }

    @Override
    protected void onPause() {
        // Decoding is stopped and the handler dropped before the driver is closed below.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // Without a surface the callback added in onResume is still registered. Removing it stops
        // a surface created while paused from opening the camera.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        // Pairs with addObserver in onResume, so the scanner only holds this screen while it is in
        // the foreground.
        if (mScannerVellator != null) {
            mScannerVellator.removeObserver();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The timer is only paused in onPause and is shut down here.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param rawResult The contents of the barcode.
     * @param barcode   A greyscale bitmap of the camera data which was decoded.
     */
    @SuppressLint("SimpleDateFormat")
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        // With no network the result is dropped: a notice titled with the type name is shown and
        // the scanner is not called. Online, the decoded bitmap is drawn over the viewfinder
        // first.
        if (NetUtil.isNetworkAvailable(this)) {
            viewfinderView.drawResultBitmap(barcode);
        } else {
            HaloToast.showInfoDialog(this, mTypeName + "扫描失败", getString(R.string.str_network_msg), "确定", new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {

                }
            }, false);
            return;
        }

        // mScannerVellator must be set first; a plain launch without actionToScanActivity would throw
        // here.
        mScannerVellator.analyzeQRcode(rawResult);
    }

    /**
     * Requires a holder. It returns early when the camera is already open, so repeated resume or
     * surface events do not reopen it.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }
        } catch (Exception error) {
            // Any failure to open, not only a permission refusal, is routed to the permission
            // request.
            requestCameraPermission(mContext, surfaceHolder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation after a destroy opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    /**
     * False on each new instance. The first camera failure asks for permission; any later one
     * shows a dialog whose buttons both close the screen.
     */
    private boolean hasRequest = false;

    private void requestCameraPermission(final Context context, final SurfaceHolder surfaceHolder) {
        if (hasRequest) {
            HaloToast.showUpdateForceDialog(this, getString(R.string.str_hint), getString(R.string.camera_hint, AppUtil.getAppInfo(this, "appFullName")), new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {
                    finish();
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {
                    finish();
                }
            }, false);
            return;
        }
        hasRequest = true;
        // Uses TedPermission to ask for the camera permission. On refusal it shows its denied
        // message with settings and close buttons.
        TedPermission.with(context)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        try {
                            // On grant only the driver is reopened with the same holder; the
                            // handler is left as initCamera left it.
                            cameraManager.openDriver(surfaceHolder);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .setDeniedMessage(context.getString(R.string.permission_tips))
                .setGotoSettingButtonText(R.string.setting)
                .setDeniedCloseButtonText(R.string.close)
                .setPermissions(Manifest.permission.CAMERA)
                .check();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface instead of opening the camera on a
        // destroyed one.
        hasSurface = false;
    }


    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    public CaptureActivityHandler getHandler() {
        return handler;
    }

    public void setHandler(CaptureActivityHandler handler) {
        this.handler = handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void setViewfinderView(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    public boolean isHasSurface() {
        return hasSurface;
    }

    public void setHasSurface(boolean hasSurface) {
        this.hasSurface = hasSurface;
    }

    /**
     * Queues a restart_preview message delayMS milliseconds later when a handler exists. The
     * viewfinder is shown again either way.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        resetStatusView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and then still falls through to super.onKeyDown below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        switch (keyCode) {
            // Camera and focus keys are consumed with no action. The volume keys switch the torch
            // off (down) or on (up) instead of changing the volume.
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_FOCUS:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.setTorch(false);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.setTorch(true);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left || id == R.id.cancel) {
            finish();
        } else if (id == R.id.exit_btn) {
            PersonCenterLogic.getInstance().logout();
            HealthApplication.mUserCache.setLogined(false);
            HealthApplication.mUserCache.setPersonId("");
            back();
        } else if (id == R.id.rl_input_code) {
            // This screen is not finished, so returning from the input-code screen comes back to
            // the scanner.
            startActivity(new Intent(ScanActivity.this, OpenServiceInputCodeActivity.class));
        }
    }

    private void back() {
        RegistActivity.actionToRegistActivity(this);
        finish();
    }

	@Override
	protected String getBaiduCountPageName() {
		return "扫描界面";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}
}
