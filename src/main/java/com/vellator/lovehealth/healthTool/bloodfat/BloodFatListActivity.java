/*
 * Shows the stored blood-fat records as a list, opens the detail screen for a tapped record, and
 * shares a screenshot of the list. initView loads the rows once through BloodFatLogic and passes
 * them to a list adapter. The share button renders ll_ecg to an image file and uploads it through
 * ScreenShareLogic. The screen then waits for one of the two observer callbacks, which close the
 * wait dialog, re-enable sharing and show either the share board or a toast.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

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
import com.vellator.lovehealth.healthTool.bodycomposition.BodyCompositionListAdapter;
import com.vellator.lovehealth.healthTool.ecg.ECGListItemEntity;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.ArrayList;

public class BloodFatListActivity extends BaseForegroundAdActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener, ScreenShareObserver {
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
    private BodyCompositionListAdapter reportAdapter;
    /**
     * Rows built by BloodFatLogic. onItemClick looks up rows in this list by position, so it must
     * be the same list the adapter was given.
     */
    private ArrayList<ECGListItemEntity> items = new ArrayList<>();
    /**
     * Image made for the current share, kept so that onGetUpImgSucc can hand the same file to the
     * share board.
     */
    private File file;
    private Context mContext;
    /**
     * True while no share upload is running. It is set false when an upload starts and back to
     * true on cancel, success or failure, so repeated taps start at most one upload at a time.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_list);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        mContext = this;
        // Rows come grouped by date, and only the first row of each date carries that date.
        items = BloodFatLogic.getInstance().getBLoodFatListData(mContext);
        reportAdapter = new BodyCompositionListAdapter(mContext, items);
        lv_ecg.setAdapter(reportAdapter);
        lv_ecg.setOnItemClickListener(this);
        ((ViewGroup) lv_ecg.getParent()).addView(promptView);
        lv_ecg.setEmptyView(promptView);
        textTitleCenter.setText(R.string.bloodfat_check);
        btnTitleLeft.setOnClickListener(this);
        ask_btn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        // The share_normal background is set only when the source app id is "1"; otherwise the
        // button keeps its layout look.
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                if (flag) {
                    flag = false;
                    HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (!flag)
                                flag = true;
                        }
                    });
                    // The observer is registered before the upload starts so the result callback
                    // reaches this screen; both callbacks remove it again.
                    ScreenShareLogic.getInstance().addObserver(this);
                    file = ScreenShareLogic.getInstance().getShareImageFile(this, ll_ecg, R.drawable.adv);
                    // The result comes back through onGetUpImgSucc or onGetUpImgFailed, never as a
                    // return value.
                    ScreenShareLogic.getInstance().upImg(25, file.getName(), file.getAbsolutePath(), 1);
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
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A row carries only the record id, so the full DownItem is read again from the database
        // before the detail screen opens.
        DownItem item = DbOperator.getInstance().getById(items.get(position).getId());
        BloodFatDetailActivity.actionToBloodFatDetailActivity(mContext, item);
    }

    /**
     * Starts the screen with no extras; all data is read from the database in initView.
     */
    public static void actionToBloodFatListActivity(Context context) {
        Intent intent = new Intent(context, BloodFatListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "人体成分分析页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onGetUpImgSucc(PicPostEntity data) {
        // Re-enables sharing and closes the wait dialog before showing the share board, which
        // links to the uploaded image's URL and shows the local file.
        flag = true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder().setContext(this)
                .setmType(1)
                .setmServiceId("0")
                .setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_FAT_TREND)
                .setUrl(data.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(file)
                .build().show();
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int code, String msg) {
        flag = true;
        HaloToast.dismissWaitDialog();
        // A null or empty message falls back to a fixed failure text.
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // share is never assigned in this class, so the call is skipped while it is null.
        if (data != null && share != null)
            share.activityResult(requestCode, resultCode, data);
    }

}
