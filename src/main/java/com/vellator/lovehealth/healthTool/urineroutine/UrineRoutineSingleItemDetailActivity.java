/*
 * Shows one urine test item handed over in Intent extras: its name as the title, the record time,
 * a description, the result's normalMaxValue, the measured value with its unit, and a text about
 * that value. action2UrineSingleDetail is the launcher, and it writes the "item" and "recordTime"
 * extras that setData reads back. onClick routes the title and bottom buttons to closing the
 * screen, asking, starting a new test, this item's history list, or the overall test list.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.healthTool.niaodaifu.RoutineUrineTestListActivity;

/**
 * @desc : 尿大夫单项详情界面
 */
public class UrineRoutineSingleItemDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.item_record_time)
    TextView itemRecordTime;
    @BindView(R.id.item_desc)
    TextView itemDesc;
    @BindView(R.id.item_value)
    TextView itemValue;
    @BindView(R.id.item_result)
    TextView itemResult;
    @BindView(R.id.item_company)
    TextView itemCompany;
    @BindView(R.id.record_btn)
    Button recordBtn;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.ask_btn)
    Button askBtn;
    @BindView(R.id.item_result_desc)
    TextView itemResultDesc;
    /**
     * Item deserialized from the "item" extra; its id and name are reused when the history list is
     * opened.
     */
    private SignItemEntity signItemEntity;
    private String recordTime;
    @Override
    protected boolean showForegroundAd() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_routine_single_item_detail);
        // Must run before setData, because the view fields stay null until they are bound.
        ButterKnife.bind(this);
        setData();
    }
    void setData() {
        // The keys read here have to match the ones action2UrineSingleDetail puts into the bundle.
        Bundle bundle = getIntent().getExtras();
        signItemEntity = (SignItemEntity) bundle.getSerializable("item");
        recordTime = bundle.getString("recordTime");
        textTitleCenter.setText(signItemEntity.getItemName());
        // record_time_urine is a format string, and recordTime fills its single argument.
        itemRecordTime.setText(getString(R.string.record_time_urine,recordTime));
        itemDesc.setText(signItemEntity.getItemDesc());
        // This field shows the result's normalMaxValue; the measured value itself goes into
        // itemResult below.
        itemValue.setText(signItemEntity.getResult().getNormalMaxValue());
        String unit = "";
        // A unit that is empty or "/" is left out, so value "8" shows as "8"; otherwise it is
        // appended in brackets, so value "8" with unit "mg" shows as "8(mg)".
        if (TextUtils.isEmpty(signItemEntity.getItemUnit()) || "/".equals(signItemEntity.getItemUnit())) {
            unit = signItemEntity.getItemValue();
        } else {
            unit = signItemEntity.getItemValue() + "(" + signItemEntity.getItemUnit() + ")";
        }
        itemResult.setText(unit);
        itemResultDesc.setText(signItemEntity.getItemValueDesc());
        btnTitleLeft.setOnClickListener(this);
        askBtn.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        // This title button opens the item's own history list, and the drawable makes it look like
        // a list button.
        btnTitleRight2.setOnClickListener(this);
        btnTitleRight2.setBackgroundResource(R.drawable.list_btn);
    }
    /**
     * Packs the entity as a Serializable under "item", with the record time under "recordTime",
     * then starts the detail screen.
     */
    public static void action2UrineSingleDetail(Context context, SignItemEntity itemEntity,String recordTime) {
        Intent intent = new Intent(context, UrineRoutineSingleItemDetailActivity.class);
        Bundle bunble = new Bundle();
        bunble.putString("recordTime",recordTime);
        bunble.putSerializable("item", itemEntity);
        intent.putExtras(bunble);
        context.startActivity(intent);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                this.finish();
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.record_btn:
                UrineRoutineTestActivity.action2UrineRoutineTestActivity(this);
                break;
            case R.id.btn_title_right2:
                // The item id is passed as the list screen's "type", which that screen uses to
                // query its entries.
                UrineRoutineSingleListActivity.action2UrineSingList(this, signItemEntity.getItemId(), signItemEntity.getItemName());
                break;
            case R.id.btn_title_right:
                RoutineUrineTestListActivity.actionToRoutineUrineTestListActivity(this);
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿大夫单项详情页";
    }
}
