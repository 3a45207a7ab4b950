/*
 * Shows the stored ECG readings as a list grouped by date and lets the user share a snapshot of
 * it. initView loads the entries once from ECGLogic into items. The adapter draws that list, and
 * onItemClick reads it by position to open ECGTrendAndStaticsActivity. Sharing runs in a fixed
 * order: the share tap registers this activity with ScreenShareLogic, renders ll_ecg to a file and
 * uploads it. One of the two upload callbacks then closes the wait dialog, resets flag and
 * unregisters. The file field carries the snapshot from the tap to the success callback.
 */
package com.vellator.lovehealth.healthTool.ecg;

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
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.ArrayList;

public class ECGListActivity extends BaseForegroundAdActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, ScreenShareObserver {
    private ECGListAdapter reportAdapter;
    private Context mContext;
    /**
     * The same list object is handed to the adapter, so the positions onItemClick receives match
     * the rows on screen.
     */
    private ArrayList<ECGListItemEntity> items = new ArrayList<>();
    @BindView(R.id.lv_ecg)
    ListView lv_ecg;
    @BindView(R.id.ll_ecg)
    LinearLayout ll_ecg;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView shareBtn;
    @BindView(R.id.ask_btn)
    Button ask_btn;
    private ShareBoardPicker share;
    private File file;
    /**
     * True while no share upload is pending. It stops a second upload from starting until a
     * callback or cancelling the wait dialog sets it back.
     */
    private boolean flag = true;

    /**
     * Starts the list with no extras, because initView reads all data from the database.
     */
    public static void actionToECGListActivity(Context context) {
        Intent intent = new Intent(context, ECGListActivity.class);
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
        // Loaded once here; nothing in this class reloads it later.
        items = ECGLogic.getInstance().getECGListData(mContext);
        reportAdapter = new ECGListAdapter(mContext, items);
        lv_ecg.setAdapter(reportAdapter);
        lv_ecg.setOnItemClickListener(this);
        ((ViewGroup) lv_ecg.getParent()).addView(promptView);
        lv_ecg.setEmptyView(promptView);

        textTitleCenter.setText(R.string.ecg_list);
        btnTitleLeft.setOnClickListener(this);
        ask_btn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        // When getSourceApp returns "1", the share button gets a different background; any other
        // value keeps the layout's default.
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.btn_title_right:
                // flag stays false until onGetUpImgSucc, onGetUpImgFailed or cancelling the wait
                // dialog sets it true, so repeated taps during an upload do nothing.
                if (flag) {
                    flag = false;
                    HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (!flag) {
                                flag = true;
                            }
                        }
                    });
                    // Registering before the upload lets the result callback reach this activity;
                    // both callbacks unregister again.
                    ScreenShareLogic.getInstance().addObserver(this);
                    // Renders ll_ecg with the given drawable resource into a file. The file is
                    // kept in the field because the success callback attaches the same file to the
                    // share panel.
                    file = ScreenShareLogic.getInstance().getShareImageFile(this, ll_ecg, R.drawable.adv);
                    // Uploads using the file's name and path. The list screen passes 11 as the
                    // first argument, while the detail screen passes 10.
                    ScreenShareLogic.getInstance().upImg(11, file.getName(), file.getAbsolutePath(), 1);//上传图片
                }
                break;
            case R.id.btn_title_left:
                finish();
                 break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the entry's result (the image URL parsed by ECGLogic), its time, a fixed title
        // and its description to the detail screen.
        ECGTrendAndStaticsActivity.actionToECGTrendAndStaticsActivity(mContext, items.get(position).getResult(),
                items.get(position).getTime(), "心电图", items.get(position).getDesc());
    }


    /**
     * 上传图片成功回调
     *
     * @param entity
     */
    @Override
    public void onGetUpImgSucc(PicPostEntity entity) {
        // Sharing is re-enabled before the panel opens, so the user can share again after closing
        // it.
        flag = true;
        HaloToast.dismissWaitDialog();
        // The panel combines the URL from the upload result with the local snapshot in file, which
        // onClick set.
        new ShareVellaTor.Builder().setContext(ECGListActivity.this)
                .setBusinType(ShareVellaTor.BusinType.SHARE_HEART_JUMP_TREND)
                .setUrl(entity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(file)
                .setmType( 1 )
                .setmServiceId("0")
                .build()
                .show();
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    /**
     * 上传图片失败回调
     *
     * @param status
     */
    @Override
    public void onGetUpImgFailed(int status, String errInfo) {
        flag = true;
        HaloToast.dismissWaitDialog();
        // Falls back to a fixed failure message when the callback gives no error text.
        if (TextUtils.isEmpty(errInfo)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errInfo, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share picker only when a picker is set and data came back.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {return "心电趋势图统计页";}
}
