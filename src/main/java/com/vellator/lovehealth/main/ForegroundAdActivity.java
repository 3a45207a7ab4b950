/*
 * Shows a full-screen foreground ad image, configured through ARouter injection, and sends the
 * user on from it. onCreate injects mParameter and binds the views. initData then copies the
 * parameter's fields into plain fields, and initView loads the image and gives every view one
 * click listener. Each way out, whether a click or the back key, sets the app cache's active flag
 * and finishes, and the overridden finish adds the same exit animation to all of them.
 */
package com.vellator.lovehealth.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

@Route(path = "/application/foregroundad")
public class ForegroundAdActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    /**
     * Set by ARouter.inject from the "mParameter" string extra; stays null when no
     * SerializationService is registered.
     */
    @Autowired
    public RTCModuleConfig.ForeGroundAdParameter mParameter;

    private String imageId;
    private int imageType;
    private String imageUrl;
    private String title;
    private String url;


    @BindView(R.id.iv_ad_foreground)
    ImageView ivAdForeground;
    @BindView(R.id.btn_ad_close)
    Button btnAdClose;
    @BindView(R.id.view_ad_left)
    View viewAdLeft;
    @BindView(R.id.view_ad_right)
    View viewAdRight;
    @BindView(R.id.view_ad_top)
    View viewAdTop;
    @BindView(R.id.view_ad_bottom)
    View viewAdBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must happen before initData reads mParameter.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreground_ad);
        // attach to current activity
        ButterKnife.bind(this);

        // initData runs first because initView loads imageUrl, which initData sets.
        initData();
        initView();
    }

    void initData() {
        // With no parameter, every field keeps its default: null strings and imageType 0, which
        // the click handler treats like any non-mall type and opens the ad detail page.
        if (mParameter != null) {
            title = mParameter.title;
            url = mParameter.url;
            imageUrl = mParameter.imageUrl;
            imageId = mParameter.imageId;
            imageType = mParameter.imageType;
        }
    }

    private void initView() {
        // Here we use the image load util
        ImageLoader.getInstance().displayImage(imageUrl, ivAdForeground);

        btnAdClose.setOnClickListener(this);
        ivAdForeground.setOnClickListener(this);
        viewAdBottom.setOnClickListener(this);
        viewAdRight.setOnClickListener(this);
        viewAdLeft.setOnClickListener(this);
        viewAdTop.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the app active again, as every click path below also does, before closing.
        HealthApplication.mAPPCache.setActive(true);
        this.finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "广告页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ad_close:
                // Only the close button records the ad as closed, keyed by imageId; the four
                // margin views merely dismiss it.
                HealthApplication.mAPPCache.setForegroundAdClosed(true, imageId);
                HealthApplication.mAPPCache.setActive(true);
                this.finish();
                break;
            case R.id.view_ad_bottom:
                HealthApplication.mAPPCache.setActive(true);
                this.finish();
                break;
            case R.id.view_ad_top:
                HealthApplication.mAPPCache.setActive(true);
                this.finish();
                break;
            case R.id.view_ad_right:
                HealthApplication.mAPPCache.setActive(true);
                this.finish();
                break;
            case R.id.view_ad_left:
                HealthApplication.mAPPCache.setActive(true);
                this.finish();
                break;
            case R.id.iv_ad_foreground:
                // imageType picks the target: 4 opens the mall web page with url, while 1 and any
                // other value open the ad detail page with url and title.
                if (imageType == 1) { //原生
                    AdDetailActivity.action2AdDetail(this, url, 0,false,title);
                } else if (imageType == 4) { //商城
                    VellatorMallWebviewActivity.actionToVellatorMallActivity(this, url);
                } else { //url
                    AdDetailActivity.action2AdDetail(this, url, 0,false,title);
                }
                HealthApplication.mAPPCache.setActive(true);
                this.finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Overriding finish gives every exit path here, clicks and back alike, the same animation,
        // applied after super.finish.
        super.finish();
        overridePendingTransition(R.anim.normal, R.anim.pop_bottom_out);
    }
}
