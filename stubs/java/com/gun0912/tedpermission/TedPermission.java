// Stand-in for the unserved TedPermission 2.x library: checks the permissions with Android and, for
// those not yet granted, asks Android for them through TedPermissionActivity, then answers the
// PermissionListener with granted or with the list of denied ones.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {

    /** 等待 TedPermissionActivity 回答的监听 */
    static PermissionListener sPendingListener;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private CharSequence deniedMessage;
        private int deniedCloseButtonText = android.R.string.cancel;
        private int gotoSettingButtonText = android.R.string.ok;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(CharSequence deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setDeniedCloseButtonText(int stringRes) {
            this.deniedCloseButtonText = stringRes;
            return this;
        }

        public Builder setGotoSettingButtonText(int stringRes) {
            this.gotoSettingButtonText = stringRes;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            ArrayList<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                if (listener != null) {
                    listener.onPermissionGranted();
                }
                return;
            }
            sPendingListener = listener;
            Intent intent = new Intent(context, TedPermissionActivity.class)
                    .putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, denied.toArray(new String[0]))
                    .putExtra(TedPermissionActivity.EXTRA_DENIED_MESSAGE, deniedMessage)
                    .putExtra(TedPermissionActivity.EXTRA_CLOSE_TEXT, context.getText(deniedCloseButtonText))
                    .putExtra(TedPermissionActivity.EXTRA_SETTING_TEXT, context.getText(gotoSettingButtonText));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
