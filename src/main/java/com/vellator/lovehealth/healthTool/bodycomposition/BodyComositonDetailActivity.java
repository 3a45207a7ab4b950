/*
 * Shows one body composition record as an expandable list whose groups all start open, and lets
 * the user share a capture of the page. The record arrives as a serializable Intent extra written
 * by actionToBodyComositonDetailActivity and read in onCreate. It then feeds the time label and
 * MyRecordLogic, whose values fill BwDetailAdapter. Sharing registers this screen with
 * ScreenShareLogic, captures scrollview_bw into a file and uploads it. The result comes back
 * through onGetUpImgSucc or onGetUpImgFailed, and each of them clears the wait dialog, re-enables
 * sharing and unregisters.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.healthTool.main.SpecificValueEntity;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.List;

/**
 * 人体成分分析的详情列表
 */

public class BodyComositonDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener, ScreenShareObserver, ExpandableListView.OnGroupClickListener {

    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.btn_title_right2)
    TextView btnRight2;
    @BindView(R.id.btn_title_right)
    TextView shareBtn;
    @BindView(R.id.listView_detail)
    ExpandableListView listView_detail;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ask_btn)
    Button ask_btn;
    /**
     * Image captured from scrollview_bw at share time, kept so the success callback can hand the
     * same file to the share board.
     */
    private File file;

    @BindView(R.id.scrollview_bw)
    ScrollView scrollview_bw;
    /**
     * Receives forwarded activity results, but only while it is non-null.
     */
    private ShareBoardPicker share;

    /**
     * True while no share upload is pending. A share tap sets it false, and either upload callback
     * or cancelling the wait dialog sets it back to true.
     */
    private boolean flag = true;

    /**
     * The chosen record, read from the Intent in onCreate, so a screen made again shows its own
     * record.
     */
    private DownItem mItem;

    /**
     * 进入人体成分详情
     */
    public static void actionToBodyComositonDetailActivity(Context context, DownItem item) {
        Intent intent = new Intent(context,
                BodyComositonDetailActivity.class);
        // The key "item" must match the one onCreate reads, and the DownItem travels as a
        // Serializable extra.
        intent.putExtra("item", item);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodycomposition_detail2);

        ButterKnife.bind(this);
        // Must run after bind and before initView and setData, because both read mItem, so this
        // screen has to be started with the "item" extra present.
        mItem = (DownItem) getIntent().getSerializableExtra("item");

        initView();
        setData();
    }

    private void initView() {
        titleLeft.setOnClickListener(this);
        titleCenter.setText(R.string.body_composition);
        btnRight2.setOnClickListener(this);
        btnRight2.setBackgroundResource(R.drawable.list_btn);
        shareBtn.setOnClickListener(this);
        // The share icon background is swapped only when the source app string equals "1";
        // otherwise the layout's own background stays.
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
        ask_btn.setOnClickListener(this);

        // Group clicks go to onGroupClick, which opens pages instead of toggling groups.
        listView_detail.setOnGroupClickListener(this);

        tv_time.setText(mItem.getTime());
    }

    /**
     * 设置数据给布局
     */
    private void setData() {


        // Values come from MyRecordLogic for this record, and the adapter also gets the record's
        // source and time.
        List<SpecificValueEntity> bodyComDatas = MyRecordLogic.getInstance().getLastRecordBW3(this, mItem);
        BwDetailAdapter bwDetailAdapter = new BwDetailAdapter(this, bodyComDatas, mItem.getSource(), mItem.getTime());

        listView_detail.setAdapter(bwDetailAdapter);
        // Every group is opened once here; since onGroupClick returns true, the user can't
        // collapse them afterwards.
        for (int i = 0; i < bwDetailAdapter.getGroupCount(); i++) {
            listView_detail.expandGroup(i);

        }

        //延时将页面滚动到顶部
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 500 ms later, after the expanded groups have had time to
                // lay out, so the page is shown from its top.
                scrollview_bw.scrollTo(0, 0);
            }
        }, 500);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.btn_title_left:
                // Opens the record screen without finishing this one, unlike the back key, which
                // finishes first.
                MyRecordActivity.actionToMyRecordActivity(BodyComositonDetailActivity.this);

                break;
            case R.id.btn_title_right:

                // A second tap while an upload is pending does nothing.
                if (flag) {
                    //分享
                    flag = false;
                    // Cancelling the wait dialog only re-enables sharing. It doesn't remove the
                    // observer, so a later upload result still reaches the callbacks.
                    HaloToast.showNewWaitDialog(BodyComositonDetailActivity.this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (!flag) {
                                flag = true;
                            }

                        }
                    });

                    // Registering before the upload starts means this screen is already listening
                    // when the result callback arrives.
                    ScreenShareLogic.getInstance().addObserver(BodyComositonDetailActivity.this);
                    // The captured file is reused in onGetUpImgSucc, so it must stay in the field
                    // until then.
                    file = ScreenShareLogic.getInstance().getShareImageFile(this, scrollview_bw, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(23, file.getName(), file.getAbsolutePath(), 1);

                }

                break;
            case R.id.btn_title_right2:

                BodyCompositionListActivity.actionToBodyCompositionListActivity(BodyComositonDetailActivity.this);

                break;
        }
    }

    @Override
    public void onGetUpImgSucc(final PicPostEntity entity) {

        flag = true;

        HaloToast.dismissWaitDialog();
        // The share board gets the uploaded image's URL from the response plus the local file;
        // service id "0" and type 1 are passed as they stand.
        new ShareVellaTor.Builder().setContext(BodyComositonDetailActivity.this).
                setmType(1).
                setmServiceId("0").
                setBusinType(ShareVellaTor.BusinType.SHARE_BODY_TREND_BODY).
                setUrl(entity.getData().getUrl()).
                setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE).
                setImgOfFile(file).
                build().
                show();

        // Unregistering here, and in onGetUpImgFailed, pairs each registration from a share tap
        // with one removal.
        ScreenShareLogic.getInstance().removeObserver(BodyComositonDetailActivity.this);

    }

    @Override
    public void onGetUpImgFailed(int code, String message) {
        flag = true;
        HaloToast.dismissWaitDialog();
        // A null or empty message falls back to a fixed failure text.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(BodyComositonDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BodyComositonDetailActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(BodyComositonDetailActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the share picker only when both the Intent and the picker are non-null.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen first, and the record screen is then started
        // anew.
        MyRecordActivity.actionToMyRecordActivity(BodyComositonDetailActivity.this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "人体成分详情界面";
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Group 0 opens the getBwUrl page and group 1 the getMuscleFatUrl page, both through the
        // mall web view; other groups open nothing.
        if (groupPosition == 0) {
            VellatorMallWebviewActivity.actionToVellatorMallActivity(BodyComositonDetailActivity.this,
                    ParameterUtil.getBwUrl());
        } else if (groupPosition == 1) {
            VellatorMallWebviewActivity.actionToVellatorMallActivity(BodyComositonDetailActivity.this,
                    ParameterUtil.getMuscleFatUrl());
        }

        // Returning true marks the click handled, so the list never expands or collapses the group
        // itself.
        return true;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
