/*
 * Runs the one-to-one consultation chat screen. History pages load through
 * PersonalConversationLogic, and text, image and voice sends go through
 * PersonalConversationOnloadLogic. Each send first adds a local placeholder bubble keyed by
 * randomNum, which the adapter later updates from the server reply or marks as failed. A Timer, a
 * "vellatorMsgRemind" broadcast, resume and remind-doctor replies all post messages to MyHandler,
 * which issues fetches on the main thread. The shared requestType decides how a history response
 * is merged, and requestData keeps fetches from overlapping. Min and max cursor times are kept in
 * HealthApplication.mAPPCache.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.PhotoUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.adapter.PersonalConversationAdapter;
import com.vellator.lovehealth.healthConsult.controller.ConsultWithdrawLogic;
import com.vellator.lovehealth.healthConsult.controller.PersonalConversationLogic;
import com.vellator.lovehealth.healthConsult.controller.PersonalConversationOnloadLogic;
import com.vellator.lovehealth.healthConsult.controller.RemindDoctorLogic;
import com.vellator.lovehealth.healthConsult.observer.ConsultWithdrawObserver;
import com.vellator.lovehealth.healthConsult.observer.PersonalConversationObserver;
import com.vellator.lovehealth.healthConsult.observer.PersonalConversationOnloadObserver;
import com.vellator.lovehealth.healthConsult.observer.RemindDoctorObserver;
import com.vellator.lovehealth.view.ConsultPopWindow;
import com.google.android.flexbox.FlexboxLayout;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一对一咨询聊天界面
 *
 */
public class PersonalConversationFragment extends BaseNetFragment implements RecordButton.AudioFinishListener,
        View.OnClickListener, PersonalConversationObserver, PersonalConversationOnloadObserver, OnRefreshListener, RemindDoctorObserver, ConsultWithdrawObserver {
    private InputMethodManager manager;
    private ListView lvRecord;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout bar_bottom;
    private View line;
    private View buttonSetModeKeyboard;
    private View buttonSetModeVoice;
    private EditText mEditTextContent;
    private Context context;
    private Button btnEvaluate;
    private View buttonSend;
    private RecordButton recordButton;
    private View view1;
    /**
     * Set to true when the voice button is clicked and reset in onCreateView; it is only read back
     * through getPermission.
     */
    private boolean isPermission = false;
    public int consultId;
    /**
     * Gate against overlapping history fetches: the gated paths issue a request only while this is
     * true and clear it, and both history callbacks set it back to true. onCreateView starts it
     * false, so gated polls and pull-to-refresh stay idle until some history response arrives.
     */
    private boolean requestData = true;
    private PersonalConversationAdapter recoderAdapter;
    /**
     * How the next history response is merged: 1 replaces the list and saves both cursor times, 2
     * merges a pull-to-refresh page and saves only the min time, 3 appends newer messages and
     * saves only the max time. It is read when the response arrives, not when the request is sent.
     */
    private int requestType;
    /**
     * List position of the message whose evaluation was opened by btn; onActivityResult uses it to
     * update that row's rating.
     */
    private int position;
    private Button btnMore;
    private MyHandler handler;
    private String content = null;
    private String picPath = null;
    private Bitmap bm = null;
    /**
     * At most one poll timer exists; null means polling is off.
     */
    private Timer timer;
    /**
     * clientKey of the most recent send. setData copies it into the placeholder, so it has to be
     * regenerated with getValues before setData runs.
     */
    private String randomNum;
    private MsgRemind msgBroadCast;
    private String filePath;
    /**
     * Kind of the last send: 1 text, 2 image, 3 voice.
     */
    private int flag = 1;
    public String recordId;
    public String itemId;
    /**
     * True between onResume and onStop.
     */
    private boolean isShow;
    /**
     * openMode of the loaded consult, passed on when the doctor group page is opened.
     */
    private int openMode;
    private TextView tvStarsDesc;
    private TextView tvEvaluateMsg;
    /**
     * Stays "0" until setServiceId, setUpData or a caller supplies an id; it goes with every fetch
     * and upload.
     */
    private String mServiceId = "0";
    private RatingBar ratingBar;
    private LinearLayout llEvaluate;
    private LinearLayout llEvaluated;
    private LinearLayout llClosed;
    private Button btnMoreService;
    private Button btnMoreServiceClosed;
    private RelativeLayout rlArrow;
    private ImageView ivArrow;
    /**
     * Service list from the last successful load; two or more entries make showFragment use the
     * taller more-panel.
     */
    ArrayList<PersonalConversationEntity.Data.Services> services;
    private FlexboxLayout flexBoxLayout;
    private View viewBottom;
    /**
     * Placeholder most recently built by setData; onGetPersonalConversationOnloadFailed marks
     * whichever item this holds at that moment as failed.
     */
    private PersonalConversationEntity.Data.Consult mConsult;
    /**
     * Row whose withdrawal was confirmed; oConsultWithdrawSucc reverts that row.
     */
    private int mPosition;
    /**
     * Failure marker view and item registered through setSendFail; the next upload success hides
     * the marker and clears the item's flag, a failure shows the marker again.
     */
    private View sendFail;
    private PersonalConversationEntity.Data.Consult sendFailConsult;

    public void setRequestCode(int requestCode) {
        this.requestType = requestCode;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * Clears the shown messages only when the id really changes. The field must already be
     * non-null because equals is called on it, and no reload is posted here, unlike setUpData.
     */
    public void setRecordId(String recordId) {
        if (!this.recordId.equals(recordId)) {
            this.recordId = recordId;
            recoderAdapter.clear();
            recoderAdapter.notifyDataSetChanged();
        }
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getConsultId() {
        return consultId;
    }

    public void setConsultId(int consultId) {
        this.consultId = consultId;
    }

    public void setServiceId(String serviceId) {
        this.mServiceId = serviceId;
    }

    public String getServiceId() {
        return mServiceId;
    }

    /**
     * Switches to another consultation when any of the four ids differs. Equal ids leave the
     * current list and any fetch in flight untouched. recordId, serviceId and itemId must be
     * non-null because equals is called on them.
     */
    public void setUpData(String itemId, String serviceId, String recordId, int consultId) {
        if (!recordId.equals(this.recordId) || !serviceId.equals(this.mServiceId) || !itemId.equals(this.itemId) || this.consultId != consultId) {
            this.itemId = itemId;
            this.mServiceId = serviceId;
            this.recordId = recordId;
            this.consultId = consultId;
            recoderAdapter.clear();
            recoderAdapter.notifyDataSetChanged();

            // Message 2 makes the handler do a full first-page load with requestType 1 and empty
            // the list again.
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // view1 is the no-network page; the history success callback hides it and the failure
        // callback wires its retry image to a pull-to-refresh.
        View view = mInflater.inflate(R.layout.activity_health_consult_new_main, null);
        view1 = mInflater.inflate(R.layout.fragment_not_network, null);
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = getActivity();
        // The handler is created here on the main thread, so timer and broadcast messages are
        // handled there; it must exist before onResume posts to it.
        handler = new MyHandler(this);
        initView(view);
        // Observers are registered once per view creation and removed in onDestroy.
        PersonalConversationLogic.getInstance().addObserver(this);
        RemindDoctorLogic.getInstance().addObserver(this);
        PersonalConversationOnloadLogic.getInstance().addObserver(this);
        ConsultWithdrawLogic.getInstance().addObserver(this);
        // Starts with requestType 1 and the fetch gate closed, so the first list is meant to come
        // from a full load. The wait dialog shown next is dismissed by the fetch and upload
        // callbacks.
        requestType = 1;
        requestData = false;
        isPermission = false;
        HaloToast.showNewWaitDialog(getActivity(), true,getString(R.string.please_wait));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setPermission(boolean b) {
        this.isPermission = b;
    }

    public boolean getPermission() {
        return isPermission;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Collapses the more-panel each time the screen comes back.
        fragmentHide();
        // Polling starts only while nothing is loaded yet or the loaded consult has state 1.
        if (entity == null || entity.data.state == 1) {
            openTimer();
        }
        isShow = true;
        UserCache.getInstance().setIsChatVisible(true);
        isPush = true;
        // A new receiver is registered on each resume and unregistered in onPause, so the two
        // calls must stay paired.
        msgBroadCast = new MsgRemind();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("vellatorMsgRemind");
        context.registerReceiver(msgBroadCast, intentFilter);
        // The first resume only flips first to false; later resumes poll at once through message 1
        // when nothing is loaded or state is 1. Example: first resume with first true gives
        // isReload false and first becomes false; a later resume with state 1 gives isReload true.
        boolean isReload = !first && (entity == null || entity.data.state == 1);
        if (isReload) {
            handler.sendEmptyMessage(1);
        } else {
            first = !first;
        }
        // A pending push for a consult triggers a full reload 100 ms later. The cache flag is
        // cleared so the reload fires once.
        if (HealthApplication.mAPPCache.getPushConsult()) {
            handler.sendEmptyMessageDelayed(2, 100);
            HealthApplication.mAPPCache.setPushConsult(false);
        }
    }

    /**
     * Cancels any recording in progress and the poll timer when the screen leaves view.
     */
    @Override
    public void onStop() {
        super.onStop();
        isShow = false;
        recordButton.cancel();
        closeTimer();
    }

    /**
     * A cancelled Timer can't be scheduled again, so it is dropped to let openTimer build a new
     * one.
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Starts polling only if no timer exists, so repeated calls from the callbacks never stack
     * timers. The period is 3 s when AppUtil.isHuawei reports true and 15 s otherwise, and the
     * first tick comes after one full period.
     */
    private void openTimer() {
        int delay;
        if (AppUtil.isHuawei()) {
            delay = 3000;
        } else {
            delay = 15000;
        }
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new MyTimerTask(), delay, delay);
        }
    }

    /**
     * Toggles the more-panel child fragment. Its height is 220 dp for two or more services, else
     * 110 dp, and it is filled from services before it is shown. Showing it while in voice mode
     * switches the bottom bar back to text input.
     */
    public void showFragment() {
        hideKeyboard();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        final PersonalConversationMoreItemFragment fragment = (PersonalConversationMoreItemFragment) getChildFragmentManager().findFragmentById(R.id.fragment_more);
        ViewGroup.LayoutParams params = fragment.getView().getLayoutParams();
        if (services != null && services.size() >= 2) {
            params.height = DensityUtil.dip2px(getActivity(), 220);
        } else {
            params.height = DensityUtil.dip2px(getActivity(), 110);
        }
        fragment.getView().setLayoutParams(params);
        fragment.initData(services);
        if (fragment.isHidden()) {
            fragmentTransaction.show(fragment);
            if (recordButton.getVisibility() == View.VISIBLE) {
                recordButton.setVisibility(View.GONE);
                buttonSetModeKeyboard.setVisibility(View.GONE);
                mEditTextContent.setVisibility(View.VISIBLE);
                buttonSetModeVoice.setVisibility(View.VISIBLE);
            }
        } else {
            fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commit();

    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column, returning null
     * when the query gives no cursor. The activity manages the cursor that managedQuery returns,
     * so it is closed by hand only below API 14.
     */
    private String getImageUriPath(Uri uri) {
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, proj, null,
                null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 选择图片并返回
     */
    public void pickPhoto() {
        // The chosen image is handled in onActivityResult under SELECT_PIC_BY_PICK_PHOTO.
        PhotoUtils.pickPhoto(getActivity(), SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * Request codes for photo results; they differ from the evaluation codes 10 and 100 that
     * onActivityResult also checks.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int TO_SELECT_PHOTO = 3;

    public void takePhoto() {
        // The target file is kept in tempFile so onActivityResult can decode the captured image
        // from the same path under LoveHealthConstant.FILE_PATH.
        String fileName = getPhotoFileName();
        tempFile = new File(LoveHealthConstant.FILE_PATH, fileName);
        PhotoUtils.takePictures(getActivity(), tempFile, SELECT_PIC_BY_TACK_PHOTO);
    }

    private File tempFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 with result 20 comes back from the per-message evaluation opened by btn. The
        // "num" extra, 0 when absent, becomes the rating of the row saved in position.
        if (requestCode == 10 && resultCode == 20) {
            float num = data.getIntExtra("num", 0);
            CLog.e("changeRating 1", String.valueOf(num));
            recoderAdapter.changeRating(position, num);
        }
        // Code 100 with result 20 comes back from the consult evaluation opened by btn_evaluate.
        // Newer messages are then fetched from the max time with requestType 3, without going
        // through the requestData gate.
        if (requestCode == 100 && resultCode == 20) {
            requestType = 3;
            PersonalConversationLogic.getInstance().getPersonalConversation(HealthApplication.mAPPCache.getConsultChatMaxTime(), 20, 2, mServiceId, consultId, recordId);
        }
        switch (requestCode) {
            case SELECT_PIC_BY_TACK_PHOTO:// 当选择拍照时调用
                // The upload's clientKey (randomNum) is generated first, and a local placeholder
                // bubble with the same key is added before the upload. Polling stops while the
                // upload is pending; temp also blocks push-driven fetches.
                state = 2;
                // The camera's result code is not checked. The decoded bitmap only shows that a
                // readable image was written, and nothing is sent when decodeFile returns null.
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                if (bitmap != null) {
                    path = tempFile.getPath();
                    randomNum = getValues();
                    setData(null, null, "file://" + path, 2);
                    temp = true;
                    PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload("", path, randomNum, 1, HealthApplication.mAPPCache.getConsultChatMaxTime(), mServiceId, recordId, itemId);
                    flag = 2;
                    closeTimer();
                }
                break;
            case SELECT_PIC_BY_PICK_PHOTO:	// 当选择从本地获取图片时
                // A gallery pick is sent only with RESULT_OK and when doPhoto yields a path with
                // an accepted image ending.
                if (resultCode == Activity.RESULT_OK) {
                    if (!doPhoto(requestCode, data)) {
                        return;
                    }
                    state = 1;
                    if (!TextUtils.isEmpty(picPath)) {
                        path = picPath;
                        randomNum = getValues();
                        setData(null, null, "file://" + path, 2);
                        temp = true;
                        PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload("", path, randomNum, 1, HealthApplication.mAPPCache.getConsultChatMaxTime(), mServiceId, recordId, itemId);
                        flag = 2;
                        closeTimer();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Chooses the footer panel from the loaded consult: all three panels are hidden first. State 4
     * shows the evaluate panel for createrType 1, or the closed panel for createrType 2 with
     * openMode 1 or 2. State 6 shows the evaluated panel with its rating, texts and labels.
     * Example: state 4, createrType 2, openMode 2 shows the closed panel with its more-service
     * button hidden. entity must be set before this runs.
     */
    private void changeRating() {
        llEvaluated.setVisibility(View.GONE);
        llEvaluate.setVisibility(View.GONE);
        llClosed.setVisibility(View.GONE);
        if (entity.data.state == 4) {
            if (entity.data.createrType == 1) {
                llEvaluate.setVisibility(View.VISIBLE);
            }
            if (entity.data.createrType == 2 && entity.data.openMode == 1) {
                llClosed.setVisibility(View.VISIBLE);
            }
            if (entity.data.createrType == 2 && entity.data.openMode == 2) {
                llClosed.setVisibility(View.VISIBLE);
                btnMoreServiceClosed.setVisibility(View.GONE);
            }
        }
        if (entity.data.state == 6) {
            llEvaluated.setVisibility(View.VISIBLE);
            ratingBar.setRating(entity.data.evaluateRank);
            // The more-service button on the evaluated panel appears only for openMode 1.
            if (entity.data.openMode == 1) {
                btnMoreService.setVisibility(View.VISIBLE);
            } else {
                btnMoreService.setVisibility(View.GONE);
            }
            tvStarsDesc.setText(entity.data.starsDesc);
            tvEvaluateMsg.setText(entity.data.evaluationDesc);
            setLabel(entity.data.evaluationLabel);
        }
    }

    /**
     * Rebuilds the label chips from a comma-separated string, one inflated tag per item. Example:
     * "a,b" gives two chips. An empty string returns early and leaves earlier chips in place. So
     * does a string made only of commas, for which split returns nothing.
     */
    public void setLabel(String evaluationLabel) {
        if (TextUtils.isEmpty(evaluationLabel))  {
            return;
        }
        String[] labels = evaluationLabel.split(",");
        if (labels.length == 0) {
            return;
        }
        flexBoxLayout.removeAllViews();
        final LayoutInflater inflater = mActivity.getLayoutInflater();
        for (String label : labels) {
            View view = inflater.inflate(R.layout.layout_eval_tag, null, false);
            view.setSelected(!view.isSelected());
            TextView textView = view.findViewById(R.id.tv_msg);
            textView.setText(label);
            flexBoxLayout.addView(view);
        }
    }

    /**
     * Turns the gallery result into picPath. It returns false, so nothing is sent, when there is
     * no data or URI or the path lacks a .png, .jpg or .jpeg ending. A URI with an authority is
     * resolved through the MediaStore DATA column and lowercased; a URI without one uses its own
     * path unchanged. Example: a media-store path ending "IMG.JPG" becomes lowercase and passes,
     * while a bare file path ending ".JPG" fails with a toast.
     */
    private boolean doPhoto(int requestCode, Intent data) {
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            if (data == null) {
                return false;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                return false;
            }
        }

        String[] pojo = {MediaStore.Images.Media.DATA};
        if (!TextUtils.isEmpty(photoUri.getAuthority())) {
            Cursor cursor = getActivity().managedQuery(photoUri, pojo, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                picPath = cursor.getString(columnIndex);
                if (picPath != null) {
                    picPath = picPath.toLowerCase();
                }
                if (Build.VERSION.SDK_INT < 14) {
                    cursor.close();
                }
            }
        } else {
            picPath = photoUri.getPath();
        }
        if (picPath == null || (!picPath.endsWith(".png") && !picPath.endsWith(".jpg") && !picPath.endsWith(".jpeg"))) {
            Toast.makeText(getActivity(), R.string.select_image_not_right, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Builds a name from the literal IMG, an underscore and the current time to the second, plus
     * ".jpg". Two photos taken in the same second share a name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Binds the views and listeners; it has to run before anything touches recoderAdapter or the
     * buttons. The adapter receives recordId and itemId as they are at this moment, before any
     * load has set them.
     */
    protected void initView(View view) {
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        lvRecord = (ListView) view.findViewById(R.id.lv_record);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        bar_bottom = (LinearLayout) view.findViewById(R.id.rl_bottom);
        line = view.findViewById(R.id.line);
        recordButton = (RecordButton) view.findViewById(R.id.recordButton);
        view.findViewById(R.id.btn_emojicon).setOnClickListener(this);
        recordButton.setAudioFinishListener(this);
        llEvaluate = view.findViewById(R.id.ll_evaluate);
        llEvaluated = view.findViewById(R.id.ll_evaluated);
        rlArrow = view.findViewById(R.id.rl_evaluate);
        ivArrow = view.findViewById(R.id.iv_arrow_1);
        llEvaluated.setOnClickListener(this);
        ratingBar = view.findViewById(R.id.rating_evaluate);
        tvStarsDesc = view.findViewById(R.id.tv_stars_desc);
        btnMoreService = view.findViewById(R.id.btn_evaluated_more_service);
        flexBoxLayout = view.findViewById(R.id.flex_box_layout);
        tvEvaluateMsg = view.findViewById(R.id.tv_evaluate_msg);
        viewBottom = view.findViewById(R.id.view_bottom);
        llClosed = view.findViewById(R.id.ll_closed);
        btnMoreServiceClosed = view.findViewById(R.id.btn_closed_more_service);
        btnEvaluate = view.findViewById(R.id.btn_evaluate);
        btnMoreServiceClosed.setOnClickListener(this);
        btnMoreService.setOnClickListener(this);
        btnEvaluate.setOnClickListener(this);
        mEditTextContent = (EditText) view.findViewById(R.id.et_sendmessage);
        buttonSetModeKeyboard = view.findViewById(R.id.btn_set_mode_keyboard);
        buttonSetModeKeyboard.setOnClickListener(this);
        buttonSetModeVoice = view.findViewById(R.id.btn_set_mode_voice);
        buttonSetModeVoice.setOnClickListener(this);
        buttonSend = view.findViewById(R.id.btn_send);
        btnMore = (Button) view.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(this);
        mEditTextContent.setOnClickListener(this);
        recoderAdapter = new PersonalConversationAdapter(getActivity(), this, recordId, itemId);
        lvRecord.setAdapter(recoderAdapter);
        lvRecord.setBackgroundColor(Color.TRANSPARENT);
        refreshLayout.setOnRefreshListener(this);
        promptView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.consult_no_content, null);
        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                fragmentHide();
            }
        });
        // Once typing starts, the send button is shown only while the field holds text and the
        // more button only while it is empty.
        mEditTextContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(s)) {
                    btnMore.setVisibility(View.GONE);
                    buttonSend.setVisibility(View.VISIBLE);
                } else {
                    btnMore.setVisibility(View.VISIBLE);
                    buttonSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                recoderAdapter.onItemClick(parent, view, position, id);
            }
        });
        // Withdrawal asks for confirmation first. Choosing the single option stores the row in
        // mPosition and requests withdrawal by the item's consultId and replyId, and
        // oConsultWithdrawSucc then reverts that row.
        recoderAdapter.setPopCallBack(new ConsultPopWindow.PopMsgCallBack() {
            @Override
            public void actionRevert(final int reverPos) {
                final ListViewPicker listViewPicker = new ListViewPicker(new String[]{"确定"}, new int[]{0}, new int[]{Color.parseColor("#FF0000")}, getContext());
                listViewPicker.setCancelListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listViewPicker.dismiss();
                    }
                });
                listViewPicker.setOnSelectListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                PersonalConversationEntity.Data.Consult c = recoderAdapter.getItem(reverPos);
                                mPosition = reverPos;
                                ConsultWithdrawLogic.getInstance().consultWithdraw(c.consultId, c.replyId);
                                break;
                            default:
                                break;
                        }
                        listViewPicker.dismiss();
                    }
                });
                listViewPicker.setTitleVisible(true);
                listViewPicker.setTitleText(getString(R.string.revert_msg));
                listViewPicker.show();
            }
        });
        // Re-edit switches to text mode, appends the returned text to what is already typed, and
        // puts the cursor at the end.
        recoderAdapter.setOnReEditListener(new PersonalConversationAdapter.OnReEditListener() {
            @Override
            public void reEdit(String s) {
                showKeyboardMode();
                mEditTextContent.setText(TextUtils.concat(mEditTextContent.getText(),s));
                mEditTextContent.setSelection(mEditTextContent.getText().length());
            }
        });
    }

    /**
     * Hides the soft keyboard through the focused view's window. It does nothing when no view has
     * focus or the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN.
     */
    private void hideKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the more-panel if it is showing and returns at once if it is already hidden. commit
     * can throw IllegalStateException once the activity has saved its state; that is caught and
     * logged.
     */
    public void fragmentHide() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_more);
        if (!fragment.isHidden()) {
            fragmentTransaction.hide(fragment);
        } else {
            return;
        }
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the bottom bar to text input and picks send or more from whether the field already
     * holds text, the same rule the text watcher applies.
     */
    private void showKeyboardMode() {
        mEditTextContent.setVisibility(View.VISIBLE);
        buttonSetModeKeyboard.setVisibility(View.GONE);
        buttonSetModeVoice.setVisibility(View.VISIBLE);
        mEditTextContent.requestFocus();
        recordButton.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEditTextContent.getText())) {
            btnMore.setVisibility(View.VISIBLE);
            buttonSend.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.GONE);
            buttonSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records where the last image came from: 2 camera, 1 gallery.
     */
    private int state = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Sending text pauses polling until the upload answers. randomNum is regenerated
                // before setData, so the placeholder and the upload share one clientKey. The field
                // is cleared, and temp blocks push-driven fetches in the meantime.
                closeTimer();
                String contentString = mEditTextContent.getText().toString();
                flag = 1;
                content = contentString;
                randomNum = getValues();
                setData(contentString, null, null, 1);
                mEditTextContent.setText("");
                temp = true;
                PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload(contentString, null, randomNum, 0, HealthApplication.mAPPCache.getConsultChatMaxTime(), mServiceId, recordId, itemId);
                break;
            case R.id.btn_set_mode_voice:
                isPermission = true;
                // Voice mode needs RECORD_AUDIO. The bar switches to the record button only after
                // the permission is granted, and a denial just shows a toast.
                TedPermission.with(getActivity())
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                hideKeyboard();
                                mEditTextContent.setVisibility(View.GONE);
                                v.setVisibility(View.GONE);
                                buttonSetModeKeyboard.setVisibility(View.VISIBLE);
                                buttonSend.setVisibility(View.GONE);
                                btnMore.setVisibility(View.VISIBLE);
                                recordButton.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(getString(R.string.permission_tips))
                        .setGotoSettingButtonText(R.string.setting)
                        .setDeniedCloseButtonText(R.string.close)
                        .setPermissions(Manifest.permission.RECORD_AUDIO)
                        .check();
                break;
            case R.id.btn_set_mode_keyboard:
                showKeyboardMode();
                break;
            case R.id.btn_emojicon:
                hideKeyboard();
                break;
            case R.id.btn_more:
                showFragment();
                break;
            case R.id.et_sendmessage:
                fragmentHide();
                break;
            case R.id.btn_evaluate:
                // Opens the consult-level evaluation with request code 100; the reply is handled
                // in onActivityResult.
                Intent intent = new Intent(getActivity(), EvaluationActivity.class);
                intent.putExtra("id", consultId);
                intent.putExtra("groupId", entity.data.serviceId);
                intent.putExtra("recordId", entity.data.recordId);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_evaluated:
                // Tapping the evaluated panel flips the arrow and the bottom spacer, then toggles
                // details. With neither labels nor description, only the message line toggles.
                // Otherwise the label box toggles when labels exist and the message line toggles
                // when a description exists, and an absent part is hidden.
                rotateArrow();
                viewBottom.setVisibility(viewBottom.getVisibility() == View.GONE ? View.INVISIBLE : View.GONE);
                if (TextUtils.isEmpty(entity.data.evaluationLabel) && TextUtils.isEmpty(entity.data.evaluationDesc)) {
                    tvEvaluateMsg.setVisibility(tvEvaluateMsg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(entity.data.evaluationLabel)) {
                        flexBoxLayout.setVisibility(View.GONE);
                    } else {
                        flexBoxLayout.setVisibility(flexBoxLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(entity.data.evaluationDesc)) {
                        tvEvaluateMsg.setVisibility(View.GONE);
                    } else {
                        tvEvaluateMsg.setVisibility(tvEvaluateMsg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }


                break;
            case R.id.btn_evaluated_more_service:
                // groupType 2 opens the doctor group page with openMode; any other value opens the
                // service group page. Both more-service buttons behave the same way.
                if (entity.data.groupType == 2) {
                    DoctorGroupIntroduceActivity.action2DoctorGroupIntroduceActivity(context, mServiceId, openMode);
                } else {
                    ServiceGroupIntroduceActivity.action2ServiceGroupIntroduceActivity(context, mServiceId);
                }
                break;
            case R.id.btn_closed_more_service:
                if (entity.data.groupType == 2) {
                    DoctorGroupIntroduceActivity.action2DoctorGroupIntroduceActivity(context, mServiceId, openMode);
                } else {
                    ServiceGroupIntroduceActivity.action2ServiceGroupIntroduceActivity(context, mServiceId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips the arrow between 0 and 180 degrees around its centre; any angle other than 0 goes
     * back to 0.
     */
    private void rotateArrow() {
        ivArrow.setPivotX(ivArrow.getWidth() / 2);
        ivArrow.setPivotY(ivArrow.getHeight() / 2);
        if (ivArrow.getRotation() == 0) {
            ivArrow.setRotation(180);
        } else {
            ivArrow.setRotation(0);
        }
    }

    /**
     * Local path of the image being sent.
     */
    private String path = null;
    /**
     * True only until the first onResume has run.
     */
    private boolean first = true;
    private Uri photoUri;
    private LinearLayout promptView;
    /**
     * Set on resume and for push messages. A type 3 response then merges through add2 instead of
     * add, and both history callbacks reset it.
     */
    private boolean isPush = false;
    /**
     * True from a text or image send until its upload answers; message 0 fetches nothing while it
     * is set.
     */
    private boolean temp = false;

    @Override
    public void onAudioFinish(float second, String file) {
        // A voice message is shown at once as a type 3 placeholder. Its clientKey is the new
        // randomNum, generated just before it. Unlike text and images, temp is
        // not set here.
        randomNum = getValues();
        setData(null, file, null, 3);
        closeTimer();
        PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload("", file, randomNum, 2, HealthApplication.mAPPCache.getConsultChatMaxTime(), mServiceId, recordId, itemId);
        // filePath and flag record the last voice send once the upload request has gone out.
        filePath = file;
        flag = 3;
    }

    /**
     * Hides the view and stops polling when invisible. When visible with no timer running, it
     * starts a poll with a 22 s delay and period. Chat visibility in UserCache is updated only
     * once the view exists.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (this.getView() != null) {
            this.getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            UserCache.getInstance().setIsChatVisible(visible);
        }
        if (!visible && timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timer == null && visible) {
            timer = new Timer();
            timer.schedule(new MyTimerTask(), 22000, 22000);
        }
    }

    /**
     * Stops polling and unregisters the receiver that onResume registered, keeping one
     * registration per resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeTimer();
        UserCache.getInstance().setIsChatVisible(false);
        context.unregisterReceiver(msgBroadCast);
    }

    /**
     * Removes the four observers added in onCreateView so the shared logic instances stop calling
     * back into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RemindDoctorLogic.getInstance().removeObserver(this);
        PersonalConversationLogic.getInstance().removeObserver(this);
        PersonalConversationOnloadLogic.getInstance().removeObserver(this);
        ConsultWithdrawLogic.getInstance().removeObserver(this);
    }

    /**
     * Last response with non-null data, from a load or an upload. changeRating, the evaluation and
     * more-service clicks, and btn all read it and expect it to be set.
     */
    private PersonalConversationEntity entity;
    /**
     * Handles every history response. It stops the refresh spinner and wait dialog, shows the
     * input bar and restarts polling only for state 1 or 2, and reopens the requestData gate. It
     * then copies ids and cursor times from the data and merges the messages as requestType says.
     * The parameter shadows the entity field, which is replaced only when data is present.
     */
    @Override
    public void onGetPersonalConversationSucc(PersonalConversationEntity entity) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (entity.data != null && (entity.data.state == 1 || entity.data.state == 2)) {
            bar_bottom.setVisibility(View.VISIBLE);
            openTimer();
        } else {
            bar_bottom.setVisibility(View.GONE);
        }
        // A command held by the host activity is sent as a text message 3 s after this load. It
        // reuses the current randomNum and adds no placeholder, and the flag is cleared at once so
        // the command goes out a single time.
        if (((NewHealthConsultActivity) getActivity()).isRequest()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload(((NewHealthConsultActivity) getActivity()).getCmd(), null, randomNum, 0, HealthApplication.mAPPCache.getConsultChatMaxTime(), mServiceId, recordId, itemId);
                }
            }, 3000);
            ((NewHealthConsultActivity) getActivity()).setIsRequest(false);
        }
        requestData = true;
        view1.setVisibility(View.INVISIBLE);
        if (entity.data != null) {
            this.entity = entity;
            itemId = String.valueOf(entity.data.itemId);
            services = entity.data.services;
            openMode = entity.data.openMode;
            consultId = entity.data.consultId;
            recordId = String.valueOf(entity.data.recordId);
            // The same ids are stored in NewHealthConsultActivity's static fields so the host sees
            // the consult that is now loaded.
            NewHealthConsultActivity.mServiceId = String.valueOf(entity.data.serviceId);
            NewHealthConsultActivity.mRecordId = String.valueOf(entity.data.recordId);
            NewHealthConsultActivity.mConsultId = entity.data.consultId;
            NewHealthConsultActivity.mItemId = String.valueOf(entity.data.itemId);
            ((NewHealthConsultActivity) getActivity()).setOpenMode(entity.data.openMode);
            ((NewHealthConsultActivity) getActivity()).setTitle(entity.data.groupName);
            ((NewHealthConsultActivity) getActivity()).setGroupType(entity.data.groupType);
            // Cursor times are saved only when non-zero and only in the direction the request
            // covered. Example: a full load answering min 100 and max 200 saves both. A later
            // refresh answering min 50 and max 300 updates only min to 50, so polls still start
            // from 200.
            if (requestType == 1) {
                if (entity.data.minTime != 0) {
                    HealthApplication.mAPPCache.saveConsultChatMinTime(entity.data.minTime);
                }
                if (entity.data.maxTime != 0) {
                    HealthApplication.mAPPCache.saveConsultChatMaxTime(entity.data.maxTime);
                }
            }
            if (requestType == 2 && entity.data.minTime != 0) {
                HealthApplication.mAPPCache.saveConsultChatMinTime(entity.data.minTime);
            }
            if (requestType == 3 && entity.data.maxTime != 0) {
                HealthApplication.mAPPCache.saveConsultChatMaxTime(entity.data.maxTime);
            }
            changeRating();
        }
        // With no messages, a full load empties the list, and other request types leave it as it
        // is.
        if (entity.data == null || entity.data.consult == null || entity.data.consult.size() <= 0) {
            CLog.e("requestCode", String.valueOf(requestType));

            if (requestType == 1) {
                recoderAdapter.clear();
            }
        } else {
            if (requestType == 1) {
                recoderAdapter.refesh(entity.data.consult);
                lvRecord.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 定位到最加底下一条消息上（即最新一条消息）
                        lvRecord.requestFocus();
                        // Scrolls to the last row 60 ms later, once the list has had time to lay
                        // out the new data.
                        lvRecord.setSelection(recoderAdapter.getItems().size());
                    }
                }, 60);
            } else if (requestType == 2) {
                recoderAdapter.addll(entity.data.consult, lvRecord);
                lvRecord.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 60);
            } else if (requestType == 3) {
                // Push and resume fetches merge through add2, and timer and evaluation fetches
                // through add; both then scroll to the end.
                if (isPush) {
                    recoderAdapter.add2(entity.data.consult, lvRecord);
                } else {
                    recoderAdapter.add(entity.data.consult, lvRecord);
                }

                lvRecord.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 定位到最加底下一条消息上（即最新一条消息）
                        lvRecord.requestFocus();
                        lvRecord.setSelection(recoderAdapter.getCount());
                    }
                }, 60);
            }
        }
        // Cleared after each success so the next timer poll merges through add.
        isPush = false;
    }

    /**
     * A failed history fetch resets the min cursor to 0, so the next pull-to-refresh asks with the
     * same time a full load uses. The gate is reopened, polling restarts, and the no-network
     * page's retry image is wired to start a pull-to-refresh and hide that page.
     */
    @Override
    public void onGetPersonalConversationFailed(int errorType, String message) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        HealthApplication.mAPPCache.saveConsultChatMinTime(0L);
        isPush = false;
        requestData = true;
        openTimer();
        promptView.setVisibility(View.GONE);
        view1.findViewById(R.id.page_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                view1.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Handles a completed send. A pending resend marker is hidden and its item's failure flag
     * cleared, polling resumes, and temp is cleared. When the reply holds a message, the max
     * cursor advances and the first returned item goes to updateLocaldata, followed by a scroll
     * toward the bottom after 500 ms.
     */
    @Override
    public void onGetPersonalConversationOnloadSucc(PersonalConversationEntity entity) {
        HaloToast.dismissWaitDialog();
        if (sendFail != null) {
            sendFail.setVisibility(View.INVISIBLE);
            sendFail = null;
            sendFailConsult.isSendFail = false;
        }
        openTimer();
        temp = false;
        if (entity.data != null && entity.data.consult != null && entity.data.consult.size() > 0) {
            this.entity = entity;
            if (entity.data.maxTime > 0) {
                HealthApplication.mAPPCache.saveConsultChatMaxTime(entity.data.maxTime);
            }
            recoderAdapter.updateLocaldata(entity.data.consult.get(0));
            lvRecord.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 定位到最加底下一条消息上（即最新一条消息）
                    lvRecord.smoothScrollToPosition(lvRecord.getBottom());
                }
            }, 500);

        }
    }

    /**
     * A failed send resumes polling, clears temp and shows the resend marker if one is pending. It
     * toasts the server message, or a generic network-failure text when there is none, and marks
     * the placeholder held in mConsult as failed in the adapter.
     */
    @Override
    public void onGetPersonalConversationOnloadFailed(int errorType, String message) {
        HaloToast.dismissWaitDialog();
        openTimer();
        temp = false;

        if (sendFail != null) {
            sendFail.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
        }

        if (mConsult != null) {
            mConsult.isSendFail = true;
            recoderAdapter.replace(mConsult, lvRecord);
        }
    }

    /**
     * Holds the fragment weakly so queued timer or broadcast messages don't keep it alive.
     * Messages are dropped once the fragment has been collected or is being removed.
     */
    private static class MyHandler extends Handler {
        private WeakReference<PersonalConversationFragment> mInstance;

        public MyHandler(PersonalConversationFragment instance) {
            mInstance = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PersonalConversationFragment fragment = mInstance == null ? null : mInstance.get();
            if (fragment != null && !fragment.isRemoving()) {
                fragment.doHandleMessage(msg);
            }
        }
    }

    /**
     * Turns handler messages into history fetches; requestType is set to 3 before the switch, and
     * only the full-reload branches change it to 1. Message 1 (timer, resume, remind) refreshes
     * the rows, then does a full reload when the cache asks for a delayed consult, or fetches
     * newer messages when the gate is open. Message 2 always does a full reload and empties the
     * list. Message 0 (push) fetches newer messages only when no text or image upload is pending
     * and the gate is open.
     */
    private void doHandleMessage(Message msg) {
        requestType = 3;
        switch (msg.what) {
            case 1:
                recoderAdapter.notifyDataSetChanged();
                if (HealthApplication.mAPPCache.isDelayConsult()) {
                    PersonalConversationLogic.getInstance().getPersonalConversation(0, 20, 1, mServiceId, consultId, recordId);
                    HealthApplication.mAPPCache.setIsDelayConsult(false);
                    requestType = 1;
                } else if (requestData) {
                    PersonalConversationLogic.getInstance().getPersonalConversation(HealthApplication.mAPPCache.getConsultChatMaxTime(), 20, 2, mServiceId, consultId, recordId);
                    requestData = false;
                }
                break;
            case 2:
                requestType = 1;
                PersonalConversationLogic.getInstance().getPersonalConversation(0, 20, 1, mServiceId, consultId, recordId);
                requestData = false;
                // The list is emptied after the request goes out; the response arrives later on
                // the main thread and refills it.
                recoderAdapter.clear();
                break;
            case 0:
                isPush = true;
                if (!temp && requestData) {
                    PersonalConversationLogic.getInstance().getPersonalConversation(HealthApplication.mAPPCache.getConsultChatMaxTime(), 20, 2, mServiceId, consultId, recordId);
                    requestData = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh stops polling and, if the gate is open, fetches from the saved min time.
     * requestType becomes 2 even when no request goes out, and polling resumes from the fetch
     * callbacks. Any exception ends the spinner after 1 s.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        closeTimer();
        try {
            if (requestData) {
                PersonalConversationLogic.getInstance().getPersonalConversation(HealthApplication.mAPPCache.getConsultChatMinTime(), 20, 1, mServiceId, consultId, recordId);
                requestData = false;
            }
            requestType = 2;
        } catch (Exception e) {
            refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * Hides the more-panel and returns true when it is showing; returns false and changes nothing
     * when it is already hidden.
     */
    public boolean isHideMoreFragment() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_more);
        if (!fragment.isHidden()) {
            fragmentTransaction.hide(fragment);
            try {
                fragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * A successful doctor reminder triggers an immediate poll through message 1.
     */
    @Override
    public void onGetRemindDoctorObserverSucc(BaseEntity result) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onGetRemindDoctorObserverFailed(int error, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reverts the row stored in mPosition once the withdrawal succeeds.
     */
    @Override
    public void oConsultWithdrawSucc(BaseEntity result) {
        recoderAdapter.setRevertDataAt(mPosition);
    }

    @Override
    public void onConsultWithdrawFailed(int error, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Registers a failure marker view and its item. The next upload result hides the marker and
     * clears the item's flag on success, or shows the marker on failure.
     */
    public void setSendFail(View view, PersonalConversationEntity.Data.Consult consult) {
        sendFail = view;
        sendFailConsult = consult;
    }
    /**
     * Builds a local placeholder message from the user and appends it through add1. classType
     * tells which of content, voiceUrl or imgUrl is filled, createTime is the current HH:mm, and
     * the picture is the cached user head. replyId and consultId are fixed local values. clientKey
     * is copied from randomNum, which must hold the new key before this call, and the item is kept
     * in mConsult for failure marking.
     */
    public void setData(String content, String voiceUrl, String imgUrl, int classType) {
        CopyOnWriteArrayList<PersonalConversationEntity.Data.Consult> list = new CopyOnWriteArrayList<>();
        PersonalConversationEntity.Data.Consult instance = new PersonalConversationEntity().new Data().new Consult();
        instance.classType = classType;
        instance.createUserType = 1;
        instance.replyId = 1;
        instance.clientKey = randomNum;
        instance.consultId = 1111;
        if (!TextUtils.isEmpty(content)) {
            instance.content = content;
        }
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String format = simpleDateFormat.format(date);
        instance.createTime = format;
        instance.createUserPic = HealthApplication.mUserCache.getHead();
        if (!TextUtils.isEmpty(voiceUrl)) {
            instance.voiceUrl = voiceUrl;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            instance.imgUrl = imgUrl;
        }
        list.add(instance);
        mConsult = instance;
        recoderAdapter.add1(list, lvRecord);
    }

    /**
     * Receives the "vellatorMsgRemind" broadcast. Polling stops and message 0 asks for newer
     * messages; the fetch callbacks restart the timer.
     */
    class MsgRemind extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            closeTimer();
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * 定时器
     *
     */
    class MyTimerTask extends TimerTask {

        /**
         * Runs on the Timer's own thread, so it only posts message 1 and leaves the fetch to the
         * main-thread handler.
         */
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Opens evaluation for a single message with request code 10 and stores its position so
     * onActivityResult can update that row's rating. entity must already be loaded.
     */
    public void btn(ArrayList<PersonalConversationEntity.Data.Consult> consult, int position) {
        this.position = position;
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("id", consult.get(position).consultId);
        intent.putExtra("groupId", entity.data.serviceId);
        intent.putExtra("recordId", entity.data.recordId);
        startActivityForResult(intent, 10);
    }

    /**
     * Makes a clientKey from a random UUID string with a random number from 0 to 999 appended
     * directly. Example: a 36-character UUID followed by "7" or "482", so keys have 37 to 39
     * characters.
     */
    public String getValues() {
        String uuid = UUID.randomUUID().toString();
        Random rand = new Random();
        int i1 = rand.nextInt(1000);
        return uuid + i1;
    }

    /**
     * Shows the input bar and its divider only when the value is 1; any other value hides both.
     */
    public void setRenewal(int isRenewWithYear) {
        if (isRenewWithYear == 1) {
            bar_bottom.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            bar_bottom.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }
}
