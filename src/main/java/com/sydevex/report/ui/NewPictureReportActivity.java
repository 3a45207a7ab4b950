/*
 * Builds a new picture report from a company name, a date, a report type, a free-text description
 * and up to 20 photos, which are taken with the camera or picked in ChooseImageActivity. The photo
 * grid is backed by `photos`, whose last cell is normally an "add" placeholder (photo ID -1). Each
 * path that adds photos removes that placeholder, appends the new items and calls addPhoto to put
 * it back. Saving checks the form and calls CreateReportLogic. This activity listens for the
 * result only between onResume and onPause. On success it writes the report and its picture rows
 * to local storage, queues the report in ReportTaskManager and starts UploadService half a second
 * later.
 */
package com.sydevex.report.ui;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.PhotoUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.adapter.NewPictureReportAdapter;
import com.sydevex.report.controller.CreateReportLogic;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.entity.ReportData;
import com.sydevex.report.observer.CreateReportObserver;
import com.sydevex.report.util.BitmapUtils;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewPictureReportActivity extends BaseForegroundAdActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CreateReportObserver {
    private Context mContext;
    /**
     * Request code for the camera capture; onActivityResult tells it apart from the gallery pick
     * by this value.
     */
    private final int SELECT_PIC_BY_TACK_PHOTO = 1111;
    private final int SELECT_PIC_BY_PICK_PHOTO = 2222;
    public static final int UPLOAD_REPORT_REQUEST = 1113;
    public static final int UPLOAD_REPORT_SUCCESS = 100;
    /**
     * The request and fail codes are public but are not read anywhere in this class;
     * UPLOAD_REPORT_SUCCESS is also used as the message `what` that MyHandler dispatches.
     */
    public static final int UPLOAD_REPORT_FAIL = 2223;

    /**
     * Grid model: real photos in display order, followed by at most one placeholder whose photo ID
     * is -1 and path is "0".
     */
    private List<PictureReportImageItem> photos = new ArrayList<PictureReportImageItem>();
    private NewPictureReportAdapter mAdapter;
    private NoSlideGridView photoView;
    private LinearLayout llDate;
    private TextView tvDate;
    private EditText etComments;
    private EditText etCompName;

    private TextView btnLeft;
    private TextView titleCenter;
    private TextView btnRight;
    private TextView btnPdf;
    private TextView tvReportType;

    private int yearIndex;
    private int monthIndex;
    private int dayIndex;

    WheelView wvYear;
    WheelView wvMonth;
    WheelView wvDay;

    /**
     * Display labels for the report types; the chosen index plus one is what save sends as the
     * type.
     */
    private String[] typeStr = {"体检报告", "化验单", "医学影像", "其他检查", "门诊处方", "电子病历", "基因报告"};
    /**
     * One-based index into typeStr; -1 means no type has been picked yet.
     */
    private int type = -1;
    private boolean isShowAllList=true;
    private boolean mIsMain=false;

    private File tempFile;
    private static final String URL = "http://www.reportapp.example/staticpage/pdf-help/index.html";


    private MyHandler handler;
    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone does
     * not keep it in memory.
     */
    private static class MyHandler extends Handler {

        private WeakReference<NewPictureReportActivity> mInstance;

        public MyHandler(NewPictureReportActivity instance){
            mInstance = new WeakReference<NewPictureReportActivity>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewPictureReportActivity instance = mInstance == null ? null : mInstance.get();
            // A message that arrives while the activity is finishing is dropped, so a closing
            // screen's list is never changed.
            if (instance != null && !instance.isFinishing())
            {
                instance.doHandleMessage(msg);
            }

        }
    }

    /**
     * The switch handles only UPLOAD_REPORT_SUCCESS, whose obj is the captured file path. It loads
     * the photo, swaps out the trailing placeholder for it and re-adds the placeholder if there is
     * still room.
     */
    private void doHandleMessage(Message msg)
    {
        switch (msg.what) {
            case UPLOAD_REPORT_SUCCESS:
                PictureReportImageItem item = BitmapUtils.getPhotoByPath(mContext, (String) msg.obj);
                photos.remove(photos.size() - 1);
                photos.add(item);
                addPhoto();
                mAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * The file is scanned into the media store before it is shown. The scan callback only posts a
     * message, so the list and adapter are changed on the looper of the handler created in
     * onCreate.
     */
    private void updateGallery(final String filename) {
        MediaScannerConnection.scanFile(mContext, new String[]{filename},
                null, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Message message = handler.obtainMessage(UPLOAD_REPORT_SUCCESS);
                        message.obj = filename;
                        handler.sendMessage(message);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_picture_report);
        mContext = this;

        Intent intent = this.getIntent();

        // Both flags keep their defaults when the extra is absent; action2NewReport never sets
        // isShowAllList, so that path always offers every report type.
        if (intent != null) {
            isShowAllList = intent.getBooleanExtra("isShowAllList", true);
            mIsMain = intent.getBooleanExtra("isMain",false);
        }
        handler = new MyHandler(this);
        init();

    }


    public static void action2NewReport(Context context,boolean isMain) {
        Intent intent = new Intent(context, NewPictureReportActivity.class);
        intent.putExtra("isMain",isMain);
        context.startActivity(intent);
    }

    void init() {
        String filename = getPhotoFileName();
        // A camera target file is chosen up front, and takePhoto replaces it with a fresh name if
        // it already exists.
        tempFile = new File(LoveHealthConstant.FILE_PATH, filename);
        photoView = (NoSlideGridView) findViewById(R.id.gridView);
        llDate = (LinearLayout) findViewById(R.id.ll_report_time);
        tvDate = (TextView) findViewById(R.id.tv_report_time_value);
        etComments = (EditText) findViewById(R.id.sickness_desc);
        etCompName = (EditText) findViewById(R.id.et_report_company);
        btnPdf = (TextView) findViewById(R.id.report_pdf_text);

        etCompName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change on either text field re-enables the save button after save has
                // disabled it.
                btnRight.setEnabled(true);
            }
        });
        etComments.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                btnRight.setEnabled(true);
            }
        });

        llDate.setOnClickListener(this);
        btnPdf.setOnClickListener(this);
        Calendar c = Calendar.getInstance();
        yearIndex = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added for display; for example, February shows
        // as 2.
        monthIndex = c.get(Calendar.MONTH) + 1;
        dayIndex = c.get(Calendar.DATE);

        tvDate.setText(yearIndex + "-" + monthIndex + "-" + dayIndex);

        // The placeholder must be in `photos` before the adapter is built, so a new report opens
        // with a single "add" cell.
        addPhoto();
        mAdapter = new NewPictureReportAdapter(photos, mContext);
        photoView.setAdapter(mAdapter);
        photoView.setOnItemClickListener(this);

        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnLeft.setOnClickListener(this);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(getString(R.string.report_new));
        btnRight = (TextView) findViewById(R.id.btn_title_right);
        btnRight.setOnClickListener(this);
        btnRight.setBackgroundResource(R.drawable.save_normal);

        tvReportType = (TextView) findViewById(R.id.tv_report_type_value);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_report_time) {
            changeDate();
        } else if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.rl_report_type) {
            selectReportType();
        } else if (id == R.id.report_pdf_text) {
            RTCModuleTool.launchNormal(NewPictureReportActivity.this, "/application/web_view_folk", "", 0,R.anim.push_up_in,R.anim.push_up_out, new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {

                }

                @Override
                public void onLost(Postcard postcard) {

                }

                @Override
                public void onArrival(Postcard postcard) {

                }

                @Override
                public void onInterrupt(Postcard postcard) {

                }
            });
        } else if (id == R.id.btn_title_right) {
            save();
            // The button is disabled even when save returns early on a failed check. Focus
            // changes, picker callbacks, new photos or a failed create enable it again.
            btnRight.setEnabled(false);
        }
    }

    // Appends the "add photo" placeholder cell while below the 20-item limit
    void addPhoto() {
        // The limit counts the placeholder, so real photos top out at 20. For example, with 19
        // photos plus the placeholder, adding one more gives 20 items and no new placeholder,
        // because 20 is not below 20.
        if (photos.size() < 20) {
            PictureReportImageItem item = new PictureReportImageItem();
            item.setPhotoID(-1);
            item.setPath("0");
            photos.add(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the placeholder cell reacts to taps; tapping a real photo does nothing here.
        if (photos.get(position).getPhotoID() == -1) {
            selectPicture();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
            // The result code is not checked; whether the target file decodes decides whether a
            // photo was taken. A cancelled capture leaves no decodable file, so nothing is added.
            Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
            if (bitmap != null)
                updateGallery(tempFile.toString());
            btnRight.setEnabled(true);
        }

        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            // A cancelled gallery pick gives no data or no items, and the grid is left as it was.
            if (data == null) {
                return;
            } else {
                Bundle bundle = data.getExtras();
                @SuppressWarnings("unchecked")
                ArrayList<PictureReportImageItem> items = (ArrayList<PictureReportImageItem>) bundle.getSerializable("items");
                if (items == null || items.size() <= 0) {
                    return;
                }
                for (int i = 0; i < items.size(); i++) {
                    CLog.e("BaseFragmentActivity", items.get(i).getPath());
                }
                // This assumes the last item is the placeholder, which holds because the picker
                // opens only from a tap on that cell.
                photos.remove(photos.size() - 1);
                photos.addAll(items);
                addPhoto();
                mAdapter.notifyDataSetChanged();
                btnRight.setEnabled(true);
            }
        }
    }

    void save() {
        String compStr = etCompName.getText().toString().trim();
        if (TextUtils.isEmpty(compStr)) {
            Toast.makeText(mContext, getString(R.string.comp_name), Toast.LENGTH_SHORT).show();
            return;
        }

        String time = tvDate.getText().toString();
        String desc = etComments.getText().toString();

        String tips = tvReportType.getText().toString();
        if (TextUtils.isEmpty(tips)) {
            Toast.makeText(mContext, getString(R.string.report_type), Toast.LENGTH_SHORT).show();
            return;
        }

        // A count of one means the grid holds only the placeholder, so no photo has been added
        // yet.
        if (photoView.getAdapter().getCount() == 1) {
            Toast.makeText(mContext, getString(R.string.upload_photos), Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is asynchronous; its outcome arrives through onCreateReportSuccess or
        // onCreateReportFail, and both dismiss the wait dialog shown below.
        CreateReportLogic.getInstance().createReport(0,compStr, time, desc, String.valueOf(type), 1);

        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.saveing));


    }

    private void changeDate() {
        // The picker is seeded with the date read in init, and month and day are passed as
        // zero-based indices. Picking a date updates only the label, and save later reads the date
        // back from that label.
        DatePicker picker = new DatePicker(this, DatePicker.getYearArr(), DatePicker.getIndexOfCurrentYear(), monthIndex - 1, dayIndex - 1, new DatePicker.OnDatePickListener() {
            @Override
            public void onDone(String year, String month, String day) {
                tvDate.setText(year + "-" + month + "-" + day);
                btnRight.setEnabled(true);
            }

            @Override
            public void onCancle() {
                btnRight.setEnabled(true);
            }
        });

        picker.setTitle(getString(R.string.select_time));


        wvYear = picker.getWvYear();
        wvMonth = picker.getWvMonth();
        wvDay = picker.getWvDay();

        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));

        wvYear.setVisibleItems(5);
        // Month and day wheels wrap around; the year wheel does not.
        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);

        picker.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means create results are delivered only
        // while this screen is in the foreground.
        CreateReportLogic.getInstance().addObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CreateReportLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onCreateReportSuccess(CreateReportEntity baseModel) {
        HaloToast.dismissWaitDialog();
        // More than one item means at least one real photo exists. This must run before
        // photos.clear below, because insertPicture reads the list.
        if (photos.size() > 1)
            insertPicture(baseModel.getData().getId());
        etComments.setText("");
        etCompName.setText("");
        photos.clear();
        addPhoto();
        Toast.makeText(mContext, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("item", 2);
        // The caller receives result code 100 with an "item" extra of 2.
        setResult(100, intent);
        back();
    }

    private void back() {
        finish();
    }

    @Override
    public void onCreateReportFail(int errCode, String errMsg) {
        btnRight.setEnabled(true);
        HaloToast.dismissWaitDialog();
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the report row and one picture row for each real photo, then hands the report to
     * ReportTaskManager. The picture count leaves out a trailing placeholder: three photos plus
     * the placeholder gives four items and a count of 3.
     */
    void insertPicture(int reportID) {
        ReportData report = new ReportData();
        report.setReportId(reportID);
        if (photos.get(photos.size() - 1).getPhotoID() == -1) {
            report.setPicNum(photos.size() - 1);
        } else {
            report.setPicNum(photos.size());
        }
        report.setStatus(2);
        ReportHelper.getInstance().insert(report);

        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getPhotoID() != -1) {
                // Each picture keeps its one-based grid position, taken before the placeholder is
                // skipped.
                PictureHelper.getInstance().insert(reportID, photos.get(i).getPath(), i + 1, photos.get(i).getName(), 1, 0L);
            }
        }
        ReportTaskManager.getInstance().addReport(reportID);
        ReportTaskManager.getInstance().setPhotosNum(photos.get(photos.size() - 1).getPhotoID() == -1 ? photos.size() - 1 : photos.size());
        Handler handler = new Handler();
        // The adapter refresh and the upload service start are delayed by 500 ms and posted to the
        // thread that calls this method.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent(mContext, UploadService.class);
                mContext.startService(intent);
            }
        }, 500);

    }

    private void selectPicture() {
        final ListViewPicker picker = new ListViewPicker(new String[]{"拍一张", "从图库选取"}, mContext);
        picker.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
            }
        });
        picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row 0 is the camera option; any other row opens the gallery picker.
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
        // Names have one-second resolution, so a file left by an earlier capture is replaced with
        // a new name instead of being overwritten.
        if (tempFile.exists()) {
            tempFile = new File(LoveHealthConstant.FILE_PATH, getPhotoFileName());
        }
        PhotoUtils.takePictures(this, tempFile, SELECT_PIC_BY_TACK_PHOTO);
    }

    private void pickPhoto() {
        Intent intent = new Intent(mContext, ChooseImageActivity.class);
        // The limit passed is the number of free slots, with the placeholder counted as free. With
        // only the placeholder present, 21 - 1 = 20 photos may be chosen; with 19 photos plus the
        // placeholder, just 1.
        intent.putExtra("size", 21 - photos.size());
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Gives names of the form IMG_ followed by the date and time down to seconds, with ".jpg"
        // appended.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void selectReportType() {
        if (!isShowAllList) {
            // The shortened list replaces typeStr for the rest of this activity, so later picks
            // index into the two-entry array.
            typeStr = new String[]{"体检报告", "化验单"};
        }
        NumberPicker picker = new NumberPicker(this, typeStr,
                new NumberPicker.OnPickListener() {

                    @Override
                    public void onDone(int index) {
                        tvReportType.setText(typeStr[index]);
                        type = index + 1;
                        btnRight.setEnabled(true);
                    }

                    @Override
                    public void onCancle() {
                        btnRight.setEnabled(true);
                    }
                });

        WheelView wv = picker.getWheelView();
        wv.setVisibleItems(5);
        wv.setCyclic(false);
        // Converts the stored one-based type back to a wheel index, starting at the first entry
        // when no type has been chosen.
        wv.setCurrentItem(type > 0 ? (type - 1) : 0);

        picker.show();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "创建新报告页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
