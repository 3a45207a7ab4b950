/*
 * Uploads a share image with its extra data through ProtocolImpl and reports the outcome to every
 * registered ScreenShareObserver. It also captures views into image files via ImgUtil. upImg
 * admits one upload at a time through isUpLoading and arms a 40-second timeout on a Handler;
 * whichever of the timeout or the finished request comes first reports, and the other stays
 * silent. getInstance returns the Singlton-held instance, so observers and the busy flag are
 * shared by all callers.
 */
package com.vellator.lovehealth.common.screenShare;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ImgUtil;
import com.vellator.lovehealth.R;

import java.io.File;

/**
 * 屏幕截图分享
 */
public class ScreenShareLogic extends BaseLogic<ScreenShareObserver> {

    /**
     * Set at call time, so a second call made before the first upload ends is ignored by the guard
     * in upImg.
     */
    private boolean isUpLoading = false;

    public static ScreenShareLogic getInstance() {
        return Singlton.getInstance(ScreenShareLogic.class);
    }

    /**
     * Must run on a thread with a Looper, because new Handler() binds the timeout to the calling
     * thread. synchronized covers only the check-and-set of the flag, not the upload itself.
     */
    public synchronized void upImg(final int type, final String fileurl, final String bloodSugarDataStr, final int serviceSetMealId) {
        if (isUpLoading) return;
        isUpLoading = true;
        final Handler handler = new Handler();
        // A one-element array lets both the Runnable and the task change the flag, since captured
        // locals must be effectively final.
        final boolean[] timedOut = {false};
        // 上传超时后仍未结束则通知失败
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                // The timeout leaves isUpLoading true; it is only cleared in onFore, so further
                // calls stay ignored until the request actually returns.
                if (isUpLoading) {
                    timedOut[0] = true;
                    fireGetUpImgFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg2));
                }
                handler.removeCallbacks(this);
            }
        };
        handler.postDelayed(timeout, 40000L);

        new BackForeTask(true) {

            PicPostEntity result = null;

            @Override
            public void onBack() {
                isUpLoading = true;
                result = ProtocolImpl.getInstance().upImg(type, fileurl,bloodSugarDataStr, serviceSetMealId);
            }

            @Override
            public void onFore() {
                // Cancelling first keeps a request that finishes in time from also triggering the
                // timeout failure.
                handler.removeCallbacks(timeout);
                // Observers were already told of a failure, so a late result is dropped and only
                // the busy flag is cleared.
                if (timedOut[0]) {
                    isUpLoading = false;
                    return;
                }
                // A null result is reported with code -1 and a network error string; a non-zero
                // retcode passes the server's own code and message through.
                if (result == null) {
                    fireGetUpImgFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg2));
                    isUpLoading = false;
                    return;
                } else if (result.getRetcode() != 0) {
                    fireGetUpImgFailed(result.getRetcode(), result.getMessage());
                } else {
                    fireGetUpImgSucc(result);
                }
                isUpLoading = false;
            }
        };
    }

    public void fireGetUpImgSucc(PicPostEntity result) {
        for (ScreenShareObserver observer : getObservers()) {
            CLog.e("fireGetUpImgSucc=====","111222");
            observer.onGetUpImgSucc(result);
        }
    }

    public void fireGetUpImgFailed(int errCode, String errMsg) {
        for (ScreenShareObserver observer : getObservers()) {
            observer.onGetUpImgFailed(errCode, errMsg);
        }
    }

    /**
     * 截取视图并与资源图片合并
     *
     * @param resLayoutId 要合并的图片资源ID
     */
    public File getShareImageFile(final Context context, View view, int resLayoutId) {
        // The resource image is decoded on every call and merged with the captured view; the cache
        // directory path is passed along with it.
        return ImgUtil.takeScreenShotAndMerge(view,
                BitmapFactory.decodeResource(context.getResources(), resLayoutId),context.getCacheDir().getAbsolutePath());
    }
    /**
     * The three-view variant passes the top, middle and bottom views together to
     * takeScreenShotAndMerge1.
     */
    public File getShareImageFile(final Context context, View topView,View midView,View bottomView, int resLayoutId) {
        return ImgUtil.takeScreenShotAndMerge1(topView,midView,bottomView,
                BitmapFactory.decodeResource(context.getResources(), resLayoutId),context.getCacheDir().getAbsolutePath());
    }

    /**
     * Captures the view alone, with no resource image merged.
     */
    public File getShareImageFile(final Context context, View view) {
        return ImgUtil.takeScreenShot(view,context.getCacheDir().getAbsolutePath());
    }

    public File getShareImageFile(final Context context, ScrollView scrollView, int resLayoutId) {
        return ImgUtil.takeScreenShotAndMergeScrollView(scrollView,
                BitmapFactory.decodeResource(context.getResources(), resLayoutId),context.getCacheDir().getAbsolutePath());
    }
    public File getShareImageFile(final Context context, ListView scrollView, int resLayoutId) {
        return ImgUtil.takeScreenShotAndMergeListView(scrollView,
                BitmapFactory.decodeResource(context.getResources(), resLayoutId),context.getCacheDir().getAbsolutePath());
    }
}
