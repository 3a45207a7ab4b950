/*
 * Guide screen opened after a "lexin" device becomes the default weight source. Its buttons lead
 * to the weight record list, the trend and statistics view, or the default-device settings.
 * Leaving by the title button or by Back opens MyRecordActivity and finishes this screen.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;

public class DefaultLexinDeviceActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    @BindView(R.id.btn_title_left)
    TextView mClose;
    @BindView(R.id.record)
    TextView mRecord;
    @BindView(R.id.i_knowed)
    Button mIKnowed;
    @BindView(R.id.set_default_device)
    TextView mSetDefaultDevice;
    @BindView(R.id.text_title_center)
    TextView mTitle;

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * Starts the screen from any Context, with no extras in the Intent.
     */
    public static void acttion2DefaultLexinDeviceActivity(Context context) {
        Intent intent = new Intent(context, DefaultLexinDeviceActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_lexin_device);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mClose.setOnClickListener(this);
        mRecord.setOnClickListener(this);
        mIKnowed.setOnClickListener(this);
        mSetDefaultDevice.setOnClickListener(this);
        // The title is set in code rather than taken from the layout.
        mTitle.setText("测量体重");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.record:
                BodyWeightRecordActivity.actionToBodyWeightRecordActivity(this);
                break;
            case R.id.i_knowed:
                // Opens the trend and statistics view with the latest value that
                // TrendAndStaticLogic returns and the flag false.
                BodyWeightTrendAndStaticsActivity.actionToBodyWeightTrendAndStaticsActivity(DefaultLexinDeviceActivity.this, TrendAndStaticLogic.getInstance().getLastByHWorBC(), false);
                break;
            case R.id.set_default_device:
                DefaultDeviceActivity.acttion2DefaultDeviceActivity(DefaultLexinDeviceActivity.this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity, and back() then also opens MyRecordActivity, so
        // Back goes to the record screen instead of the previous one.
        super.onBackPressed();
        back();
    }

    /**
     * The title-bar button and Back both use this method.
     */
    private void back() {
        MyRecordActivity.actionToMyRecordActivity(this);
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "乐心设备页面";
    }
}
