/*
 * Lists stored body composition records, opens one in BodyComositonDetailActivity when tapped, and
 * shares a capture of the page. Records come from BodyCompositionLogic as ECGListItemEntity rows.
 * The same list object backs both the adapter and onItemClick, which turns a row's id back into a
 * DownItem through DbOperator. Sharing registers with ScreenShareLogic, captures ll_ecg to a file
 * and uploads it. The success or failure callback then dismisses the wait dialog, re-enables
 * sharing and unregisters, and the flag field allows one pending upload at a time.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.ecg.ECGListItemEntity;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.ArrayList;

/**
 * 人体成分数据列表
 */
public class BodyCompositionListActivity extends BaseForegroundAdActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ScreenShareObserver {

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView shareBtn;
    @BindView(R.id.lv_ecg)
    ListView lv_ecg;
    @BindView(R.id.ll_ecg)
    LinearLayout ll_ecg;
    @BindView(R.id.ask_btn)
    Button ask_btn;
    private ShareBoardPicker share;
    /**
     * File captured at share time and reused by onGetUpImgSucc.
     */
    private File file;

    private BodyCompositionListAdapter reportAdapter;
    /**
     * Replaced in initView by the loaded list, which the adapter then holds too, so positions from
     * onItemClick index the rows shown.
     */
    private ArrayList<ECGListItemEntity> items = new ArrayList<>();
    private Context mContext;
    /**
     * True while no share upload is pending; set false by a share tap and back to true by either
     * callback or by cancelling the wait dialog.
     */
    private boolean flag = true;

    public static void actionToBodyCompositionListActivity(Context context) {
        Intent intent = new Intent(context,
                BodyCompositionListActivity.class);
        // Starts with no extras, since the list loads its own data in onCreate.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_list);

        ButterKnife.bind(this);
        initView();
    }


    void initView() {
        mContext = this;

        // Loaded only here, in initView.
        items = BodyCompositionLogic.getInstance().getBWListData(mContext);

        reportAdapter = new BodyCompositionListAdapter(mContext, items);
        lv_ecg.setAdapter(reportAdapter);
        lv_ecg.setOnItemClickListener(this);
        ((ViewGroup)lv_ecg.getParent()).addView(promptView);
        // The prompt view added to the list's parent takes the list's place while the adapter has
        // no rows.
        lv_ecg.setEmptyView(promptView);

        textTitleCenter.setText(R.string.body_composition_check);
        btnTitleLeft.setOnClickListener(this);
        ask_btn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        // The share icon background changes only when the source app string equals "1".
        if(HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.btn_title_left:
                // The left button just finishes, returning to whatever screen started this one.
                finish();
                break;
            case R.id.btn_title_right:
                // A tap while an upload is pending is ignored.
                if(flag){

                    flag = false;
                    // Cancelling the dialog re-enables sharing but leaves the observer registered,
                    // so a later result still reaches the callbacks.
                    HaloToast.showNewWaitDialog(BodyCompositionListActivity.this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if(!flag) {
                                flag = true;
                            }
                        }
                    });

                    // Registered before upImg starts, so the result has a listener when it
                    // arrives.
                    ScreenShareLogic.getInstance().addObserver(BodyCompositionListActivity.this);
                    file = ScreenShareLogic.getInstance().getShareImageFile(this, ll_ecg, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(23, file.getName(), file.getAbsolutePath(), 1);
                }


                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly because the adapter shows items in the same order. The
        // row's id is looked up in the database to get the full DownItem the detail screen needs.
        DownItem downItem = DbOperator.getInstance().getById(items.get(position).getId());
        BodyComositonDetailActivity.actionToBodyComositonDetailActivity(mContext, downItem);
    }


    @Override
    public void onGetUpImgSucc(final PicPostEntity entity) {
        flag = true;

        HaloToast.dismissWaitDialog();
        // Passes the uploaded image's URL from the response and the local file to the share board.
        new ShareVellaTor.Builder().setContext(BodyCompositionListActivity.this).
                setmType(1).
                setmServiceId("0").
                setBusinType(ShareVellaTor.BusinType.SHARE_BODY_TREND_BODY).
                setUrl(entity.getData().getUrl()).
                setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE).
                setImgOfFile(file).
                build().
                show();

        // Unregistering in both callbacks pairs each registration with one removal.
        ScreenShareLogic.getInstance().removeObserver(BodyCompositionListActivity.this);

    }

    @Override
    public void onGetUpImgFailed(int code, String message) {

        flag = true;
        HaloToast.dismissWaitDialog();
        // A null or empty message falls back to a fixed failure text.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(BodyCompositionListActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BodyCompositionListActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(BodyCompositionListActivity.this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only when both the Intent and share are non-null.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "人体成分分析记录";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
