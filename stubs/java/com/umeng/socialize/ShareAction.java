// Stand-in for the unserved Umeng share SDK 7.x. The share board is real: a dialog that shows the
// chosen platforms as the ShareBoardConfig says and hands the tapped one to the ShareBoardlistener.
// The share itself goes to a host (the platform's app and Umeng's service, not to be had here), so it
// is a plain stand-in: it calls back onStart, then onError when there is nothing to share or the
// platform's app is not installed, else onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private static final int ITEMS_PER_ROW = 4;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private Object media;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open(ShareBoardConfig config) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(config.backgroundColor);
        board.setPadding(padding, padding, padding, padding);
        if (config.titleText != null) {
            TextView title = new TextView(activity);
            title.setText(config.titleText);
            title.setTextColor(Color.DKGRAY);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 0, 0, padding);
            board.addView(title);
        }
        LinearLayout row = null;
        for (int i = 0; i < displayList.length; i++) {
            if (i % ITEMS_PER_ROW == 0) {
                row = new LinearLayout(activity);
                board.addView(row);
            }
            final SHARE_MEDIA item = displayList[i];
            TextView button = new TextView(activity);
            button.setText(item.getShowWord());
            button.setTextColor(Color.DKGRAY);
            button.setGravity(Gravity.CENTER);
            // Each platform is drawn as a plain coloured circle or rounded square with its name
            // below it, not the SDK's platform icon.
            GradientDrawable icon = new GradientDrawable();
            icon.setShape(config.menuItemShape == ShareBoardConfig.BG_SHAPE_CIRCULAR ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            icon.setCornerRadius(8 * density);
            icon.setColor(iconColor(item));
            icon.setSize((int) (48 * density), (int) (48 * density));
            button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            button.setCompoundDrawablePadding(padding / 2);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (boardListener != null) {
                        boardListener.onclick(new SnsPlatform(item), item);
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (row != null) {
            // 末行补空位，各项等宽
            for (int i = displayList.length % ITEMS_PER_ROW; i > 0 && i < ITEMS_PER_ROW; i++) {
                row.addView(new View(activity), new LinearLayout.LayoutParams(0, 0, 1));
            }
        }
        if (config.cancelButtonVisible) {
            TextView cancel = new TextView(activity);
            cancel.setText("取消");
            cancel.setGravity(Gravity.CENTER);
            cancel.setPadding(0, padding, 0, 0);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            board.addView(cancel);
        }
        dialog.setContentView(board);
        Window window = dialog.getWindow();
        if (window != null && config.position == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private static int iconColor(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case WEIXIN_FAVORITE:
                return Color.parseColor("#2DC100");
            case SINA:
                return Color.parseColor("#E6162D");
            default:
                return Color.parseColor("#12B7F5");
        }
    }

    private static String clientPackage(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case WEIXIN_FAVORITE:
                return "com.tencent.mm";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mobileqq";
        }
    }

    public void share() {
        if (callback == null) {
            return;
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        listener.onStart(target);
        final String error;
        if (target == null || (media == null && text == null)) {
            error = "没有分享内容";
        } else if (!installed(clientPackage(target))) {
            error = "没有安装" + target.getShowWord() + "客户端";
        } else {
            error = null;
        }
        // onStart runs at once on the calling thread. onError or onResult comes later on the main
        // thread, and nothing is ever sent.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(target, new Throwable(error));
                } else {
                    listener.onResult(target);
                }
            }
        });
    }

    private boolean installed(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
