/*
 * Shows shop web pages through BaseWebFragment, taking the URL from the fragment's arguments.
 * While resumed it observes WebViewLogic, which reports whether the page is at the shop home. The
 * title bar's right button then either opens the order list (at home) or starts a share: the share
 * image is downloaded with Universal Image Loader and saved, and onComplete opens the share panel
 * with a rewritten page URL. The wait dialog opened for sharing is closed on download failure or
 * cancel, or in onComplete or onError.
 */
package com.vellator.lovehealth.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.observer.OnSaveImageListener;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.util.BitmapUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.BaseWebFragment;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.common.webview.WebViewLogic;
import com.vellator.lovehealth.common.webview.WebViewObserver;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class VellatorMallFragment extends BaseWebFragment implements OnSaveImageListener, WebViewObserver {

    /**
     * Static URL set by the latest newInstance; each instance reads its own URL from its
     * arguments first, so it survives recreation.
     */
    private static String shopUrl;

    /**
     * Starts false and changes only through onGoHome.
     */
    private boolean isVellatorMallHome = false;


    public static VellatorMallFragment newInstance(String shopUrl) {
        // The static copy is only a fallback for getTheUrl when the arguments lack the key.
        VellatorMallFragment.shopUrl = shopUrl;
        VellatorMallFragment fragment = new VellatorMallFragment();
        Bundle args = new Bundle();
        args.putString("shopUrl", shopUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            BarUtils.addMarginTopEqualStatusBarHeight(view);
            StatusBarCompat.setStatusBarColor(getActivity(), 0xfff6f6f7, true);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // The fragment observes WebViewLogic only between onResume and onPause, so reports sent
        // while paused never reach it.
        WebViewLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewLogic.getInstance().addObserver(this);
    }

    @Override
    public String getTheUrl() {
        // The URL in the arguments wins over the static field, so each instance keeps its own URL
        // even after a later newInstance.
        Bundle args = getArguments();
        if (args != null && args.containsKey("shopUrl")) {
            return args.getString("shopUrl");
        }
        return shopUrl;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public String getTheTitle() {
        // No fixed title; getTheTitleFromHtml returns true instead.
        return null;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    public boolean showTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this switch adds behavior per id, and
        // btn_title_left gets nothing extra.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_title_left:
                break;
            case R.id.btn_title_right:
                CLog.e("isVellatorMallHome==", isVellatorMallHome+"");
                // isVellatorMallHome is updated only by onGoHome from the web view logic.
                if (isVellatorMallHome) {
                    toOrderList();
                } else {
                    // mImgUrl comes from the base class. The dialog closes in the failure or
                    // cancel callbacks below, or in onComplete or onError after the save.
                    HaloToast.showNewWaitDialog(getActivity(), false, "");
                    ImageLoader.getInstance().loadImage(mImgUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            Toast.makeText(getActivity(), "分享失败",
                                    Toast.LENGTH_SHORT).show();
                            HaloToast.dismissWaitDialog();
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // 临时保存图片
                            BitmapUtils.saveBitmap(bitmap, "test", VellatorMallFragment.this);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            HaloToast.dismissWaitDialog();
                        }
                    });

                }
                break;
            case R.id.ll_client:
                toVellatorClient();
                break;
            case R.id.ll_orderList:
                toOrderList();
                break;
        }
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toVellatorClient() {
        NewHealthConsultActivity.actionToHealthConsultActivity(mActivity, "1");
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = true)
    private void toOrderList() {
        String mUrl = ParameterUtil.getOrderUrl();
        // addPersonId from the base class adjusts the order URL before the activity opens it.
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(getContext(), addPersonId(mUrl));
    }

    @Override
    public void onShare(String imgUrl) {
    }

    @Override
    public void onGoHomeActivity(boolean isHome) {
    }

    @Override
    public void onGoHome(boolean isHome) {
        isVellatorMallHome = isHome;
    }

    @Override
    public void onComplete(String path) {
        HaloToast.dismissWaitDialog();
        if (currentUrl.startsWith("file")) {
            String subpath = currentUrl.substring(currentUrl.lastIndexOf("/"));
            currentUrl = ParameterUtil.getShopUrl() + subpath;
        }
        if (currentUrl.contains("goods.html")) {
            currentUrl = currentUrl.replace("goods.html", "goods.share.html");
        }
        // Builds the share panel from the title and description held by the base class, the
        // rewritten URL and the bitmap decoded from the saved file.
        new ShareVellaTor.Builder()
                .setContext(mActivity)
                .setBusinType(ShareVellaTor.BusinType.SHARE_STORE)
                .setTitle(shareName)
                .setDesc(shareDesc)
                .setUrl(currentUrl)
                .setmType(7)
                .setmServiceId("0")
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_BITMAP)
                .setImgOfBitmap(BitmapFactory.decodeFile(path))
                .build()
                .show();
    }

    @Override
    public void onError() {
        HaloToast.dismissWaitDialog();
        Toast.makeText(getActivity(), "获取图片失败",
                Toast.LENGTH_SHORT).show();
    }

    boolean isLogin() {
        // Reads the login flag from the application's user cache.
        return HealthApplication.mUserCache.isLogined();
    }

    @Override
    public void onH5loadFinish() {
        CLog.e("onH5loadFinish===","onH5loadFinish");
        // Runs loadScript each time the page reports that loading has finished.
        loadScript();
    }
}
