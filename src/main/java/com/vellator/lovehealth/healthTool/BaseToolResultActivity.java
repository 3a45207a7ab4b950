/*
 * Base screen for health-tool result pages. It inflates one shared layout, lets the left title
 * button and OK close the page, and sizes the progress ring to the screen. Subclasses get helpers
 * to animate numbers, fill the level panel and place its bubble, set the theme color, show memos
 * and share a screenshot. It registers with the notes-save logic in onCreate and unregisters in
 * onDestroy, so onBtnSaveClick arrives only in between. Sharing runs as shareScreen, then an
 * upload, then one of the two upload callbacks, which clear the busy flag and detach the share
 * observer.
 */
package com.vellator.lovehealth.healthTool;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesSaveObserver;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesSaveLogic;
import com.vellator.lovehealth.main.CustomHeader;
import com.vellator.lovehealth.view.CircleProgressBar;
import com.vellator.lovehealth.view.LevelPanel;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.nineoldandroids.animation.ValueAnimator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Acts as click listener for its own buttons, as observer of the screenshot upload, and as
 * observer of memo saves.
 */
public class BaseToolResultActivity extends BaseForegroundAdActivity
        implements View.OnClickListener, ScreenShareObserver, HealthDataNotesSaveObserver {
    protected static final String TAG = "BaseToolResultActivity";
    public TextView btnLeft, btnRight, btnHome;
    public TextView tvBubble, tvAdvice, tvRunTime, tvRunDistance, tvAchieve, tvDataSource, tvTime, tvSourceHandring;
    protected TextView tv_memo;
    public Button btnOk;
    public ImageView ivMemo, ivDevicePicture;
    public LinearLayout llOther, llSport, llStrenth, llBloodsugarPush;
    protected LinearLayout llMemoRoot;
    public View viewLine;
    public TextView titleCenter;
    public RelativeLayout rl_vellator_actionbar;
    /**
     * 刷新
     */
    public SmartRefreshLayout refreshLayout;
    public CustomHeader refreshLayout_header;
    public ScrollView listview_refresh;
    /**
     * 圆环
     */
    public CircleProgressBar circle;
    public LevelPanel levelPanel;
    public RelativeLayout rlCircle;
    private LinearLayout llColor;
    private RelativeLayout base_tool_result;
    private ShareBoardPicker share;
    /**
     * Kept from shareScreen so that the share board built after a successful upload uses the same
     * business type.
     */
    private ShareVellaTor.BusinType businType;
    /**
     * Latest screenshot file written by shareScreen; it is set to null when the upload fails.
     */
    private File file;
    private int type;
    /**
     * 每种位数最大的整数
     **/
    final int[] sizeTable = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};
    /**
     * 当前级别
     */
    public int level;
    /**
     * Subclasses fill this before calling initLeveL. Its length sets how many equal slots the
     * level bar is split into.
     */
    public int[] stringIDs;
    /**
     * Color resources handed to the level panel together with stringIDs. Subclasses fill it before
     * calling initLeveL.
     */
    public int[] colorsIDs;
    /**
     * 保留一位小数点
     */
    private DecimalFormat fnum = new DecimalFormat("##0.0");
    /**
     * Last memo text. Both backShowMemo and onBtnSaveClick replace it.
     */
    public String mNotes = "";
    /**
     * Memo category passed to getDispayMemo when a saved memo comes back through onBtnSaveClick.
     */
    public String noteType = "";
    protected boolean isFromPush = false;
    private String content = null;
    /**
     * True while no share is in progress. shareScreen clears it; the upload callbacks or
     * cancelling the wait dialog set it back, so repeated taps cannot start a second upload.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_tool_result);
        // Paired with removeObserver in onDestroy, so memo-save results reach this page only while
        // it exists.
        HealthNotesSaveLogic.getInstance().addObserver(BaseToolResultActivity.this);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthNotesSaveLogic.getInstance().removeObserver(BaseToolResultActivity.this);
    }

    /**
     * Binds every view field from activity_base_tool_result. It must run after setContentView,
     * which onCreate ensures, because findViewById only finds views of the inflated layout.
     */
    void initView() {
        this.btnLeft = (TextView) findViewById(R.id.btn_title_left);
        this.rl_vellator_actionbar = (RelativeLayout) findViewById(R.id.vellator_actionbar);
        this.listview_refresh = (ScrollView) findViewById(R.id.listview_refresh);
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        this.refreshLayout_header = (CustomHeader) findViewById(R.id.refreshLayout_header);
        this.base_tool_result = (RelativeLayout) findViewById(R.id.base_tool_result);
        this.titleCenter = (TextView) findViewById(R.id.title_center);
        this.btnRight = (TextView) findViewById(R.id.btn_title_right);
        this.circle = (CircleProgressBar) findViewById(R.id.pb_detail_progress);
        this.tvTime = (TextView) findViewById(R.id.tv_time);
        this.btnLeft.setOnClickListener(this);
        this.llOther = (LinearLayout) findViewById(R.id.ll_other);
        this.levelPanel = (LevelPanel) findViewById(R.id.levelPanel);
        this.tvBubble = (TextView) findViewById(R.id.tv_buble);
        this.tvAdvice = (TextView) findViewById(R.id.tv_advice);
        this.llSport = (LinearLayout) findViewById(R.id.ll_sport);
        this.viewLine = findViewById(R.id.view_line);
        this.llStrenth = (LinearLayout) findViewById(R.id.ll_strength);
        this.btnHome = (TextView) findViewById(R.id.btn_title_home);
        this.ivMemo = (ImageView) findViewById(R.id.iv_memo);
        // The memo icon starts hidden; backShowMemo hides it again whenever a memo is shown.
        this.ivMemo.setVisibility(View.GONE);
        this.llBloodsugarPush = (LinearLayout) findViewById(R.id.ll_bloodsugar_push);
        this.ivDevicePicture = (ImageView) findViewById(R.id.iv_device_picture);
        this.tvDataSource = (TextView) findViewById(R.id.tv_data_source);
        this.tvSourceHandring = (TextView) findViewById(R.id.tv_source_handring);
        this.tvSourceHandring.setVisibility(View.GONE);
        this.tvRunTime = (TextView) findViewById(R.id.tv_run_time);
        this.tvRunDistance = (TextView) findViewById(R.id.tv_run_distance);
        this.llMemoRoot = (LinearLayout) findViewById(R.id.ll_memo_root);
        this.tv_memo = (TextView) findViewById(R.id.tv_memo);
        this.tvAchieve = (TextView) findViewById(R.id.tv_achieve);
        this.rlCircle = (RelativeLayout) findViewById(R.id.rl_circle);
        this.llColor = (LinearLayout) findViewById(R.id.ll_color);
        //圆环适应屏幕
        DisplayMetrics dm2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm2);
        int screenWidth1 = dm2.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.rlCircle.getLayoutParams();
        // Makes the ring area a square with side 0.6 × screen width, e.g. 1080 px wide → 648 × 648
        // px. The cast holds only while rl_circle sits inside a LinearLayout.
        params.height = params.width = (int) (screenWidth1 * 0.6);
        this.rlCircle.setLayoutParams(params);
        this.btnOk = (Button) findViewById(R.id.btn_ok);
        this.btnOk.setOnClickListener(this);

        this.btnRight.setOnClickListener(this);
        // INVISIBLE keeps the button's space in the title bar, so the centered title does not
        // shift when sharing is unavailable.
        if (!HealthApplication.getSourceApp().equals("1")) {
            this.btnRight.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 图片级别
     */

    public void initLeveL() {
        // Callers must set stringIDs, colorsIDs and level first. An empty stringIDs would make
        // barWidth divide by zero below.
        levelPanel.setRankStringsID(stringIDs);
        levelPanel.setRankColorsID(colorsIDs);
        levelPanel.setRankIndex(level);

        //移动气泡
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        // The bar spans the screen minus 60 dp, so (screenWidth - levelWidth) / 2 is the 30 dp
        // left inset used below.
        final int levelWidth = screenWidth - DensityUtil.dip2px(this, 60);//图片级别的总宽度
        final int index = level + 1;//切换到的级别
        // Integer division, so any leftover pixels are dropped and the slots may fall slightly
        // short of levelWidth.
        final int barWidth = levelWidth / stringIDs.length;//每个级别的宽度
        // Waits for a layout pass so that tvBubble.getWidth() is measured. The listener is never
        // removed and reruns on every global layout.
        tvBubble.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int bubbleWidth = tvBubble.getWidth();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvBubble.getLayoutParams();
                        // Centers the bubble over slot `level` (0-based). Example: screen 1080,
                        // inset 90, levelWidth 900, 5 levels → barWidth 180; level 2 → index 3 →
                        // 90 + 2.5 × 180 − 120/2 = 480 for a 120 px bubble.
                        params.leftMargin = (int) (((screenWidth - levelWidth) / 2) + (index - 0.5) * barWidth - bubbleWidth / 2);
                        tvBubble.setLayoutParams(params);
                    }
                });

    }

    @Override
    public void onClick(View view) {
        // Both the left title button and OK simply finish the page. Other registered views, such
        // as the right title button, get no action here.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_ok:
                finish();
                break;
        }
    }

    /**
     * 截屏上传并分享
     */
    public void shareScreen(ShareVellaTor.BusinType busType, int type, int index, String content) {
        // Ignores further calls until the current upload reports back or the wait dialog is
        // cancelled.
        if (flag) {
            flag = false;
            this.type = type;
            this.businType = busType;
            this.content = content;
            HaloToast.showNewWaitDialog(BaseToolResultActivity.this, false, getString(R.string.please_wait),
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling only re-arms the flag. The share observer stays
                            // registered, so a later upload result is still handled by the
                            // callbacks below.
                            if (!flag) {
                                flag = true;
                            }
                        }
                    });
            // Must be registered before upImg starts, or the upload result would not reach
            // onGetUpImgSucc or onGetUpImgFailed.
            ScreenShareLogic.getInstance().addObserver(BaseToolResultActivity.this);
            // Renders the whole result layout together with the adv drawable into a file, and
            // uploads that file by name and path.
            file = ScreenShareLogic.getInstance().getShareImageFile(BaseToolResultActivity.this, base_tool_result, R.drawable.adv);
            ScreenShareLogic.getInstance().upImg(type, file.getName(), file.getAbsolutePath(), index);
        }
    }

    /**
     * 圆环计时器
     */
    public void startCircleAnimation() {
        // Queues 101 messages with what = 0..100, delayed 0, 10, …, 1000 ms. The handler turns
        // each into a progress value, so the ring fills from 0 to 100 in about one second.
        for (int count = 0; count <= 100; count++) {
            handler.sendEmptyMessageDelayed(count, count * 10);
        }
    }

    //从底向上移动
    public void runFloat(float number, TextView tv, String leftAll) {
        // Starts from getFromNumber and uses the default one-decimal format. Example: 2500
        // animates 1500.0 → 2500.0 after the given prefix.
        float from = getFromNumber(number);
        float to = number;
        runFloat(from, to, tv, leftAll, null);
    }

    //走动条
    public void runFloatWhr(float number, TextView tv, String leftAll) {
        // "#.##" shows at most two decimals and drops trailing zeros, e.g. 3.50 shows as 3.5.
        float from = getFromNumber(number);
        float to = number;
        runFloat(from, to, tv, leftAll, new DecimalFormat("#.##"));
    }

    //指定格式走动条
    public void runFloat(float number, TextView tv, String leftAll, DecimalFormat decimal) {
        float from = getFromNumber(number);
        float to = number;
        runFloat(from, to, tv, leftAll, decimal);
    }

    //浮点数
    private void runFloat(float from, float to, final TextView tv, final String leftAll, final DecimalFormat decimal) {


        // Each frame's Float is turned into a string and parsed back, then formatted with the
        // caller's format, or with fnum when none is given.
        ValueAnimator va = ValueAnimator.ofFloat(from, to);
        va.setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (decimal != null) {
                    tv.setText(leftAll + decimal.format(Float.parseFloat(animation.getAnimatedValue().toString())));
                } else {
                    tv.setText(leftAll + fnum.format(Float.parseFloat(animation.getAnimatedValue().toString())));
                }
            }
        });
        va.start();
    }

    //递增的整数  参数依次为：要改变的数，前缀，tv
    public void runInt(int number, String leftAll, TextView tv) {
        // Example: 500 starts at 250.0 and counts up to 500 over one second.
        float from = getFromNumber(number);
        int to = number;
        runInt(from, to, leftAll, tv);
    }

    //整数
    private void runInt(float from, int to, final String leftAll, final TextView tv) {
        // The float start is truncated, e.g. getFromNumber(15) = 7.5 starts the count at 7.
        ValueAnimator va = ValueAnimator.ofInt((int) from, to);
        va.setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv.setText(leftAll + animation.getAnimatedValue().toString());
            }
        });
        va.start();
    }

    /**
     * 返回整数长度
     *
     * @param x
     * @return
     */
    int sizeOfInt(int x) {
        // Returns the digit count of a positive x, e.g. 2500 first fits 9999 at i = 3 → 4. Zero
        // and all negative values match the first entry and give 1.
        for (int i = 0; ; i++) {
            if (x <= sizeTable[i]) {
                return i + 1;
            }
        }
    }


    /**
     * 计算数据增长的起点
     *
     * @param number
     * @return
     */
    public float getFromNumber(float number) {
        // Above 1000 the start drops the leading power of ten: 2500 → 4 digits → 2500 − 1000 =
        // 1500, and 98765 → 88765. At 1000 or below it halves, e.g. 1000 → 500 and 7 → 3.5.
        return number > 1000 ? (number - (float) Math.pow(10, sizeOfInt((int) number) - 1)) : number / 2;
    }

    public void setTime(TextView tv, String time) {
        // An empty or null time still fills the label, showing "-" in place of the time.
        if (!TextUtils.isEmpty(time)) {
            tv.setText(getString(R.string.tool_record_time, time));
        } else {
            tv.setText(getString(R.string.tool_record_time, "-"));
        }
    }


    //主题色
    public void setBackGround(int color) {
        // The argument is a resource id, not a color value. The same theme resource is applied to
        // four views.
        this.llColor.setBackgroundResource(color);
        this.circle.setBackgroundResource(color);
        this.rl_vellator_actionbar.setBackgroundResource(color);
        this.listview_refresh.setBackgroundResource(color);
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            circle.setProgress(msg.what);
        }
    };

    @Override
    public void onGetUpImgSucc(PicPostEntity mPostEntity) {
        // Re-enables sharing and closes the wait dialog before the share board opens.
        flag = true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder().setContext(BaseToolResultActivity.this)
                .setBusinType(businType)
                .setmType(1)
                .setmServiceId("0")
                .setUrl(mPostEntity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(ScreenShareLogic.getInstance().getShareImageFile(this, base_tool_result, R.drawable.adv))
                .build()
                .show();
        // Detaching here pairs with the addObserver call in shareScreen, so one share produces one
        // callback.
        ScreenShareLogic.getInstance().removeObserver(BaseToolResultActivity.this);
    }

    @Override
    public void onGetUpImgFailed(int retCode, String errCode) {
        file = null;
        flag = true;
        HaloToast.dismissWaitDialog();
        // An empty error text falls back to a fixed "分享失败" (share failed) message.
        if (errCode.isEmpty()) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errCode, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(BaseToolResultActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBtnSaveClick(String memo) {
        this.mNotes = memo;
        backShowMemo2(noteType, this.mNotes);
    }

    /**
     * Stores the memo, then shows the memo row with the "备注: " prefix and the text from
     * getDispayMemo, or hides the row when the memo is null or empty.
     */
    public void backShowMemo(String noteType, String mNotes) {
        this.mNotes = mNotes;
        if (!TextUtils.isEmpty(this.mNotes)) {
            this.llMemoRoot.setVisibility(View.VISIBLE);
            this.ivMemo.setVisibility(View.GONE);
            tv_memo.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo(noteType, mNotes));
        } else {
            this.llMemoRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Same display rule as backShowMemo, but it neither stores the memo nor changes ivMemo.
     */
    public void backShowMemo2(String noteType, String mNotes) {
        if (!TextUtils.isEmpty(mNotes)) {
            this.llMemoRoot.setVisibility(View.VISIBLE);
            tv_memo.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo(noteType, mNotes));
        } else {
            this.llMemoRoot.setVisibility(View.GONE);
        }

    }

    @Override
    protected String getBaiduCountPageName() {
        // Returns an empty page name for the base activity's page-statistics hook.
        return "";
    }

    @Override
    protected boolean showForegroundAd() {
        // Opts this page into the foreground ad offered by BaseForegroundAdActivity.
        return true;
    }
}
