/*
 * Lists the history of one blood fat item in an expandable list that keeps at most one group open.
 * It also shows a colour legend with its fourth entry hidden, and can share a screenshot of the
 * list area. The item type, title, unit and share type are kept in static fields set by
 * actionToBloodFatItemListActivity rather than in the Intent, so each instance reads whatever the
 * latest launch stored. onCreate builds the views and legend in initView, then loads the list in
 * setData. Sharing follows the same guarded upload and observer callback path as the detail
 * screen, but uses ll_bw_list and mShareType.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 血脂每一项历史数据记录界面
 * */

public class BloodFatItemListActivity extends BaseForegroundAdActivity implements View.OnClickListener, ExpandableListView.OnGroupExpandListener, ScreenShareObserver {
    /**
     * Both are set during onCreate. onGroupExpand reads adapter, which setData assigns before any
     * group can be expanded.
     */
    private ExpandableListView list = null;            // 扩展列表对象
    private BodyFatItemListAdapter adapter = null;     // 数据扩展列表适配器
    private ArrayList<DownItem> mItems = new ArrayList<DownItem>();
    /**
     * Static so the launcher method can hand values over without extras. All instances share these
     * values, and a later launch overwrites them.
     */
    private static String mBWType;
    private static String mTitle;

    private TextView titleLeft;
    private TextView titleCenter;
    private TextView shareBtn;
    private ShareBoardPicker share;
    private TextView btn_title_right2;

    private float[] bloodFatValueArray = null;

    // indicator
    private static String mBwUnit;
    /**
     * These are found only after view_listview_indicator has been added to ll_indicator, because
     * they live in that inflated layout.
     */
    private TextView tv_color1;
    private TextView tv_color2;
    private TextView tv_color3;
    private TextView tv_color4;
    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_title3;
    private TextView tv_title4;
    private LinearLayout ll_indicator;
    private LinearLayout ll_indicator_item4;

    private Button record_btn;
    private Button ask_btn;

    private LinearLayout ll_bw_list;
    private LinearLayout ll_record;

    // 血脂记录列表
    private List<SpecificValueItem> specificValueEntityLst;

    private File file;

    /**
     * Upload type for sharing, supplied by the caller instead of being fixed.
     */
    private static int mShareType;

    public static void actionToBloodFatItemListActivity(Context context, String mBWType, String mTitle, String mBwUnit, int mShareType) {
        BloodFatItemListActivity.mBWType = mBWType;
        BloodFatItemListActivity.mTitle = mTitle;
        BloodFatItemListActivity.mBwUnit = mBwUnit;
        BloodFatItemListActivity.mShareType = mShareType;
        // No extras are attached, because everything this screen needs was stored in the static
        // fields just above.
        context.startActivity(new Intent(context, BloodFatItemListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_composition_list);
        initView();
        setData();
    }

    private void initView() {
        list = (ExpandableListView) findViewById(R.id.list_detaillist);
        list.setOnGroupExpandListener(this);

        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        titleCenter = (TextView) findViewById(R.id.text_title_center);
        // mTitle comes from the static field, so it is null if the screen starts without the
        // launcher method.
        titleCenter.setText(mTitle); // 设置Title

        btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
        btn_title_right2.setOnClickListener(this);
        // Styled as a trend button, but its click only finishes this screen, as the left button
        // does.
        btn_title_right2.setBackgroundResource(R.drawable.trend_btn);

        shareBtn = (TextView) findViewById(R.id.btn_title_right);
        shareBtn.setOnClickListener(this);
        if(HealthApplication.getSourceApp().equals("1")){
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }

        ll_bw_list = (LinearLayout) findViewById(R.id.ll_bw_list);

        record_btn = (Button) findViewById(R.id.record_btn); // 记录按钮
        record_btn.setOnClickListener(this);

        ask_btn = (Button) findViewById(R.id.ask_btn);
        ask_btn.setOnClickListener(this);

        ll_record = (LinearLayout) findViewById(R.id.ll_record);
        // The record section is hidden on this screen.
        ll_record.setVisibility(View.GONE);


        // 初始化indicator
        ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
        // Inflated without a parent, so the indicator root's own layout params are ignored.
        // removeAllViews then keeps exactly one indicator in ll_indicator.
        View inflaterView = getLayoutInflater().inflate(R.layout.view_listview_indicator, null);
        ll_indicator.removeAllViews();
        ll_indicator.addView(inflaterView);
        // The activity's findViewById finds these only because the indicator was attached to
        // ll_indicator just above.
        tv_color1 = (TextView) findViewById(R.id.tv_color1);
        tv_color2 = (TextView) findViewById(R.id.tv_color2);
        tv_color3 = (TextView) findViewById(R.id.tv_color3);
        tv_color4 = (TextView) findViewById(R.id.tv_color4);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_title4 = (TextView) findViewById(R.id.tv_title4);
        ll_indicator_item4 = (LinearLayout) findViewById(R.id.ll_indicator_item4);

        initIndicator();
    }

    private void initIndicator() {

        // Only titles two and three get text here, and item four is hidden; the colours and the
        // first title keep their layout values.
        tv_title2.setText(R.string.str_bmi_item7);
        tv_title3.setText(R.string.str_bmi_item5);
        ll_indicator_item4.setVisibility(View.GONE);

    }


    private void setData() {

        // Loads the entries for the item type stored by the launcher.
        specificValueEntityLst = BloodFatLogic.getInstance().getListData(mBWType);
        adapter = new BodyFatItemListAdapter(this, mBWType, mTitle, mBwUnit, specificValueEntityLst);
        list.setAdapter(adapter);

    }


    /**
     * true when no share upload is pending. A share click clears it, and either callback or
     * cancelling the wait dialog restores it.
     */
    private boolean flag = true;

    @Override
    public void onGetUpImgSucc(PicPostEntity picPostEntity) {
        flag = true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder()
                .setContext(this)
                .setmType(1)
                .setmServiceId("0")
                .setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_FAT_TREND)
                .setUrl(picPostEntity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(file)
                .build()
                .show();
        // Unregistering after either outcome keeps later uploads from reaching this screen.
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int code, String errorText) {
        flag = true;
        HaloToast.dismissWaitDialog();
        if (TextUtils.isEmpty(errorText)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right2:
                // The trend button closes this screen, like the left title button.
                finish();
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:

                // The flag blocks a second upload while one is pending. Cancelling the dialog
                // re-arms it without stopping the upload or unregistering.
                if (flag) {
                    flag = false;
                    HaloToast.showNewWaitDialog(BloodFatItemListActivity.this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (!flag) {
                                flag = true;
                            }
                        }
                    });
                    ScreenShareLogic.getInstance().addObserver(BloodFatItemListActivity.this);
                    // The share image is built from the list container ll_bw_list.
                    file = ScreenShareLogic.getInstance().getShareImageFile(BloodFatItemListActivity.this, ll_bw_list, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(mShareType, file.getName(), file.getAbsolutePath(), 1);
                }

                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 分组展开只允许同时一组展开，其他组收起
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every other group: with four groups, expanding group 2 collapses groups 0, 1
        // and 3, so only group 2 stays open.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                list.collapseGroup(i);
            }
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name returned to the base activity for its page counting.
        return "血脂单项历史页面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Opts this screen in to the base activity's foreground ad.
        return true;
    }
}
