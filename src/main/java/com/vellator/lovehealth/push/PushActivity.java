/*
 * Shows a push message as a dialog over the lock screen and, by the message's numeric type, either
 * prepares the intent the OK button opens or acts at once. onCreate reads the serialized
 * PushEntity, and initialize sets the text and calls initData, which fills skipIntent.
 * onOkBtnClick later starts that intent only if it has a target class. Many types first check
 * whether their screen is already visible and then broadcast to it or return, which leaves OK to
 * just close. Every button click and key press also calls AlarmClockWorkManager.doAlarmClockJob.
 */
package com.vellator.lovehealth.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PushEntity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.ui.HealthReportActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.WebViewLogic;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthConsult.ui.DoctorServiceHistoryActivity;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;
import com.vellator.lovehealth.healthInformation.InformationDetailActivity;
import com.vellator.lovehealth.healthTask.HealthTaskActivity;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushEntity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushResultActivity;
import com.vellator.lovehealth.healthTool.scanner.BloodPressurePushEntity;
import com.vellator.lovehealth.main.MyFamilyActiviy;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.specialmanagement.ui.SpecialManagementActivity;

public class PushActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    private TextView hintTextView;
    private Button okBtn, cancelBtn;

    private Context context;

    /**
     * Built empty in onCreate and filled by initData. It only counts as a destination once
     * setClass gives it a component.
     */
    private Intent skipIntent;

    /**
     * Set once in onCreate from the extras and read by initialize and initData. A null value means
     * there was nothing to show.
     */
    PushEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // These flags let the dialog appear over the keyguard and wake the screen, so a push can
        // be seen without unlocking.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.activity_push);

        context = this;
        // This must exist before initialize runs, because initData writes extras into it during
        // the same onCreate call.
        skipIntent = new Intent();

        if (intent != null) {
            entity = (PushEntity) intent.getExtras().getSerializable("pushEntity");
        }

        // This must follow setContentView, since initialize looks up the views in the inflated
        // layout.
        initialize();
    }


    /**
     * Wraps the entity as a Serializable under "pushEntity", the key onCreate reads back. NEW_TASK
     * lets callers without an activity start the dialog, and CLEAR_TOP drops any screens above an
     * existing instance.
     */
    public static void startPushActivity(Context context, PushEntity entity){

        Intent intent = new Intent(context, PushActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pushEntity", entity);
        intent.putExtras(bundle);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }
    /**
     * 初始化消息
     */
    private void initData() {
        double id = Math.random();
        String title = entity.getContent();
        int type = entity.getType();
        String myServiceId = entity.getId();
        String recordId = entity.getServiceRecordId();
        String consultId = entity.getConsultId();
        // Each case either prepares skipIntent or returns early. An early return leaves skipIntent
        // without a component, so OK then only closes the dialog. Side effects here (broadcasts,
        // cache flags, syncs, sign-out) happen as soon as the dialog opens, not when OK is
        // pressed. Types not listed fall to default and prepare nothing.
        switch (type) {
            case 2:    //咨询推送

                // When the consult screen is showing the same service, a "vellatorMsgRemind"
                // broadcast reaches it in place instead of opening a second copy. A different
                // service id falls through to the normal jump.
                if (AppUtil.isActivityVisible(context, "com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity")) {
                    if (myServiceId.equals(NewHealthConsultActivity.mServiceId)) {
                        Intent intent = new Intent();
                        intent.setAction("vellatorMsgRemind");
                        context.sendBroadcast(intent, null);
                        //动画消息
                        HomePageLogic.getInstance().onMsgReceive();
                        return;
                    }
                }


                skipIntent.putExtra("isFromPush", true);
                skipIntent.putExtra("index", 1);
                skipIntent.putExtra("serviceId", myServiceId);
                skipIntent.putExtra("recordId", recordId);
                skipIntent.putExtra("consultId", consultId);
                skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Both cache flags are set as soon as the dialog opens. onCancelBtnClick resets
                // only the push-consult flag.
                HealthApplication.mAPPCache.setIntoConsult(true);
                HealthApplication.mAPPCache.setPushConsult(true);
                skipIntent.setClass(context, NewHealthConsultActivity.class);
                //动画消息
                HomePageLogic.getInstance().onMsgReceive();

                break;
            case 4:    //咨询报告

                // If the report screen is already showing, nothing is prepared, so OK only closes.
                if (AppUtil.isActivityVisible(context, "com.vellator.lovehealth.healthreport.HealthReportActivity")) {
                    return;
                }
                skipIntent.putExtra("type", type);
                skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                skipIntent.setClass(context, HealthReportActivity.class);
                break;
            case 6:         //健康资讯推送

                if (AppUtil.isActivityVisible(context, "com.vellator.lovehealth.healthInformation.InformationDetailActivity")) {
                    return;
                }

                // Here the content string is itself JSON. Title, link and image come from the
                // parsed InfoPushEntity, while id comes from the outer entity.
                InfoPushEntity healthInfo = JsonUtil.parse(entity.getContent(), InfoPushEntity.class);
                String content = healthInfo.getContent();
                // Unlike most cases, only NEW_TASK is set here, without CLEAR_TOP.
                skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                skipIntent.putExtra("title", healthInfo.getContent());
                skipIntent.putExtra("isFromPush", true);
                skipIntent.putExtra("url",healthInfo.getAppUrl());
                skipIntent.putExtra("imgurl", healthInfo.getImgUrl());
                skipIntent.putExtra("imgtype", 1);
                skipIntent.putExtra("id", entity.getId());
                skipIntent.setClass(context, InformationDetailActivity.class);
                break;
            case 7:                 //血压测试

                //瞬时数据
                if (TextUtils.isEmpty(entity.getValue())) {
                    RecordSyncLogic.getInstance(context).startRecordSync();
                } else {//实时数据
                    return;
                }
                // The parsed entity gets the server id and the type tag "BP" before it is used,
                // whether it goes out by broadcast or to the activity.
                BloodPressurePushEntity bpEntity = JsonUtil.parse(entity.getContent(), BloodPressurePushEntity.class);
                bpEntity.setServerId(entity.getId());
                bpEntity.setType("BP");

                // If the result screen is visible, the data reaches it by a broadcast with from =
                // 3. Otherwise the same extras go into skipIntent and the cached blood-pressure
                // type is set to 1.
                if (AppUtil.isActivityVisible(context, "com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity")) {
                    Intent scanIntent = new Intent("com.vellator.lovehealth.bloodpressure");
                    scanIntent.putExtra("from", 3);
                    scanIntent.putExtra("pushEntity", bpEntity);
                    context.sendBroadcast(scanIntent);
                    return;
                } else {
                    skipIntent.putExtra("from", 3);
                    skipIntent.putExtra("pushEntity", bpEntity);
                    skipIntent.putExtra("imgtype", 1);
                    skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    skipIntent.setClass(context, BloodPressureResultActivity.class);

                    HealthApplication.mAPPCache.setBloodPressureType(1);
                }

                break;
            case 8:               //血糖测试

                //瞬时
                if (TextUtils.isEmpty(entity.getValue())) {
                    RecordSyncLogic.getInstance(context).startRecordSync();
                } else {//实时数据
                    return;
                }
                // Same flow as case 7, with the tag "GLU" and a different broadcast action. It
                // sets no from extra and no cached type.
                BloodSugarPushEntity bsEntity = JsonUtil.parse(entity.getContent(), BloodSugarPushEntity.class);
                bsEntity.setServerId(entity.getId());
                bsEntity.setType("GLU");

                if (AppUtil.isActivityVisible(context, "com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushResultActivity")) {
                    Intent scanIntent = new Intent("com.vellator.lovehealth.bloodSugar");
                    scanIntent.putExtra("pushEntity", bsEntity);
                    context.sendBroadcast(scanIntent);
                    return;
                } else {
                    skipIntent.putExtra("pushEntity", bsEntity);
                    skipIntent.putExtra("imgtype", 1);
                    skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    skipIntent.setClass(context, BloodSugarPushResultActivity.class);
                }
                break;
            case 10:             //家庭推送
                if (AppUtil.isActivityVisible(context, "com.vellator.lovehealth.main.MyFamilyActiviy")) {
                    return;
                }
                skipIntent.putExtra("personId", entity.getId());
                // This case sets no intent flags, unlike the other jumps.
                skipIntent.setClass(context, MyFamilyActiviy.class);
                break;
            case 12:
                // The chat visibility flag is read from the user cache instead of a
                // visible-activity check. When it is set, a "vellatorMsgRemind" broadcast replaces
                // the jump. Unlike case 2, neither consult cache flag is set.
                if (HealthApplication.mUserCache.getIsChatVisible()) {
                    Intent intent = new Intent();
                    intent.setAction("vellatorMsgRemind");
                    context.sendBroadcast(intent, null);
                    return;
                }
                skipIntent.putExtra("index", 1);
                skipIntent.putExtra("serviceId", myServiceId);
                skipIntent.putExtra("recordId", recordId);
                skipIntent.putExtra("consultId", consultId);
                skipIntent.putExtra("isFromPush", true);
                skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                skipIntent.setClass(context, NewHealthConsultActivity.class);
                break;
            case 13:
                if (AppUtil.isActivityVisible(context, "com.vellator.lovehealth.healthConsult.ui.DoctorServiceHistoryActivity")) {
                    return;
                }
                // Index 2 is passed here, where the consult cases pass 1, and only setIntoConsult
                // is set.
                skipIntent.putExtra("index", 2);
                skipIntent.putExtra("serviceId", myServiceId);
                skipIntent.putExtra("isFromPush", true);
                skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HealthApplication.mAPPCache.setIntoConsult(true);
                skipIntent.setClass(context, DoctorServiceHistoryActivity.class);
                break;
                case 15:
                // Runs a full sign-out when the dialog opens. It cancels the alarm job, empties
                // person id and token, clears logged-in, removes notifications and hands the
                // message content to HomePageLogic.gotoHomePage. No target class is set.
                CLog.e("message", "退出登录");
                okBtn.setText(getString(R.string.act_enrollinfo_title_right));
                NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                AlarmClockWorkManager.cancelAlarmClockJob();
                HealthApplication.mUserCache.setPersonId("");
                HealthApplication.mUserCache.setToken("");
                HealthApplication.mUserCache.setLogined(false);
                HealthApplication.mAPPCache.setIsDelayConsult(true);
                notificationManager.cancelAll();
                HomePageLogic.getInstance().gotoHomePage(entity.getContent());
                notificationManager.cancelAll();
                WebViewLogic.getInstance().webViewLoaded(true);

                break;
            case 17:           //任务
                skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                skipIntent.setClass(context, HealthTaskActivity.class);
                break;
            case 25:

                // The link is looked up by the key "myEval" at the moment the dialog opens.
                String url = ParameterUtil.getUrlBykey("myEval");

                skipIntent.putExtra("url", url);
                skipIntent.putExtra("title", getString(R.string.my_evaluating));
                skipIntent.putExtra("isMyEva", true);
                skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                skipIntent.setClass(context, EvaluationWebActivity.class);
                break;
            case 26:
                // myServiceId must hold a decimal integer, since Integer.valueOf throws
                // NumberFormatException otherwise. Cases 26 and 27 differ only in position, 0 or
                // 4.
                skipIntent.putExtra("id", Integer.valueOf(myServiceId));
                skipIntent.putExtra("position", 0);
                skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                skipIntent.setClass(context, SpecialManagementActivity.class);
                break;
            case 27:
                skipIntent.putExtra("id", Integer.valueOf(myServiceId));
                skipIntent.putExtra("position", 4);
                skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                skipIntent.setClass(context, SpecialManagementActivity.class);
                break;
            case 28:
                // The same integer rule applies to myServiceId here, passed under "hmoID".
                skipIntent.putExtra("hmoID", Integer.valueOf(myServiceId));
                skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                skipIntent.setClass(context, AskDoctorActivity.class);
                break;
            default:
                break;
        }
    }

    //推送消息初始化
    private void initialize() {

        hintTextView = (TextView) findViewById(R.id.content);
        okBtn = (Button) findViewById(R.id.btn_ok);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // A null entity gives type 0, which matches none of the special cases below, so only the
        // toast-and-finish branch runs.
        String content = entity != null ? entity.getContent() : null;
        int type = entity != null ? entity.getType() : 0;
        // For types 7 and 8 the shown text is the alert from the parsed content, or a fixed label
        // when the alert is empty. Type 6 shows the inner content field. Every other type shows
        // the raw content string.
        if (type == 7) {
            BloodPressurePushEntity bpEntity = JsonUtil.parse(entity.getContent(), BloodPressurePushEntity.class);
            bpEntity.setServerId(entity.getId());
            if (!TextUtils.isEmpty(bpEntity.getAlert())) {
                content = bpEntity.getAlert();
            } else {
                content = "血压测量结果";
            }
        }
        if (type == 8) {
            BloodSugarPushEntity bpEntity = JsonUtil.parse(entity.getContent(), BloodSugarPushEntity.class);
            bpEntity.setServerId(entity.getId());
            if (!TextUtils.isEmpty(bpEntity.getAlert())) {
                content = bpEntity.getAlert();
            } else {
                content = "血糖测量结果";
            }
        }


        if (type == 6){
            InfoPushEntity infoEntity = JsonUtil.parse(entity.getContent(), InfoPushEntity.class);
            if (!TextUtils.isEmpty(infoEntity.getContent())){
                content = infoEntity.getContent();
            }else{
                content = "您有一条资讯";
            }
        }


        // initData only runs when there is an entity. Without one, the activity shows the toast
        // and closes at once.
        if (entity != null) {
            hintTextView.setText(content);

            initData();
        } else {//无消息

            Toast.makeText(this, "您有新的通知！", Toast.LENGTH_SHORT).show();
            finish();

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                onOkBtnClick();
                break;
            case R.id.btn_cancel:
                onCancelBtnClick();
                break;
        }

        // This runs after either button, so the alarm job is triggered whichever choice is made.
        AlarmClockWorkManager.doAlarmClockJob();
    }

    /**
     * 去详情
     */
    private void onOkBtnClick() {

        // skipIntent is set in onCreate and is never null here. If a case returned early, it has
        // no target class, and the dialog only closes.
        if (skipIntent != null && skipIntent.getComponent() != null) {

            if (entity.getType() == 15){
                finish();
                return;
            }

            startActivity(skipIntent);
            finish();
        }else{
            finish();
        }
    }

    /**
     * 取消不做直接终止push
     */
    private void onCancelBtnClick() {
        // Clears only the push-consult flag. The into-consult flag set by cases 2 and 13 keeps its
        // value.
        HealthApplication.mAPPCache.setPushConsult(false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, back included, triggers the alarm job before the default key handling.
        AlarmClockWorkManager.doAlarmClockJob();
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected String getBaiduCountPageName() {
        return "闹钟提醒";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
