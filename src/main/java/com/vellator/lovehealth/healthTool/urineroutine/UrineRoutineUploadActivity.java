/*
 * Sends one urine test photo through three singleton logic objects in turn: bind the user, upload
 * the image, then poll until the analysis arrives. onCreate registers this activity as an observer
 * of the bind, upload and detail logic, then init shows the photo and requests a bind. A bind
 * success stores the token and starts the upload. An upload success starts a polling subscription,
 * and the first detail result is saved, with onSaveResult opening the detail screen or the retry
 * dialog. Bind and upload failures share one guarded dialog whose cancel button retakes the photo
 * and re-enters init through onActivityResult.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.PhotoUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.niaodaifu.RoutineUrineTestDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

/**
 * 上传尿大夫检测结果页面
 */
public class UrineRoutineUploadActivity extends BaseForegroundAdActivity implements UrineRoutineBindObserver, UrineRoutineUploadObserver, UrineRoutineDetailObserver, View.OnClickListener, UrineSaveObserver {
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.iv_niaodaifu_upload)
    ImageView ivNiaodaifuUpload;
    @BindView(R.id.gif)
    GifImageView gif;
    @BindView(R.id.text)
    TextView text;

    /**
     * Local file path of the photo to upload; onActivityResult replaces it with the retaken
     * photo's path.
     */
    private String imagePath;
    private String ndfServerUrl;
    private String ndfAppKey;
    private String ndfAppSecret;
    /**
     * Set by onUploadSuccess and read on every polling tick, so it must be stored before polling
     * starts.
     */
    private int recordId;
    /**
     * Holds the first detail result; once it is non-null, later detail successes are ignored so
     * saveUpData runs only once.
     */
    private UrineRoutineDetailEntity detailEntity;
    private final int SELECT_PIC_BY_TACK_PHOTO = 1111;
    /**
     * Camera output file; onActivityResult reads its path after a retake.
     */
    private File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_routine_upload);
        ButterKnife.bind(this);
        // The extra key matches the one written by action2UrineUploadActivity.
        imagePath = getIntent().getStringExtra("imagePath");
        // Registration happens before init because init may start a bind whose callbacks are
        // delivered to these observers.
        UrineRoutineBindLogic.getInstance().addObserver(this);
        UrineRoutineUploadLogic.getInstance().addObserver(this);
        UrineRoutineDetailLogic.getInstance().addObserver(this);
        textTitleCenter.setText(R.string.urine_routine_upload_title);

        btnTitleLeft.setOnClickListener(this);
        init();
    }

    /**
     * 页面初始化
     */
    void init() {
        ImageLoader.getInstance().displayImage("file://" + imagePath, ivNiaodaifuUpload);
        gif.setImageResource(R.drawable.urine_upload_upload);
        ndfServerUrl = ParameterUtil.getNdfServerUrl();
        // If the server URL, app key or secret is empty, init stops after showing the photo, so no
        // bind, upload or polling ever starts.
        if (TextUtils.isEmpty(ndfServerUrl)) {
            return;
        }
        ndfAppKey = ParameterUtil.getNdfAppkey();
        if (TextUtils.isEmpty(ndfAppKey)) {
            return;
        }
        ndfAppSecret = ParameterUtil.getNdfAppsecret();
        if (TextUtils.isEmpty(ndfAppSecret)) {
            return;
        }
        UrineRoutineBindLogic.getInstance()
                .onBindNiaoDaiFu(UserCache.getInstance().getPersonId(), ndfServerUrl, ndfAppKey, ndfAppSecret);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿大夫上传";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UrineRoutineBindLogic.getInstance().removeObserver(this);
        UrineRoutineUploadLogic.getInstance().removeObserver(this);
        UrineRoutineDetailLogic.getInstance().removeObserver(this);
        CLog.e("niaodaif", "onDestroy");
        // Stops the interval so getDetails is not called after the activity is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onBindNiaoDaifuSuccess(String token) {
        // The token is cached because each polling tick reads it from UserCache, not from this
        // callback.
        UserCache.getInstance().setNDFUserToken(token);
        UrineRoutineUploadLogic.getInstance().onUploadImage(imagePath, token, ndfServerUrl, ndfAppKey);
        CLog.e("niaodaif", "onBindNiaoDaifuSuccess");
        CLog.e("niaodaif", "personiId==" + UserCache.getInstance().getPersonId());
    }

    @Override
    public void onBindNiaoDaifuFail(int errorcode, String errorMsg) {
        CLog.e("niaodaif", "onBindNiaoDaifuFail");
        showDialog(errorMsg);
    }

    public static void action2UrineUploadActivity(Context context, String imagePath) {
        Intent intent = new Intent(context, UrineRoutineUploadActivity.class);
        intent.putExtra("imagePath", imagePath);
        context.startActivity(intent);
    }

    @Override
    public void onUploadSuccess(int recordId, long created) {
        CLog.e("niaodaif", "onUploadSuccess recordid=" + recordId);
        // Stored before getUrineDetail, whose ticks read this field.
        this.recordId = recordId;
        gif.setImageResource(R.drawable.urine_upload_analysis);
        UrineIdNotifLogic.getInstance().sendRecordId(String.valueOf(recordId));
        getUrineDetail();
    }

    @Override
    public void onUploadFail(int errorcode, String errorMsg) {
        CLog.e("niaodaif", "onUploadFail");
        showDialog(errorMsg);
    }

    @Override
    public void onGetDetailSuccess(UrineRoutineDetailEntity entity) {
        CLog.e("niaodaif", "onGetDetailSuccess");
        // Polling stops at the first success; a request already in flight can still deliver
        // another success, which the detailEntity check absorbs.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (detailEntity != null) {
            return;
        }
        detailEntity = entity;
        // Passes this activity as the UrineSaveObserver, so the save outcome arrives in
        // onSaveResult.
        UrineRoutineDetailLogic.getInstance().saveUpData(entity, this);
    }

    @Override
    public void onGetDetailFail(int errorcode, String errorMessage) {
        CLog.e("niaodaif", "onGetDetailFail");
        // A failed detail request only shows a toast, and polling keeps running.
        showToast(errorMessage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * Stops failures that arrive close together from stacking several dialogs; both buttons clear
     * it.
     */
    private boolean isShowDialog = false;

    private void showDialog(String errorMsg) {
        if (isShowDialog) {
            return;
        }

        // An empty message falls back to the default hint; onSaveResult passes "" to get it.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getString(R.string.urine_dialog_hint);
        }
        isShowDialog = true;
        HaloToast.showNewDialog(this, getResources().getString(R.string.urine_dialog_tiltle), errorMsg, getResources().getString(R.string.urine_dialog_cancel), getResources().getString(R.string.urine_dialog_ok), new DialogOKInterface() {
            @Override
            public void onDialogListener(AlertDialog alertDialog) {
                alertDialog.dismiss();
                isShowDialog = false;
                finish();
            }

            @Override
            public void onDialogCancelListener(AlertDialog alertDialog) {
                // The cancel button retakes the photo instead of leaving the screen.
                takePhoto();
                isShowDialog = false;
                alertDialog.dismiss();
            }
        });
    }

    Disposable disposable;

    /**
     * 结果上传成功后每2.5秒获取一次分析结果
     */
    void getUrineDetail() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // Flowable.interval first emits after 2500 ms and then every 2500 ms on RxJava's
        // computation scheduler. It never completes, so it runs until disposed here, in
        // onGetDetailSuccess or in onDestroy.
        disposable = Flowable.interval(2500, 2500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                UrineRoutineDetailLogic.getInstance().getDetails(UserCache.getInstance().getNDFUserToken(), recordId, ndfServerUrl, ndfAppKey);
            }
        });
    }

    private void takePhoto() {
        tempFile = new File(LoveHealthConstant.FILE_PATH, getPhotoFileName());
        // 启动系统相机
        PhotoUtils.takePictures(this, tempFile, SELECT_PIC_BY_TACK_PHOTO);
    }

    /**
     * 使用系统当前日期加以调整作为照片的名称
     */
    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, and the date and time have one-second resolution, so two
        // photos taken in the same second get the same file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onSaveResult(int resultType) {
        // On type 1, the latest "URINE" item from TrendAndStaticLogic opens the detail screen and
        // this one closes. Any other type shows the default retry dialog.
        if (resultType == 1) {
            DownItem lastByType = TrendAndStaticLogic.getInstance().getLastByType("URINE");
            CLog.log("downitem", lastByType.toString());
            RoutineUrineTestDetailActivity.actionToRoutineUrineTestDetailActivity(this, lastByType);
            finish();
        } else {
            showDialog("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from any request, such as backing out of the camera, closes the screen.
        if (resultCode == RESULT_CANCELED) {
            finish();
        } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
            // init reruns the whole bind, upload and poll chain for the new photo.
            imagePath = tempFile.getPath();
            init();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CLog.e("niaodaif", "onKeyDown===");
            finish();
        }
        // The back key calls finish and then still passes the event to the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
