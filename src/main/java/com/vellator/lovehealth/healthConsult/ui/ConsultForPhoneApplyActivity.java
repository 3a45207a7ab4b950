/*
 * Shows a phone-consultation request, either as a read-only view of a finished request or as an
 * editable form for booking a new one. It registers with the ConsultForPhoneApplyLogic singleton,
 * asks it for the request data, and receives the results through the observer callbacks that close
 * the wait dialog. In edit mode the photo grid always ends with a placeholder item that opens the
 * picker. Camera photos come back through a media scan and a handler message, and gallery picks
 * come back in onActivityResult. save sends the date and time chosen in the wheel dialog, the
 * texts and the photos, and the save-success callback moves on to the consult screen.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.ConsultForPhoneApplyEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.PhotoUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.adapter.NewPictureReportAdapter;
import com.sydevex.report.adapter.PictureReportDetailAdapter;
import com.sydevex.report.ui.ChooseImageActivity;
import com.sydevex.report.ui.ExaminationPhotoDescription;
import com.sydevex.report.util.BitmapUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.controller.ConsultForPhoneApplyLogic;
import com.vellator.lovehealth.healthConsult.observer.ConsultForPhoneApplyObserver;
import com.vellator.lovehealth.view.CustomDateWheelDialog;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsultForPhoneApplyActivity extends BaseForegroundAdActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ConsultForPhoneApplyObserver {

    /**
     * Request codes for startActivityForResult, told apart again in onActivityResult; the camera
     * code is also passed to PhotoUtils.takePictures.
     */
    private final int SELECT_PIC_BY_TACK_PHOTO = 1111; // 拍一张
    private final int SELECT_PIC_BY_PICK_PHOTO = 2222; // 从图库中选取

    /**
     * True opens the read-only view of an existing request, and false opens the booking form; it
     * chooses both the load mode and the layout setup in init.
     */
    private boolean isFinish;

    /**
     * Indices chosen in the date wheel dialog: mDateIndex picks an entry of optionalDate and
     * mTimeIndex picks an entry of that entry's workTime list.
     */
    private int mTimeIndex;
    private int mDateIndex;

    private Context mContext;
    /**
     * Target file for the camera; init creates it and takePhoto replaces it when a file with that
     * name already exists.
     */
    private File tempFile;

    private String recordId;
    private String consultId;
    private String serviceId;
    private String relationId;

    private EditText etConsultSickness;
    private EditText etSicknessDesc;

    private TextView btnLeft;
    private TextView tvCount;
    private TextView titleCenter;
    private TextView tvAppointmentTime;
    private NoSlideGridView photoView;
    private ImageView icon;
    private Button btnCommit;

    private MyHandler handler;
    private ConsultForPhoneApplyEntity mConsultForPhoneApplyEntity;
    private PictureReportDetailAdapter mPictureDetailAdapter;
    private NewPictureReportAdapter mNewPictureAdapter;

    /**
     * Backing list shared by whichever grid adapter is active and by save; in edit mode the last
     * entry is the placeholder (photoID -1) added by addPhoto.
     */
    private List<PictureReportImageItem> photos = new ArrayList<>();

    public static void action2ConsultForPhoneApplyActivity(Context context, boolean isFinish, String consultId, String relationId, String serviceId, String recordId) {
        Intent intent = new Intent(context, ConsultForPhoneApplyActivity.class);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("consultId", consultId);
        intent.putExtra("relationId", relationId);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("recordId", recordId);
        // NEW_TASK lets a non-activity context start this screen; EXCLUDE_FROM_RECENTS keeps it
        // off the recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_for_phone_apply);
        mContext = this;

        handler = new MyHandler(this);

        // Registers before the load request below so the result callback has a listener; onDestroy
        // removes it.
        ConsultForPhoneApplyLogic.getInstance().addObserver(this);

        Intent intent = getIntent();
        if (null != intent) {
            isFinish = intent.getBooleanExtra("isFinish", false);
            consultId = intent.getStringExtra("consultId");
            serviceId = intent.getStringExtra("serviceId");
            relationId = intent.getStringExtra("relationId");
            recordId = intent.getStringExtra("recordId");
        }

        // Dismissed by both the success and the failure callback of the load request.
        HaloToast.showNewWaitDialog(mContext, false, "");

        // The load request passes mode 2 for a finished request and 1 for a new booking.
        if (isFinish) {
            ConsultForPhoneApplyLogic.getInstance().getConsultForPhoneApplyList(consultId, relationId, serviceId, 2);
        } else {
            ConsultForPhoneApplyLogic.getInstance().getConsultForPhoneApplyList(consultId, relationId, serviceId, 1);
        }

        init();
    }

    void save() {
        // An empty appointment time opens the date picker instead of saving, because the indices
        // used below are only meaningful after a commit in that dialog.
        if (TextUtils.isEmpty(tvAppointmentTime.getText().toString())) {
            changeDate();
            return;
        }

        if (TextUtils.isEmpty(etConsultSickness.getText().toString())) {
            Toast.makeText(mContext, "请输入咨询疾病名称", Toast.LENGTH_SHORT).show();
            return;
        }

        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.saveing));

        // Relies on mConsultForPhoneApplyEntity having been loaded, since the date and time
        // strings are read back from it by index.
        ConsultForPhoneApplyLogic.getInstance().saveConsultForPhoneApply(consultId,
                recordId,
                mConsultForPhoneApplyEntity.data.optionalDate.get(mDateIndex).workDate,
                etConsultSickness.getText().toString(),
                etSicknessDesc.getText().toString(), mConsultForPhoneApplyEntity.data.optionalDate.get(mDateIndex).workTime.get(mTimeIndex), photos);
    }

    void init() {
        String photoFileName = getPhotoFileName();
        // The file name is built from the current time, so each screen opening gets its own camera
        // target.
        tempFile = new File(LoveHealthConstant.FILE_PATH, photoFileName);

        photoView = (NoSlideGridView) findViewById(R.id.gridView);
        icon = (ImageView) findViewById(R.id.icon);
        tvAppointmentTime = (TextView) findViewById(R.id.appointment_time);
        etConsultSickness = (EditText) findViewById(R.id.consult_sickness);
        etSicknessDesc = (EditText) findViewById(R.id.sickness_desc);
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        tvCount = (TextView) findViewById(R.id.tv_count);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        btnCommit = (Button) findViewById(R.id.btn_commit);

        etSicknessDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Displays the character count over 100, for example "37/100" after 37 characters;
                // this code only displays the count.
                tvCount.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Read-only mode makes both text fields non-focusable, hides the commit button, the icon
        // and the counter, and does not attach a click listener to the appointment time.
        if (isFinish) {
            mPictureDetailAdapter = new PictureReportDetailAdapter(photos, mContext);
            titleCenter.setText("电话咨询服务申请单");
            photoView.setAdapter(mPictureDetailAdapter);
            etConsultSickness.setClickable(false);
            etConsultSickness.setFocusable(false);
            etSicknessDesc.setClickable(false);
            etSicknessDesc.setFocusable(false);
            btnCommit.setVisibility(View.GONE);
            icon.setVisibility(View.INVISIBLE);
            tvCount.setVisibility(View.INVISIBLE);
        } else {
            titleCenter.setText("预约电话咨询");
            btnCommit.setVisibility(View.VISIBLE);
            mNewPictureAdapter = new NewPictureReportAdapter(photos, mContext);
            photoView.setAdapter(mNewPictureAdapter);
            tvAppointmentTime.setOnClickListener(this);
            btnCommit.setOnClickListener(this);
            // Adds the initial placeholder, so an empty form shows one "add" cell.
            addPhoto();
        }
        photoView.setOnItemClickListener(this);
        btnLeft.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton so it no longer calls back into this activity after it is
        // destroyed.
        ConsultForPhoneApplyLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_commit:
                save();
                break;
            case R.id.appointment_time:
                changeDate();
                break;
            default:
                break;
        }
    }

    void addPhoto() {
        // Adds the placeholder only while the list has fewer than 20 items; at 20 items no add
        // cell is appended.
        if (photos.size() < 20) {
            PictureReportImageItem item = new PictureReportImageItem();
            item.setPhotoID(-1);
            item.setPath("0");
            photos.add(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isFinish) {
            List<PictureReportImageItem> list = new ArrayList<>();
            // Read-only mode rebuilds the list from the full picture URLs (the grid itself was
            // given small URLs) and opens the viewer at the tapped index.
            for (String url : mConsultForPhoneApplyEntity.data.detail.pics) {
                PictureReportImageItem item = new PictureReportImageItem();
                item.setImageUrl(url);
                list.add(item);
            }
            Intent intent = new Intent();
            intent.setClass(mContext, ExaminationPhotoDescription.class);
            intent.putExtra("items", (Serializable) list);
            intent.putExtra("position", position);
            mContext.startActivity(intent);
        } else {
            PictureReportImageItem item = photos.get(position);
            // In edit mode only the placeholder reacts to taps; tapping a real photo does nothing.
            if (item.getPhotoID() == -1) {
                selectPicture();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SELECT_PIC_BY_TACK_PHOTO:
                // Decoding the file checks that the camera actually wrote a picture; if the
                // capture was cancelled, the decode gives null and nothing is added.
                Bitmap bmp = BitmapFactory.decodeFile(tempFile.getPath());
                if (bmp != null) {
                    // The photo is added only after the media scan finishes, through a handler
                    // message, in doHandleMessage.
                    updateGallery(tempFile.toString());
                }
                break;
            case SELECT_PIC_BY_PICK_PHOTO:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    ArrayList<PictureReportImageItem> arrayList = (ArrayList<PictureReportImageItem>) bundle.getSerializable("items");
                    if (arrayList != null && arrayList.size() > 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            CLog.e("BaseFragmentActivity", arrayList.get(i).getPath());
                        }
                        // Drops the trailing item, normally the placeholder, so the picked photos
                        // are added before it; addPhoto then puts a placeholder back if the list
                        // has fewer than 20 items.
                        photos.remove(photos.size() - 1);
                        photos.addAll(arrayList);
                        addPhoto();
                        mNewPictureAdapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }
    }

    private void changeDate() {
        // The date wheel needs the loaded optionalDate list; before the load succeeds, or if the
        // list is missing, only an error toast is shown.
        if (mConsultForPhoneApplyEntity != null && mConsultForPhoneApplyEntity.data != null && mConsultForPhoneApplyEntity.data.optionalDate != null) {
            CustomDateWheelDialog.newInstance(true, mConsultForPhoneApplyEntity.data.optionalDate,
                    new CustomDateWheelDialog.OnDialogCancelListener() {

                        @Override
                        public void onCommit(int dateIndex, int timeIndex) {
                            mDateIndex = dateIndex;
                            mTimeIndex = timeIndex;

                            // The displayed text is the work date, a space, and the work time;
                            // save only checks that this text is not empty.
                            tvAppointmentTime.setText(mConsultForPhoneApplyEntity.data.optionalDate.get(dateIndex).workDate + " " + mConsultForPhoneApplyEntity.data.optionalDate.get(dateIndex).workTime.get(timeIndex));
                        }

                        @Override
                        public void onCancel() {
                            //nothing to do
                        }
                    }).show(getFragmentManager(), "tag");
        } else {
            Toast.makeText(mContext, "系统异常，请联系管理员", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *      选取图片对话框
     */
    private void selectPicture() {
        final ListViewPicker picker = new ListViewPicker(new String[]{"拍一张", "从图库选取"}, mContext);
        picker.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                picker.dismiss();
            }
        });

        picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Position 0 is "take a photo" and any other position is "pick from the gallery",
                // matching the order of the two labels.
                if (position == 0) {
                    takePhoto();
                } else {
                    pickPhoto();
                }
                picker.dismiss();
            }
        });

        picker.show();
    }

    private void takePhoto() {
        // Uses a fresh time-based name when the current target already exists, so an earlier
        // capture is not overwritten; two captures within the same second would still get the same
        // name.
        if (tempFile.exists()) {
            tempFile = new File(LoveHealthConstant.FILE_PATH, getPhotoFileName());
        }
        PhotoUtils.takePictures(ConsultForPhoneApplyActivity.this, tempFile, SELECT_PIC_BY_TACK_PHOTO);
    }

    private void pickPhoto() {
        Intent intent = new Intent(mContext, ChooseImageActivity.class);
        // Tells the chooser how many more images it may return: with only the placeholder (1 item)
        // it is 20, and with 5 photos plus the placeholder (6 items) it is 15.
        intent.putExtra("size", 21 - photos.size());
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * 使用当前系统时间来作为照片的名字
     *
     * @return 照片名字
     */
    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Gives "IMG_", then the date and time to the second, then ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void doHandleMessage(Message msg) {
        switch (msg.what) {
            // Runs on the handler's thread with the scanned camera path; the photo replaces the
            // trailing placeholder, and a new placeholder is appended after it, as in the gallery
            // branch.
            case 100:
                // 拍的照片地址
                String mPhotoPath = (String) msg.obj;
                PictureReportImageItem photo = BitmapUtils
                        .getPhotoByPath(mContext,
                                mPhotoPath);

                photos.remove(photos.size() - 1);
                photos.add(photo);

                addPhoto();

                mNewPictureAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void updateGallery(final String filename) {
        // The scan callback may arrive off the main thread, so it posts message 100 to the handler
        // instead of touching the list or the adapter directly.
        MediaScannerConnection.scanFile(mContext, new String[]{filename}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Message msg = handler.obtainMessage(100);
                        msg.obj = filename;
                        handler.sendMessage(msg);
                    }
                });
    }

    @Override
    public void onGetConsultForPhoneApplyListSucc(ConsultForPhoneApplyEntity entity) {
        HaloToast.dismissWaitDialog();
        if (null != entity && null != entity.data) {
            // The entity is kept in both modes: edit mode needs it for the date picker and for
            // save, and read-only mode uses it here and in onItemClick.
            mConsultForPhoneApplyEntity = entity;

            if (isFinish) {
                etConsultSickness.setText(entity.data.detail.disease);
                etSicknessDesc.setText(entity.data.detail.desc);
                tvAppointmentTime.setText(entity.data.detail.datetime);

                ArrayList<PictureReportImageItem> list = new ArrayList<>();
                // The grid shows thumbnails through setSmlImageUrl, while onItemClick passes the
                // same URLs to the viewer as full image URLs.
                for (String url : entity.data.detail.pics) {
                    PictureReportImageItem item = new PictureReportImageItem();
                    item.setSmlImageUrl(url);
                    list.add(item);
                }
                mPictureDetailAdapter.refresh(list);
            }
        }
    }

    @Override
    public void onGetConsultForPhoneApplyFailed(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetConsultForPhoneApplySaveSucc() {
        // An empty consultId is passed as 0; any other value is parsed with Integer.valueOf, which
        // throws NumberFormatException on non-numeric text.
        NewHealthConsultActivity.actionToHealthConsultActivity(this, serviceId, TextUtils.isEmpty(consultId) ? 0 : Integer.valueOf(consultId), recordId, "", true);
        finish();
        HaloToast.dismissWaitDialog();
    }

    /**
     * Static so that a queued message holds only a weak reference to the activity; a message is
     * dropped once the activity is collected or finishing.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ConsultForPhoneApplyActivity> mInstance;

        public MyHandler(ConsultForPhoneApplyActivity activity) {
            this.mInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ConsultForPhoneApplyActivity instance = mInstance == null ? null : mInstance.get();
            if (instance == null || instance.isFinishing()) {
                return;
            }
            instance.doHandleMessage(msg);
        }
    }

    /**
     * This screen turns off the foreground ad that the base class can show.
     */
    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    /**
     * Page name that this screen passes to the base class for page statistics.
     */
    @Override
    protected String getBaiduCountPageName() {
        return "咨询申请页面";
    }
}
