/*
 * Collects photos of both sides of an identity card and uploads them, then either continues
 * account opening or runs an account operation. Tapping a card image opens CameraActivity with
 * type 1 or 2, and onActivityResult stores the returned path in path1 or path2 according to that
 * type. The next button compresses both photos, renames them to .jpg and hands two request entries
 * to the UpLoadIDCardLogic singleton, whose results arrive through the UpLoadImageObserver
 * methods. For e-card type 2 a good upload triggers an ECardOperateLogic call that reports back
 * through the ECardOperateObserver methods; otherwise the returned values go into OpenEcardLogic's
 * request data and the bind-card screen opens.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.observer.ECardOperateObserver;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.util.http.ProgressListener;
import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.OpenEcardLogic;
import com.vellator.lovehealth.pufaecard.controller.UpLoadIDCardLogic;
import com.vellator.lovehealth.pufaecard.observer.UpLoadImageObserver;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;
import com.wildma.idcardcamera.camera.CameraActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

public class OpenECardUploadIDCardActivity extends OpenECardBaseActivity implements View.OnClickListener, UpLoadImageObserver, ECardOperateObserver {
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.iv_card_1)
    RoundAngleImageView iv_card_1;
    @BindView(R.id.iv_card_2)
    RoundAngleImageView iv_card_2;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.ll_upload)
    LinearLayout ll_upload;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.tv_tips_1)
    TextView tv_tips_1;
    @BindView(R.id.tv_tips_2)
    TextView tv_tips_2;

    private Context mContext;
    private String path1;
    private String path2;
    /**
     * Which card image the camera was last opened for: 1 for iv_card_1 and path1, 2 for iv_card_2
     * and path2, and 0 until one is tapped.
     */
    private int type = 0;
    private String name;
    /**
     * Holds the paths passed to Luban; onBtnNext rebuilds it from path1 and path2 before
     * compressing, so the entries added in onActivityResult never reach the compressor.
     */
    List<String> fileList = new ArrayList<String>();

    public static void action2OpenECardUploadIDCardActivity(Context context, int eCardType, String name) {
        Intent intent = new Intent(context, OpenECardUploadIDCardActivity.class);
        intent.putExtra("eCardType", eCardType);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ecard_upload_idcard);
        ButterKnife.bind(this);
        mContext = this;
        // The observer is added here and removed in onDestroy, so upload callbacks reach this
        // screen only while it exists.
        UpLoadIDCardLogic.getInstance().addObserver(this);
        initView();
        // Type 2 shows a fixed step image; every other type lets the base class set the image
        // through initStepUI.
        if (getECardType() == 2) {
            iv_status.setImageResource(R.drawable.icon_pufa_account_update_step2);
        } else {
            initStepUI(iv_status);
        }
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        iv_card_1.setOnClickListener(this);
        iv_card_2.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        text_title_center.setText(getTitleOfOpenECardTypeIIorIII());

        // The update text is made visible only for e-card type 2; for other types it keeps the
        // visibility set in the layout.
        if (getECardType() == 2) {
            tv_update.setVisibility(View.VISIBLE);
        }

        Intent intent = getIntent();
        if (null != intent) {
            name = intent.getStringExtra("name");
            // The name extra is formatted into both tip strings; a missing extra passes null to
            // the format.
            tv_tips_1.setText(getString(R.string.pufa_account_upload_idcard_tip1, name));
            tv_tips_2.setText(getString(R.string.pufa_account_upload_idcard_tip2, name));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

            case R.id.iv_card_1:
                type = 1;
                // type is set before the camera launches so that onActivityResult knows which
                // image the returned path belongs to, because both sides share one request code.
                CameraActivity.toCameraActivity(this, type);
                break;

            case R.id.iv_card_2:
                type = 2;
                CameraActivity.toCameraActivity(this, type);
                break;
            case R.id.btn_next:
                onBtnNext();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // request and result codes of the ID card camera
        if (requestCode == 17 && resultCode == 18) {
            String imgPath = CameraActivity.getImagePath(data);
            // A null or empty path leaves the previous photo and its path unchanged.
            if (!TextUtils.isEmpty(imgPath)) {
                if (type == 1) {
                    path1 = imgPath;
                    fileList.add(path1);
                    iv_card_1.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                } else if (type == 2) {
                    iv_card_2.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                    path2 = imgPath;
                    fileList.add(path2);
                }
            }
        }
    }

    /**
     * Returns the text after the last slash; for example, /a/b/c.jpg gives c.jpg, and a path
     * without a slash is returned whole because lastIndexOf gives -1.
     */
    private String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            return path.substring(path.lastIndexOf("/") + 1);
        }
    }

    /**
     * Swaps the extension after the last dot for .jpg; for example, /a/b/c.png becomes /a/b/c.jpg.
     */
    private String getFileNameofJpg(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            String result = path.substring(0, path.lastIndexOf("."));
            return result + ".jpg";
        }
    }

    private void onBtnNext() {
        final List<PicPostEntity.PicPostRequestData> _dataList = new ArrayList<PicPostEntity.PicPostRequestData>();
        // The first side is checked before the second, and each missing photo stops with its own
        // toast before anything is compressed or uploaded.
        if (TextUtils.isEmpty(path1)) {
            showToast("请上传身份证人像面");
            return;
        }

        if (TextUtils.isEmpty(path2)) {
            showToast("请上传身份证国徽面");
            return;
        }


        try {
            // compress exactly the two current photos, front side first
            fileList.clear();
            fileList.add(path1);
            fileList.add(path2);
            // Luban returns the compressed files in load order, so index 0 is the first side and
            // index 1 the second; files under about 100 KB are skipped by ignoreBy(100).
            List<File> files = Luban.with(this).ignoreBy(100).load(fileList).get();

            path1 = files.get(0).getAbsolutePath();
            path2 = files.get(1).getAbsolutePath();

            String pathNew1 = getFileNameofJpg(path1);
            String pathNew2 = getFileNameofJpg(path2);

            // The files are renamed on disk so that the uploaded names end in .jpg, and path1 and
            // path2 are then pointed at the new names.
            FileUtil.renameFile(path1, pathNew1);
            FileUtil.renameFile(path2, pathNew2);

            path1 = pathNew1;
            path2 = pathNew2;

        } catch (IOException e) {
            e.printStackTrace();
        }

        PicPostEntity.PicPostRequestData _data = new PicPostEntity.PicPostRequestData();
        // The two entries share type, id and fileType and differ only in ordernum (1 and 2) and
        // file; type is 28 for e-card type 2 and 27 otherwise.
        _data.type = getECardType() == 2 ? 28 : 27;
        _data.id = 1;
        _data.ordernum = 1;
        _data.fileType = 1;
        _data.fileSize = 0;
        _data.fileName = getFileName(path1);
        _data.filePath = path1;
        _dataList.add(_data);

        PicPostEntity.PicPostRequestData _data2 = new PicPostEntity.PicPostRequestData();
        _data2.type = getECardType() == 2 ? 28 : 27;
        _data2.id = 1;
        _data2.ordernum = 2;
        _data2.fileType = 1;
        _data2.fileSize = 0;
        _data2.fileName = getFileName(path2);
        _data2.filePath = path2;
        _dataList.add(_data2);

        String waitMsg = "请稍候...";
        String extra = null;
        // For type 2 a different wait message is shown and UpLoadIDCardLogic's extra value goes
        // along with the upload; otherwise extra stays null.
        if (getECardType() == 2) {
            waitMsg = "账户正在升级中，请不要离开此页面...";
            extra = UpLoadIDCardLogic.getInstance().getExtra();
        }

        // The dialog is closed in the upload callbacks or, after a type 2 upload succeeds, in the
        // operate callbacks.
        HaloToast.showNewWaitDialog(this, false, waitMsg);

        // Queues the two entries, then upImg starts the upload; progress events are ignored here,
        // so the screen reacts only to the observer callbacks.
        UpLoadIDCardLogic.getInstance().creatImageQueue(_dataList);
        UpLoadIDCardLogic.getInstance().upImg(new ProgressListener() {
            @Override
            public void setFileSize(long fileSize) {

            }

            @Override
            public void transferred(long num) {

            }

            @Override
            public void finish() {

            }
        }, extra);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpLoadIDCardLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgSucc(PicPostEntity basicEntity) {
        // An id of "0" in the response marks the upload as accepted; any other id counts as
        // rejected, and its smlurl text, if present, is shown as the reason.
        if (basicEntity.getData().getId().equals("0")) {
            if (getECardType() == 2) {
                // The observer is registered only now and removed in both operate callbacks, so it
                // is held for just this one call.
                ECardOperateLogic.getInstance().addObserver(this);
                ECardOperateLogic.getInstance().eCardOperate("Pufa", 4, "", basicEntity.getData().getUrl(), "", "");
            } else {
                HaloToast.dismissWaitDialog();
                // The response's smlurl and url are stored as the identity fields of the shared
                // open-card request for the following steps.
                OpenEcardLogic.getInstance().getRequestData().identityCardNum = basicEntity.getData().getSmlurl();
                OpenEcardLogic.getInstance().getRequestData().identityId = basicEntity.getData().getUrl();

                OpenECardBindCardActivity.action2OpenECardBindCardActivity(mContext, getECardType());
            }
        } else {
            HaloToast.dismissWaitDialog();
            if (!TextUtils.isEmpty(basicEntity.getData().getSmlurl())) {
                showToast(basicEntity.getData().getSmlurl());
            } else {
                showToast("上传照片不符合要求，请重新上传");
            }
        }
    }

    @Override
    public void onGetUpImgFailed(int errorCode, String errorMsg) {
        // A failure with an empty message only closes the dialog and shows no toast.
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "上传身份证照片";
    }

    @Override
    public int getECardStep() {
        // Reports 1 as this screen's step number to the base class.
        return 1;
    }

    @Override
    public void formCheck() {

    }

    @Override
    public void onECardOperateSucc(ECardOperateEntity basicEntity) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);

        // After a successful operation the cached e-card type is set to 1, and an
        // OperateFinishEvent is posted on the default EventBus before this screen finishes.
        UserCache.getInstance().setMyECardType(1);

        OperateFinishEvent operateFinishEvent = new OperateFinishEvent();
        EventBus.getDefault().post(operateFinishEvent);

        finish();
    }

    @Override
    public void onECardOperateFail(int errorCode, String errorMsg) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);

        // An empty error message falls back to a fixed failure text, so the user always sees a
        // toast here.
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        } else {
            showToast("升级失败");
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
