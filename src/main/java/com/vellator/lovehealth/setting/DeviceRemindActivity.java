/*
 * Shows a small reminder window after a headset plug-in, letting the user either dismiss it or go
 * on to blood sugar measurement. onAttachedToWindow reshapes the window into a strip across the
 * top of the screen. The measure button first asks for RECORD_AUDIO permission and, only once it
 * is granted, opens the main screen followed by DnurseMeasureActivity and closes the reminder.
 */
package com.vellator.lovehealth.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.healthTool.bloodSugar.DnurseMeasureActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

/**
 * 设备提醒
 */

public class DeviceRemindActivity extends BaseForegroundAdActivity implements View.OnClickListener{

    private Button headphoneButton;
    private Button dNurseButton;

    @Override
    protected String getBaiduCountPageName() {
        return "糖护士设备提示页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_remind);

        headphoneButton = (Button) findViewById(R.id.headphone);
        dNurseButton = (Button) findViewById(R.id.nurse);

        headphoneButton.setOnClickListener(this);
        dNurseButton.setOnClickListener(this);
    }

    /**
     * Runs once the decor view is attached, because its WindowManager layout params exist only
     * then. The window is pinned to the top-left, given the full screen width and a third of the
     * screen height; for example, a screen 1920 pixels high gives a window 640 pixels high.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //全局弹窗
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = ScreenUtils.getScreenHeight(this) / 3;
        getWindowManager().updateViewLayout(view, layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headphone:
                // The headphone choice simply closes the reminder without further action.
                this.finish();
                break;

            case R.id.nurse:
                //检查权限
                TedPermission.with(this)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The measure screen opens only after permission is granted; on
                                // denial a toast is shown and the reminder stays open.
                                toDnurse();
                                finish();
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(DeviceRemindActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(getString(R.string.permission_tips))
                        .setGotoSettingButtonText(R.string.setting)
                        .setDeniedCloseButtonText(R.string.close)
                        .setPermissions(Manifest.permission.RECORD_AUDIO)
                        .check();
                break;
            default:
                break;
        }
    }

    /**
     * MainActivity is started first and DnurseMeasureActivity last, so the measure screen is the
     * one launched on top.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void toDnurse() {
        MainActivity.action2MainActivity(this);

        Intent intent1 = new Intent(this, DnurseMeasureActivity.class);
        startActivity(intent1);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
