/*
 * A started service that listens for headset plug and unplug broadcasts while it runs. It
 * registers the receiver in onCreate and unregisters it in onDestroy. An unplug sets the app's
 * useHeadphone flag. A plug-in acts only while that flag is set, clears it, and then chooses a
 * reaction. With the app in the background it opens DeviceRemindActivity. In the foreground a
 * logged-in user goes through the RECORD_AUDIO check to DnurseMeasureActivity, while a logged-out
 * user sees a custom toast at the top of the screen.
 */
package com.vellator.lovehealth.setting;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.SystemUtils;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodSugar.DnurseMeasureActivity;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

/**
 * 监听耳机服务
 */
public class HeadsetListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the default start behaviour is used; the receiver is set up in onCreate, not here.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is assigned when the service is created, so this check normally
        // passes and the receiver registered in init is released.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void init() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Maximum priority only orders this receiver among receivers of the same broadcast; it
        // does not change which broadcasts arrive.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive( final Context context, Intent intent) {
            // Broadcasts without a state extra are ignored; state 0 means unplugged and 1 means
            // plugged in, and any other value does nothing.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    //耳机拔出
                    HealthApplication.mAPPCache.setUseHeadphone(true);
                } else if (intent.getIntExtra("state", 0) == 1) {
                    //耳机插入
                    boolean isLogin = HealthApplication.mUserCache.isLogined(); //登录验证
                    // The flag works as a one-shot latch: unplugging sets it, and the first
                    // plug-in after that clears it and reacts. A second plug-in without an unplug
                    // in between is ignored.
                    if (HealthApplication.mAPPCache.isUseHeadphone()) {
                        HealthApplication.mAPPCache.setUseHeadphone(false);
                        if (isLogin) {
                            //判断应用在前台还是后台
                            boolean background = SystemUtils.isBackground(context);
                            if (background) {
                                startAct(context);
                            } else {
                                //检查权限
                                TedPermission.with(context)
                                        .setPermissionListener(new PermissionListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                Intent intent3 = new Intent(context, DnurseMeasureActivity.class);
                                                // NEW_TASK is needed because the context here comes
                                                // from a receiver, not an activity.
                                                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent3);
                                            }

                                            @Override
                                            public void onPermissionDenied(List<String> deniedPermissions) {
                                                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
                                            }
                                        })
                                        .setDeniedMessage(getString(R.string.permission_tips))
                                        .setGotoSettingButtonText(R.string.setting)
                                        .setDeniedCloseButtonText(R.string.close)
                                        .setPermissions(Manifest.permission.RECORD_AUDIO)
                                        .check();
                            }
                        } else {
                            //判断应用在前台还是后台
                            boolean background = SystemUtils.isBackground(context);
                            if (background) {
                                startAct(context);
                            } else {
                                // Builds a custom toast as wide as the display with a 16-pixel
                                // left margin on the message, pinned to the top-left for a long
                                // duration.
                                Toast toast = new Toast(context);
                                View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
                                WindowManager windowService = (WindowManager) context.getSystemService(WINDOW_SERVICE);
                                int width = windowService.getDefaultDisplay().getWidth();
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.leftMargin = 16;
                                TextView tvMsg = (TextView) view.findViewById(R.id.tv_toast);
                                tvMsg.setLayoutParams(layoutParams);
                                toast.setView(view);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
                                toast.show();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Opens the reminder window as a new task so it can appear even when no activity of the app is
     * in front.
     */
    private void startAct(Context context) {
        Intent intent = new Intent(context, DeviceRemindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }
}
