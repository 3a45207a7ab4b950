/*
 * Shows one ECG reading: its chart image, recording time and optional diagnosis text. Buttons let
 * the user enlarge the image, open the history list and share. The caller's values travel through
 * static fields, set just before the activity starts, and initView copies them into the views
 * once. Sharing runs in the same order as in ECGListActivity: tap, register as an observer,
 * snapshot ll_ecg, upload. One callback then resets flag, closes the wait dialog and unregisters.
 * Both back and the left title button open MyRecordActivity.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.vellator.lovehealth.healthConsult.ui.PhotoImageViewActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ECGTrendAndStaticsActivity extends BaseForegroundAdActivity implements View.OnClickListener, ScreenShareObserver {

    /**
     * These are static, so every instance sees the values from the most recent launch call; they
     * are not carried in the Intent.
     */
    private static String mImgUrl, mDate, mName, mDesc;

    @BindView(R.id.ll_ecg)
    LinearLayout ll_ecg;
    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.btn_title_right2)
    TextView btnRight2;
    @BindView(R.id.btn_title_right)
    TextView shareBtn;
    @BindView(R.id.photo)
    ImageView photoView;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.btn_ask)
    Button btn_ask;
    private PhotoViewAttacher attacher;
    private File file;
    private ShareBoardPicker share;
    /**
     * True while no upload is pending. The share tap sets it false, and the callbacks or
     * cancelling the wait dialog set it back.
     */
    private boolean flag = true;

    /**
     * Stores the values before starting the activity, so that initView, which runs later in
     * onCreate, can read them. Any later call replaces them for open instances too.
     */
    public static void actionToECGTrendAndStaticsActivity(Context context, String imgUrl, String date,
                                                          String name, String desc) {
        mImgUrl = imgUrl;
        mDate = date;
        mName = name;
        mDesc = desc;
        Intent intent = new Intent(context, ECGTrendAndStaticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_check);
        ButterKnife.bind(this);
         initView();
    }

    private void initView() {
        // Loads the chart only when a URL was given; an empty URL leaves the image view as it was
        // laid out.
        if (!TextUtils.isEmpty(mImgUrl)){
            ImageLoader.getInstance().displayImage(mImgUrl,photoView);
        }
        // Tapping the chart opens PhotoImageViewActivity with the same URL; mImg does the same
        // through onClick.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoImageViewActivity.actionToPhotoImageViewActivity(ECGTrendAndStaticsActivity.this,mImgUrl,true);
            }
        });
        titleLeft.setOnClickListener(this);
        titleCenter.setText(mName);
        // With no description the diagnosis line is hidden; otherwise a fixed label is put in
        // front of the text.
        if (TextUtils.isEmpty(mDesc)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText("心电图诊断: " + mDesc);

        }
        btn_ask.setOnClickListener(this);
        // Turns the second right title button into the history-list button that onClick handles.
        btnRight2.setBackgroundResource(R.drawable.list_btn);
        btnRight2.setOnClickListener(this);
        mImg.setOnClickListener(this);
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
        shareBtn.setOnClickListener(this);
        // Fills the time line from a string resource that takes mDate as its argument.
        tv_time.setText(getString(R.string.tool_record_time, mDate));
    }

    /**
     * 上传图片成功回调
     *
     * @param entity
     */
    @Override
    public void onGetUpImgSucc(PicPostEntity entity) {
        flag = true;
        HaloToast.dismissWaitDialog();
        // The panel combines the URL from the upload result with the snapshot file that onClick
        // stored.
        new ShareVellaTor.Builder().setContext(ECGTrendAndStaticsActivity.this)
                .setBusinType(ShareVellaTor.BusinType.SHARE_HEART_JUMP_TREND)
                .setUrl(entity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(file)
                .setmType(1)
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
        // Uses a fixed failure message when no error text arrives.
        if (TextUtils.isEmpty(errInfo)) {
            Toast.makeText(ECGTrendAndStaticsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ECGTrendAndStaticsActivity.this, errInfo, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ask:
                askBtnOnClicked();
                break;
            case R.id.img:
                PhotoImageViewActivity.actionToPhotoImageViewActivity(this, mImgUrl, true);
                break;
            case R.id.btn_title_left:
                // Opens MyRecordActivity without finishing this screen.
                MyRecordActivity.actionToMyRecordActivity(this);
                break;
            case R.id.btn_title_right:
                // While an upload is pending flag is false, so further taps do nothing.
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
                    ScreenShareLogic.getInstance().addObserver(this);
                    // Renders ll_ecg into a file and keeps it in the field for the success
                    // callback; the upload below passes 10 as its first argument.
                    file = ScreenShareLogic.getInstance().getShareImageFile(this, ll_ecg, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(10, file.getName(), file.getAbsolutePath(), 1);//上传图片
                }
                break;
            // 历史记录列表
            case R.id.btn_title_right2 :
                // Opens the history list, which can lead back here again through its onItemClick.
                ECGListActivity.actionToECGListActivity(this);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only when a share picker is set and data came back.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first and then also opens MyRecordActivity, the same
        // target as the left title button.
        super.onBackPressed();
        MyRecordActivity.actionToMyRecordActivity(this);
    }
    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {return "心电趋势图统计页";}

}
