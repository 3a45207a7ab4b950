/*
 * Shows a fixed error page whose title and hint text arrive as intent extras, written by the
 * static launcher and read back in init. While the page is alive it observes the shared
 * UserServiceInfoLogic singleton, registering in onCreate before requesting service info and
 * unregistering in onDestroy. A successful reply may update the cached attention HMO id in
 * HealthApplication.mUserCache. Both the title-bar left button and the system back key leave
 * through back, which notifies ServiceHallLogic before finishing.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.UserInfoServiceEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bong.UserInfoServiceObserver;
import com.vellator.lovehealth.healthTool.bong.UserServiceInfoLogic;
import com.vellator.lovehealth.main.servicehall.controller.ServiceHallLogic;

/**
 * 无服务时错误提示页面
 */
public class NoServiceErrorActivity extends BaseForegroundAdActivity implements View.OnClickListener, UserInfoServiceObserver {

    @BindView(R.id.text_title_center)
    TextView tv_title_center;
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.tv_hint)
    TextView tv_hint;


    private String mTitle;
    private String mHintContent;

    /**
     * The extra keys "title" and "hintContent" must match the ones init reads.
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead of
     * stacking a second one.
     */
    public static void action2NoServiceErrorActivity(Context context, String title, String hintContent) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, NoServiceErrorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hintContent", hintContent);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it, and init
        // needs those bound views.
        setContentView(R.layout.activity_no_service_error);
        ButterKnife.bind(this);
        init();
        // Registering before the request lets the reply reach onUserInfoServiceSuccess.
        UserServiceInfoLogic.getInstance().addObserver(this);
        UserServiceInfoLogic.getInstance().getUserServiceInfo3();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave the fields null, which TextView.setText shows as empty text.
            mTitle = intent.getStringExtra("title");
            mHintContent = intent.getStringExtra("hintContent");
        }
        btn_title_left.setOnClickListener(this);
        tv_title_center.setText(mTitle);
        tv_hint.setText(mHintContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in onCreate so the singleton stops holding and calling this
        // destroyed activity.
        UserServiceInfoLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_title_left) {
            back();
        }
    }

    @Override
    public void onUserInfoServiceSuccess(UserInfoServiceEntity entity) {
        // Only a non-empty list whose first entry has serviceType 3 changes the cache. A first HMO
        // with id "A" stores "A", while a null or empty hmoList stores an empty string; any other
        // type leaves the cache untouched.
        if (entity.data.size() > 0 && entity.data.get(0).serviceType == 3) {
            if (entity.data.get(0).hmoList != null && entity.data.get(0).hmoList.size() > 0) {
                String hmoId = entity.data.get(0).hmoList.get(0).hmoId;
                String hmoName = entity.data.get(0).hmoList.get(0).name;
                HealthApplication.mUserCache.setAttentionHmoId(hmoId);
            } else {
                HealthApplication.mUserCache.setAttentionHmoId("");
            }
        }
    }

    @Override
    public void onUserInfoServiceFail(int errorCode, String failContent) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "\u533b\u9662\u7981\u7528\u9875\u9762";
    }

    @Override
    public void onGetDeviceInfoSuccess() {

    }

    @Override
    public void onGetDeviceInfoFail(int errorCode, String failContent) {

    }

    private void back() {
        ServiceHallLogic.getInstance().fireOnNoServiceActivityBack();
        finish();
    }
}
