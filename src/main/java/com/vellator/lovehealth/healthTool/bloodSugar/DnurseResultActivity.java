/*
 * Shows one blood glucose reading handed over by the launching Intent: a value, a period index, a
 * record time and notes. Low or high out-of-range readings get a fixed warning layout; other
 * readings are ranked by HealthRankUtil and shown with a level panel, a positioned bubble, advice
 * text, and an animated ring and number. The first press of the OK button saves the record and
 * starts a sync; a later press asks for the microphone permission and reopens
 * DnurseMeasureActivity. The title's right button uploads a screenshot through ScreenShareLogic
 * and opens a share board when the upload succeeds. Notes edited elsewhere come back through the
 * HealthNotesSaveLogic observer.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesSaveObserver;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesSaveLogic;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.CircleProgressBar;
import com.vellator.lovehealth.view.LevelPanel;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.dnurse.DnurseDevTestDef.DnurseConstant;
import com.githang.statusbar.StatusBarCompat;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

//血糖结果
public class DnurseResultActivity extends BaseForegroundAdActivity implements View.OnClickListener, ScreenShareObserver, HealthDataNotesSaveObserver {

    /**
     * Reading taken from the "value" extra (0 when absent). It is ranked, animated, saved and
     * checked against DnurseConstant's low and high limits.
     */
    private float value;
    @BindView(R.id.tv_choose_time)TextView tvChooseTime;
    @BindView(R.id.imageView)ImageView imageView;
    @BindView(R.id.btn_title_left)TextView btnTitleLeft;
    @BindView(R.id.tv_value)TextView tvValue;
    @BindView(R.id.pb_detail_progress)CircleProgressBar pbDetailProgress;
    @BindView(R.id.rl_circle)RelativeLayout rlCircle;
    @BindView(R.id.btn_ok)Button btnOk;
    @BindView(R.id.levelPanel)LevelPanel levelPanel;
    @BindView(R.id.tv_time)TextView tvTime;
    @BindView(R.id.tv_unit)TextView tvUnit;
    @BindView(R.id.title_center)TextView titleCenter;
    @BindView(R.id.title_close)TextView titleClose;
    @BindView(R.id.btn_title_right)TextView btnTitleRight;
    @BindView(R.id.tv_achieve)TextView tvAchieve;
    @BindView(R.id.tv_strength)TextView tvStrength;
    @BindView(R.id.ll_color)LinearLayout llColor;
    @BindView(R.id.tv_cal)TextView tvCal;
    @BindView(R.id.ll_sport)LinearLayout llSport;
    @BindView(R.id.tv_project)TextView tvProject;
    @BindView(R.id.tv_advice)TextView tvAdvice;
    @BindView(R.id.tv_buble)TextView tvBuble;
    @BindView(R.id.rl_choose_time)RelativeLayout rlChooseTime;
    @BindView(R.id.tv_memo)TextView tv_memo;
    @BindView(R.id.ll_other)LinearLayout llOther;

    @BindView(R.id.base_tool_result)RelativeLayout baseToolResult;

    /**
     * setupData fills these three fields for the current period type. initLeveL reads them, so
     * setupData must run first; otherwise stringIDs is null when its length is used as a divisor.
     */
    public int[] stringIDs;
    public int[] colorsIDs;
    public int level;

    private String type;

    private String eatStr;

    private Context context;

    private int currIndex = 0; //类型选择的下标

    /**
     * One decimal place, used for the animated reading and passed along on save; for example 6.83
     * formats as "6.8" and 12 as "12.0".
     */
    private DecimalFormat fnum = new DecimalFormat("##0.0");

    // 用于判断整数的位数
    final int sizeTable[] = {9, 99, 999, 9999, 99999, 999999, 9999999,

            99999999, 999999999, Integer.MAX_VALUE};

    /**
     * Turns the OK button from "save" into "measure again" and lets back() skip the quit
     * confirmation.
     */
    boolean isSaved = false;

    private ShareBoardPicker share;
    private String[] typeStrArr;

    /**
     * Set once the user has picked a period, so that later init() calls re-rank the reading
     * without replaying the entry animations.
     */
    boolean isChangeTime = false;

    private String time;
    //是否是高值或者低值
    boolean isError = false;

    /**
     * Notes sent with the saved record and to the memo screen; onBtnSaveClick replaces them.
     */
    private String mNotes = "";

    private String noteType = "GLU";

    /**
     * Each message's what field is a progress percentage; startCircleAnimation queues them with
     * delays to animate the ring.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pbDetailProgress.setProgress(msg.what);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dnurse_result);

        ButterKnife.bind(this);

        context = this;

        // The status bar is tinted only on API levels above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.health_sugar_color), true);
        }

        Intent intent = getIntent();
        // With no "value" extra the reading is 0, which then goes through the same low/high checks
        // as a real reading.
        value = intent.getFloatExtra("value", 0);
        currIndex = intent.getIntExtra("index", 0);
        time = intent.getStringExtra("time");

        mNotes = intent.getStringExtra("notes");

        CLog.e("value", value + "");

        rlChooseTime.setOnClickListener(this);

        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        // Sharing is offered only when HealthApplication reports source "1"; the low and high
        // branches hide the button completely in any case.
        if (!HealthApplication.getSourceApp().equals("1")) {
            btnTitleRight.setVisibility(View.INVISIBLE);
        }

        setTime(tvTime, time);

        // Out-of-range readings skip ranking. The ring is filled at once, the period cannot be
        // changed, and isError lets back() leave without asking.
        if (DnurseConstant.isLowValue(value)){
            tvUnit.setVisibility(View.GONE);
            tvValue.setText("LOW");
            tvBuble.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
            levelPanel.setVisibility(View.GONE);
            pbDetailProgress.setProgress(100);
            rlChooseTime.setClickable(false);
            isError = true;
            btnTitleRight.setVisibility(View.GONE);
            tvAdvice.setText("数据异常，请确认正确消毒，试纸有效，血量足够并进行复测");

            typeStrArr = getResources().getStringArray(R.array.glu_type);
            tvChooseTime.setText(typeStrArr[currIndex]);
        }else if (DnurseConstant.isHighValue(value)){
            btnTitleRight.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            tvValue.setText("HIGH");
            tvBuble.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
            levelPanel.setVisibility(View.GONE);
            pbDetailProgress.setProgress(100);
            isError = true;

            rlChooseTime.setClickable(false);
            tvAdvice.setText("数据异常，请确认正确消毒，试纸有效，血量足够并进行复测");

            typeStrArr = getResources().getStringArray(R.array.glu_type);
            tvChooseTime.setText(typeStrArr[currIndex]);
        }else{
            // Only in-range readings are ranked and animated.
            init();
        }

        // Registered here and removed in onDestroy, so note saves reach this page only while it
        // exists.
        HealthNotesSaveLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }


    /**
     * The call order matters: the type code must be known before setupData ranks the reading, and
     * setupData must fill the rank arrays before initLeveL lays out the panel. The ring and number
     * animate only on the first call, not after a period change.
     */
    void init() {
        typeStrArr = getResources().getStringArray(R.array.glu_type);
        tvChooseTime.setText(typeStrArr[currIndex]);

        initType();
        setupData();

        initLeveL();

        if (!isChangeTime) {
            startCircleAnimation();

            runFloat(value, tvValue, "");
        }
    }

    /**
     * Maps the picker index to the type code that setupData groups and that is saved with the
     * record; any index of 7 or more falls through to the last code.
     */
    void initType() {
        if (currIndex == 0) {
            type = "1";//空腹血糖
        } else if (currIndex == 1) {
            type = "3";//餐前
        } else if (currIndex == 2) {
            type = "000061616500";//早餐后
        } else if (currIndex == 3) {
            type = "000061616700";//午餐前
        } else if (currIndex == 4) {
            type = "000061616800";//午餐后
        } else if (currIndex == 5) {
            type = "000061617000";//晚餐前
        } else if (currIndex == 6) {
            type = "000061617100";//晚餐后
        } else {
            type = "000061617200";//睡前
        }
    }

    /**
     * Besides feeding the rank labels, colours and index to the panel, this centres the bubble
     * over the level's segment. It assumes the panel spans the screen minus 60dp, split evenly
     * between the ranks.
     */
    public void initLeveL() {

        levelPanel.setRankStringsID(stringIDs);
        levelPanel.setRankColorsID(colorsIDs);
        levelPanel.setRankIndex(level);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;// 屏幕宽度(像素)
        final int allWidth = DensityUtil.dip2px(DnurseResultActivity.this, 60);
        final int panelWidth = screenWidth - allWidth;
        // index is 1-based, so index - 0.5 below points at the middle of that segment.
        final int index = level + 1;
        final int j = panelWidth / stringIDs.length;

        // The bubble's width is only known after layout, so the margin is computed in a
        // global-layout callback; each call of this method adds another listener.
        tvBuble.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = tvBuble.getWidth();// 获取控件的宽度
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvBuble
                                .getLayoutParams();
                        int allMargin = (screenWidth - panelWidth) / 2;// 两边的margin
                        // Example: on a 1080px screen where 60dp is 180px, panelWidth is 900; with
                        // 5 ranks j is 180 and allMargin is 90, so level 2 (index 3) centres at 90
                        // + 180 * 2.5 = 540, minus half the bubble width.
                        linearParams.leftMargin = (int) ((allMargin + j * (index - 0.5))
                                - (width / 2));
                        tvBuble.setLayoutParams(linearParams);
                    }
                });
    }

    /**
     * Queues 101 messages 10ms apart, so the ring goes from 0 to 100 over about one second,
     * matching the number animator's 1000ms duration.
     */
    public void startCircleAnimation() {
        for (int i = 0; i <= 100; i++) {
            handler.sendEmptyMessageDelayed(i, i * 10);
        }
    }

    /**
     * The animation starts from getFromNumber(value) and uses fnum, because df is null.
     */
    public void runFloat(float value, final TextView tView, String unitStr) {
        runFloat(getFromNumber(value), value, tView, unitStr, null);
    }

    public void runFloat(float value, final TextView tView, String unitStr,
                         DecimalFormat df) {
        runFloat(getFromNumber(value), value, tView, unitStr, df);
    }

    // 返回整数的位数
    int sizeOfInt(int x) {
        // Returns the first 1-based position in sizeTable whose entry is at least x, which is the
        // digit count for non-negative x; for example 12345 stops at 99999 and gives 5. Negative x
        // returns 1.
        for (int i = 0; ; i++)
            if (x <= sizeTable[i])
                return i + 1;
    }

    private void runFloat(float from, float to, final TextView tView,
                          final String unitStr, final DecimalFormat df) {
        // The value is animated from the start value to the target, and each frame's value is
        // formatted and prefixed with unitStr.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        // 时长
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (df != null) {
                    // The animated value is read back through toString and Float.parseFloat before
                    // formatting.
                    tView.setText(unitStr + df.format(Float.parseFloat(animation.getAnimatedValue().toString())));
                } else {
                    tView.setText(unitStr + fnum.format(Float.parseFloat(animation
                            .getAnimatedValue().toString())));
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Example: 1500 has 4 digits, so the start is 1500 - 1000 = 500. A reading of 6.8 starts at
     * 3.4.
     */
    public float getFromNumber(float value) {
        // 动画起始值：大于1000时减去最高位的量级，否则取一半
        return value > 1000 ? value
                - (float) Math.pow(10, sizeOfInt((int) value) - 1) : value / 2;
    }

    //选择记录时间
    private void selectRecordTime() {
        // A picked period updates the type code and label and then re-runs init, so the bubble,
        // panel and advice are recomputed for the same reading. Indexes above 7 leave type
        // unchanged.
        final NumberPicker picker = new NumberPicker(this, typeStrArr, new NumberPicker.OnPickListener() {

            @Override
            public void onDone(int curr) {
                currIndex = curr;

                if (currIndex == 0) {
                    type = "1";//空腹血糖
                } else if (curr == 1) {
                    type = "3";//餐前
                } else if (curr == 2) {
                    type = "000061616500";//早餐后
                } else if (curr == 3) {
                    type = "000061616700";//午餐前
                } else if (curr == 4) {
                    type = "000061616800";//午餐后
                } else if (curr == 5) {
                    type = "000061617000";//晚餐前
                } else if (curr == 6) {
                    type = "000061617100";//晚餐后
                } else if (curr == 7) {
                    type = "000061617200";//睡前
                }

                // The label comes from the same glu_type array that the picker shows, so the index
                // and text stay aligned.
                eatStr = typeStrArr[currIndex];
                tvChooseTime.setText(eatStr);
                isChangeTime = true;

                // isChangeTime is already true here, so init skips the ring and number animations.
                init();
            }

            @Override
            public void onCancle() {
            }

        });

        WheelView wheelView = picker.getWheelView();
        wheelView.setVisibleItems(5);

        wheelView.setCyclic(false);
        // The wheel opens on the current period unless the label is still empty.
        if (!tvChooseTime.getText().toString().equals("")) {
            wheelView.setCurrentItem(currIndex);
        } else {
            wheelView.setCurrentItem(0);
        }
        picker.show();
    }

    /**
     * Picks the ranking rule and rank scale by type-code group. Fasting uses five labels,
     * post-meal codes use three and pre-meal codes use four. The rank's index selects the bubble's
     * label and colour, and its suggestion becomes the advice text.
     */
    void setupData() {
        HealthRankUtil.Rank rank = null;
        // 空腹
        if (type.equals("1")) {

            // The rankers take the current user's id from the user cache and an empty first
            // argument.
            rank = HealthRankUtil.getInstance(HealthApplication
                    .mUserCache.getUserId()).getGLURank("", value);
            stringIDs = new int[]{R.string.str_blood_sugar_item1,
                    R.string.str_blood_sugar_item2,
                    R.string.str_blood_sugar_item3,
                    R.string.str_blood_sugar_item4,
                    R.string.str_blood_sugar_item5};
            colorsIDs = new int[]{R.color.str__suger_item1,
                    R.color.str__suger_item2, R.color.str__suger_item3,
                    R.color.str__suger_item4, R.color.str__suger_item5};
            level = rank.rankIndex;
        }
        // 餐后
        if (type.equals("2") || type.equals("000061616600") ||
                type.equals("000061616900") || type.equals("000061617200") || type.equals("000061616500") || type.equals("000061616800") || type.equals("000061617100")) {
            // This group holds every post-meal code and also the code initType gives to index 7
            // and above.
            rank = HealthRankUtil.getInstance(HealthApplication
                    .mUserCache.getUserId()).getGLUOneRank("", value);
            stringIDs = new int[]{R.string.str_blood_sugar_item2,
                    R.string.str_blood_sugar_item3,
                    R.string.str_blood_sugar_item4};
            colorsIDs = new int[]{R.color.str__suger_item2,
                    R.color.str__suger_item3, R.color.str__suger_item4};
            level = rank.rankIndex;
        }
        // 餐前
        if (type.equals("3") || type.equals("000061616700") || type.equals("000061617000")) {
            // The pre-meal group uses labels 2 to 5, so level indexes 0 to 3 of this narrower
            // array.
            rank = HealthRankUtil.getInstance(HealthApplication
                    .mUserCache.getUserId()).getGLUTwoRank("", value);
            stringIDs = new int[]{R.string.str_blood_sugar_item2,
                    R.string.str_blood_sugar_item3,
                    R.string.str_blood_sugar_item4,
                    R.string.str_blood_sugar_item5};
            colorsIDs = new int[]{R.color.str__suger_item2,
                    R.color.str__suger_item3, R.color.str__suger_item4,
                    R.color.str__suger_item5};
            level = rank.rankIndex;
        }
        CLog.e("result", String.valueOf(stringIDs == null));
        // level must be a valid index into the chosen array; the same index picks the colour.
        tvBuble.setText(stringIDs[level]);
        tvBuble.setTextColor(getResources()
                .getColor(colorsIDs[level]));
        tvAdvice.setText(rank.suggest);
        setTime(tvTime, time);
        tvUnit.setText("mmol/L");
    }

    /**
     * Falls back to "-" when no time is given.
     */
    public void setTime(TextView tv, String time) {
        if (!TextUtils.isEmpty(time)) {
            tv.setText(getString(R.string.tool_record_time, time));
        } else {
            tv.setText(getString(R.string.tool_record_time, "-"));
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: {
                // The button has two roles: the first press saves, and a press after saving starts
                // a new measurement.
                if (isSaved) {
                    // The microphone permission is checked before going back to the measuring
                    // screen; the "remeasure" extra is set and this page is finished so it is not
                    // left on the stack.
                    TedPermission.with(this).setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            //重新检测
                            Intent openApp = new Intent(DnurseResultActivity.this, DnurseMeasureActivity.class);
                            openApp.putExtra("remeasure", true);
                            startActivity(openApp);
                            finish();
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            Toast.makeText(DnurseResultActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                        }
                    }).setDeniedMessage(getString(R.string.permission_tips))
                            .setGotoSettingButtonText(R.string.setting)
                            .setDeniedCloseButtonText(R.string.close)
                            .setPermissions(Manifest.permission.RECORD_AUDIO).check();
                } else {
                    // isSaved is set right after the save call, so a second press cannot save the
                    // same reading again.
                    savaUpData();
                    isSaved = true;
                    btnOk.setText("再检测一次");
                }
            }
            break;
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_title_right:
                // Share type 7 and value 1 are passed through to shareScreen unchanged.
                shareScreen(7, 1, this.time + "|");
                break;
            case R.id.ll_memo:
                // The memo screen gets the server id of the latest GLU record from
                // TrendAndStaticLogic, plus the current notes.
                HealthMemoActivity.action2HealthMemoActivity(this, "GLU", String.valueOf(TrendAndStaticLogic.getInstance().getLastByType("GLU").getServerId()),
                        mNotes, 2);
                break;
            case R.id.rl_choose_time:
                selectRecordTime();
                break;
            default:
                break;
        }

    }

    private String content = null;
    private int shareType;
    private File file;
    private boolean flag = true;

    /**
     * flag blocks a second share while an upload is running. It is reset when the wait dialog is
     * cancelled or when either upload callback arrives. The observer is added before the upload
     * starts so that the result callbacks reach this page.
     */
    public void shareScreen(int type, int nameSex, String content) {
        if (flag) {
            flag = false;
            shareType = type;
            this.content = content;
            HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the wait dialog re-enables sharing, but the observer stays
                    // registered until a callback arrives.
                    if (!flag) {
                        flag = true;
                    }
                }
            });
            // The shared image is made from the baseToolResult layout plus the adv drawable.
            ScreenShareLogic.getInstance().addObserver(this);
            file = ScreenShareLogic.getInstance().getShareImageFile(
                    this, baseToolResult, R.drawable.adv);
            ScreenShareLogic.getInstance().upImg(type, file.getName(),
                    file.getAbsolutePath(), nameSex);
        }
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void savaUpData() {

        // The time is split by position into its first 10 characters and characters 11 to 18, so
        // it must be at least 19 characters long. A null or shorter time throws here.
        BloodSugarLogic.getInstance().savaUpData(this.time.substring(0, 10), this.time.substring(11, 19), type, value, fnum, this, 0, "糖护士手机血糖仪",mNotes);

        HealthApplication.mAPPCache.saveLatestData(3);
        RecordSyncLogic.getInstance(this).startRecordSync();

        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same confirmation as the title's left button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血糖结果页面";
    }

    void back() {
        // Confirmation is asked only for an unsaved, in-range reading. Low, high and saved results
        // close at once.
        if (!isSaved && (!isError)) {
            HaloToast.showExitDialog(this, getString(R.string.str_hint),
                    getString(R.string.are_you_sure_quit_measure), getString(R.string.str_cancel),
                    getString(R.string.sure_str), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog alert) {
                            alert.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog alert) {
                            // This is the only dialog callback that leaves the page; the other one
                            // just closes the dialog.
                            alert.dismiss();
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void onGetUpImgSucc(PicPostEntity entity) {
        // Re-enables sharing. The share board is given the uploaded image's URL and the local
        // file, then the observer is removed.
        flag = true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder().setContext(this).setmType(1)
                .setmServiceId("0")
                .setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_SUGAR_RESULT)
                .setUrl(entity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(file).build().show();
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int error_no, String error) {
        // The local file is dropped, and the server's error text is shown when there is one.
        file = null;
        flag = true;
        HaloToast.dismissWaitDialog();
        if (TextUtils.isEmpty(error)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when both the Intent data and the share board are present.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBtnSaveClick(String mNotes) {
        // Called through the HealthNotesSaveLogic observer registered in onCreate; the new notes
        // are used by the next save or memo visit.
        this.mNotes = mNotes;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
