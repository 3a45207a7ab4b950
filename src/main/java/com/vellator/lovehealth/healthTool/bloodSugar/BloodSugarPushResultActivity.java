/*
 * Shows a blood glucose reading delivered by push. onCreate reads a BloodSugarPushEntity from the
 * starting intent, picks a memo hint by comparing it with a stored GLU record, then initLayout and
 * setupData fill the inherited views. A receiver registered in onCreate and unregistered in
 * onDestroy takes later pushes on the same screen, replacing pushEntity and redrawing. Memo taps
 * open HealthMemoActivity, whose notes return through backShowMemo2, and back() opens the trend
 * and statistics screen.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.xutil.DateUtil;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.main.MainActivity;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

/**
 * 血糖测量结果详情页面
 */
public class BloodSugarPushResultActivity extends BaseToolResultActivity {

    private BloodSugarPushEntity pushEntity;
    private PushReceiver pushReceiver;
    private TextView tvValue, tvUnit;
    private Context context;

    private float value;   // 血糖值
    private String time;  // 测量时间
    private String source;   // 数据来源
    private String picUrl;   // 图片链接
    /**
     * The memo prompt is chosen once in onCreate. backShowMemo2 restores it when the notes are
     * empty, while a later push resets the memo to the default text instead.
     */
    private String hint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(
                    R.color.health_sugar_color), true);
        }
        context = this;

        // 获取推送参数
        pushEntity = (BloodSugarPushEntity) getIntent().getSerializableExtra("pushEntity");
        // Compares the first field of the GLU row returned by getByType with the pushed value. A
        // gap above 0.5 shows the fluctuation warning: 5.2 stored against 6.0 pushed differs by
        // 0.8. Any exception, such as no stored row or a non-numeric value, falls back to the
        // default memo text.
        try {
            DownItem entity = DbOperator.getInstance().getByType("GLU");
            if (Math.abs(Double.parseDouble(entity.getValue().substring(0, entity.getValue().indexOf("|")))
                    - Double.parseDouble(pushEntity.getValue())) > 0.5) {
                hint = "您近期的血糖浓度波动有点异常，快去备注下原因吧！";
            } else {
                hint = getString(R.string.record_memo);
            }
            tv_memo.setText(hint);
        } catch (Exception e) {
            hint = getString(R.string.record_memo);
            tv_memo.setText(hint);
        }

        initLayout();
        setupData();

        llMemoRoot.setVisibility(View.VISIBLE);


        //参数赋值
        noteType = "GLU";

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BloodSugarPushResultActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        llMemoRoot.setOnClickListener(this);
        tv_memo.setOnClickListener(this);

        isFromPush = true;
        llMemoRoot.setVisibility(View.VISIBLE);
        ivMemo.setVisibility(View.VISIBLE);
        registReceiver();
    }

    private void registReceiver() {
        pushReceiver = new PushReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.vellator.lovehealth.bloodSugar");
        // From API 33 a runtime receiver must state whether it is exported, and
        // RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pushReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushReceiver, intentFilter);
        }
    }

    /**
     * The push time is epoch milliseconds as text. Both it and the value must parse, or the
     * exception escapes setupData and its callers.
     */
    private void getResult() {

        value = Float.valueOf(pushEntity.getValue());
        time = DateUtil.dateToString(new Date(Long.parseLong(pushEntity.getTime())), "yyyy-MM-dd HH:mm");
        source = pushEntity.getDname();
        picUrl = pushEntity.getPic();
    }

    /**
     * 初始化UI
     */
    void initLayout() {
        titleCenter.setText(getString(R.string.blood_suger));
        btnRight.setVisibility(View.INVISIBLE);

        // Inflates the circle layout into rlCircle, so tvValue and tvUnit exist only after this
        // runs; setupData depends on them.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.circle_normal, rlCircle);
        tvValue = (TextView) layout.findViewById(R.id.tv_value);
        tvUnit = (TextView) layout.findViewById(R.id.tv_unit);

        llOther.setVisibility(View.GONE);
        llSport.setVisibility(View.GONE);
        btnOk.setVisibility(View.INVISIBLE);
        llBloodsugarPush.setVisibility(View.VISIBLE);
        ivDevicePicture.setVisibility(View.VISIBLE);

        setBackGround(R.color.health_sugar_color);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    /**
     * 设置数据
     */
    void setupData() {

        // Copies the current pushEntity into fields first, so that a push handled by PushReceiver
        // shows its own values.
        getResult();

        // 开始动画
        startCircleAnimation();

        // 仪表盘动画
        runFloat(value, tvValue, "");
        setTime(tvTime, time);
        tvUnit.setText("mmol/L");


        tvDataSource.setText(getString(R.string.data_from) + source);
        ImageLoader.getInstance().displayImage(picUrl, ivDevicePicture);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;

            case R.id.btn_title_right:
                // The share payload is the measured time followed by "|".
                shareScreen(ShareVellaTor.BusinType.SHARE_BLOOD_SUGAR_RESULT, 7, 1, time + "|");
                break;

            case R.id.btn_ok:
                Intent intent1 = new Intent(this, BloodSugarRecordActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);

                this.finish();
                break;

            case R.id.ll_memo_root:
            case R.id.tv_memo:
                // Opens the memo editor for the pushed record's server id with the current notes;
                // the edited text comes back through backShowMemo2.
                HealthMemoActivity
                        .action2HealthMemoActivity(this, "GLU",
                                pushEntity.getServerId(), mNotes, 2);
                break;

            default:
                break;
        }
    }

    @Override
    public void backShowMemo2(String type, String notes) {
        mNotes = notes;
        Log.e("backShowMemo", mNotes);
        // Non-empty notes hide the edit icon and show the text formatted by HealthNotesLogic;
        // empty notes bring back the onCreate hint and the icon.
        if (!TextUtils.isEmpty(mNotes)) {
            llMemoRoot.setVisibility(View.VISIBLE);
            ivMemo.setVisibility(View.GONE);
            tv_memo.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo(type, notes));
        } else {
            llMemoRoot.setVisibility(View.VISIBLE);
            ivMemo.setVisibility(View.VISIBLE);
            tv_memo.setText(hint);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the trend screen and finishes, and the event is still passed to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        BloodSugarTrendAndStaticsActivity.actionToBloodSugarTrendAndStaticsActivity(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registReceiver in onCreate.
        unregisterReceiver(pushReceiver);
    }

    /**
     * 重置备注
     */
    void resetMemo() {
        llMemoRoot.setVisibility(View.VISIBLE);
        ivMemo.setVisibility(View.VISIBLE);
        tv_memo.setText(getString(R.string.record_memo));
    }

    @Override
    protected String getBaiduCountPageName() {
        return "糖护士push结果页";
    }

    private class PushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            // A new push replaces pushEntity and redraws. The memo returns to the default prompt
            // rather than the fluctuation hint, and mNotes is left as it was.
            pushEntity = (BloodSugarPushEntity) intent.getSerializableExtra("pushEntity");
            setupData();
            resetMemo();
        }
    }
}
