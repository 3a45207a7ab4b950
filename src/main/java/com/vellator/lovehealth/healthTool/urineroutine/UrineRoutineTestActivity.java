/*
 * Lets the user take a photo or pick one from the gallery for a urine test, then passes the image
 * path to UrineRoutineUploadActivity. onClick also opens the guide and card screens. tempFile is
 * shared between takePhoto and onActivityResult: the camera writes to it, and its path is
 * forwarded once the camera returns. Results are told apart by the two request codes, and a
 * cancelled result is ignored.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.PhotoUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.report.ui.ChooseImageActivity;
import com.vellator.lovehealth.R;
import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UrineRoutineTestActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    /**
     * The two request codes tell camera results apart from gallery results in onActivityResult.
     */
    private final int SELECT_PIC_BY_TACK_PHOTO = 1111;
    private final int SELECT_PIC_BY_PICK_PHOTO = 2222;
    /**
     * Target file for the camera; set in init so it is never null, and renamed before every shot.
     */
    private File tempFile;

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    public static void action2UrineRoutineTestActivity(Context context) {
        Intent intent = new Intent(context, UrineRoutineTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_routine_test);
        // The status bar tint is applied only on API levels above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(this,0xFFF4B279,true);
        }
        init();
    }

    void init() {
        String fileName = getPhotoFileName();
        tempFile = new File(LoveHealthConstant.FILE_PATH, fileName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_urine_guide:
                UrineRoutineGuideActivity.action2UrineGuideActivity(this);
                break;
            case R.id.ll_urine_card:
                UrineRoutineCardActivity.action2UrineCardActivity(this);
                break;
            case R.id.iv_choose_miage:
                selectPicture();

                break;
            case R.id.btn_title_left:
                this.finish();
                break;
        }
    }

    /**
     * 弹出选图框
     */
    private void selectPicture() {
        // Index 0 of these options starts the camera, and any other index opens the gallery
        // picker.
        final ListViewPicker picker = new ListViewPicker(
                new String[]{"拍一张", "从图库选取"}, this);

        picker.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.dismiss();
            }
        });

        picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    takePhoto();
                } else {
                    pickPhoto();
                }

                // The picker is dismissed after either choice, after the capture or pick screen
                // has been started.
                picker.dismiss();
            }
        });

        picker.show();
    }

    private void takePhoto() {
        // A fresh timestamped name is used for each shot, so photos taken in different seconds do
        // not overwrite each other.
        tempFile = new File(LoveHealthConstant.FILE_PATH, getPhotoFileName());
        PhotoUtils.takePictures(this, tempFile, SELECT_PIC_BY_TACK_PHOTO);
    }

    private void pickPhoto() {
        Intent intent = new Intent(this, ChooseImageActivity.class);
        // Asks the chooser for one image; onActivityResult reads only index 0 of the list it
        // returns.
        intent.putExtra("size", 1);

        // 是否可以更换照片
        intent.putExtra("canChangePhoto", true);

        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG stays literal, and the date and time digits follow it, so names are
        // unique only down to the second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CLog.e("UrineRoutineTestActivity", "resultCode===" + resultCode);
        // 没选择任何图片时不处理
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 调用相机拍照
                case SELECT_PIC_BY_TACK_PHOTO:
                    // The camera result does not read data; it relies on the image having been
                    // written to tempFile.
                    UrineRoutineUploadActivity.action2UrineUploadActivity(this, tempFile.getPath());
                    break;

                //从相册
                case SELECT_PIC_BY_PICK_PHOTO:
                    if (data != null) {

                        Bundle bundle = data.getExtras();

                        // The chooser returns its selection as a serializable list under "items";
                        // only the first entry is used.
                        ArrayList<PictureReportImageItem> itemList = (ArrayList<PictureReportImageItem>) bundle.getSerializable("items");

                        // An absent list, an empty list or a null first path all skip the upload
                        // screen without doing anything else.
                        if (itemList != null && itemList.size() > 0 && itemList.get(0).getPath() != null) {
                            UrineRoutineUploadActivity.action2UrineUploadActivity(this, itemList.get(0).getPath());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿大夫拍照";
    }
}
