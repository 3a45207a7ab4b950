/*
 * Abstract base screen for health trend pages. Subclasses supply the title, the page labels and
 * texts through the abstract getters. onCreate binds the views, wires click listeners, and sizes
 * the ViewPager from getLabels(): one view_trend_base page and one indicator dot per label, with
 * the indicator hidden for a single page. Selecting a page moves the highlighted dot and then
 * calls the customerPageSelected hook. Helpers animate numbers up from a derived start value, and
 * animate the bottom circle to 75 through a Handler that holds the activity weakly. Sharing
 * captures sv_trend_static to a file and uploads it; the flag field blocks a second share until an
 * upload callback arrives or the wait dialog is cancelled.
 */
package com.vellator.lovehealth.healthTool;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.view.CircleProgressBar;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement getTitles, getRecentTitle, getType and getLabels; getLabels() decides
 * how many pages and dots exist.
 */
public abstract class BaseTrendActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, ScreenShareObserver {
    @BindView(R.id.base_tool_trend)
    public LinearLayout llToolTrend;

    @BindView(R.id.tv_duration)
    public TextView tv_duration;

    @BindView(R.id.tv_from_to)
    public TextView tv_from_to;

    //血氧用
    @BindView(R.id.ll_spo2_header)
    public LinearLayout ll_spo2_header;
    @BindView(R.id.sv_trend_static)
    public ScrollView sv_trend_static;

    /**
     * Set by screenShare and read when the share is built in onGetUpImgSucc, so the value used is
     * the one from the latest screenShare call.
     */
    private ShareVellaTor.BusinType businType; // 分享类型
    /**
     * One inflated indicator per page, indexed like viewList; it stays null when there are one or
     * fewer pages, because initDots returns early.
     */
    private View[] dots; //indicator dots

    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;

    @BindView(R.id.btn_title_right2)
    public TextView btnRight2;
    @BindView(R.id.btn_title_right)
    TextView shareBtn;

    @BindView(R.id.ll_date_selecter)
    public LinearLayout ll_date_selecter;//选择日期栏目
    @BindView(R.id.tv_30)
    TextView tv_30;
    @BindView(R.id.tv_90)
    TextView tv_90;
    @BindView(R.id.tv_365)
    TextView tv_365;

    @BindView(R.id.rl_30days)
    RelativeLayout rl_30days;

    @BindView(R.id.rl_90days)
    RelativeLayout rl_90days;

    @BindView(R.id.rl_365days)
    RelativeLayout rl_365days;

    @BindView(R.id.vp_trend)
    public ViewPager vp_trend;//ViewPager

    @BindView(R.id.ll_viewpager)
    public LinearLayout ll_viewpager;

    @BindView(R.id.indicator_layout)
    LinearLayout indicatorLayout;

    @BindView(R.id.rl_circle) // 底部圆圈容器
    public RelativeLayout rlCircle;

    @BindView(R.id.pb_detail_progress)
    CircleProgressBar circle; // 自定义圆圈

    @BindView(R.id.tv_summary)
    public TextView tv_summary;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_time)
    public TextView tv_time;

    @BindView(R.id.tv_spo2_lst)
    public TextView tv_spo2_lst;

    @BindView(R.id.ll_color)
    public LinearLayout ll_color;
    @BindView(R.id.tv_statistics_title)
    public TextView tv_statistics_title; //近30天记录数据
    @BindView(R.id.tv_statistics_unit)
    public TextView tv_statistics_unit;

    @BindView(R.id.statistics_list)
    public NoSlideListView statisticsList; //分page中的listView

    @BindView(R.id.ask_btn)
    Button ask_btn; // 问问医生

    @BindView(R.id.record_btn)
    Button record_btn; // 记一记

    @BindView(R.id.ll_record)
    public LinearLayout ll_record;

    @BindView(R.id.iv_message)
    public ImageView iv_message;

    /**
     * Taken from getLabels().length in initialization; initViewPager and initDots both loop over
     * it, so it must be set before they run.
     */
    private int viewCNT = 0;
    /**
     * Index of the highlighted dot; it starts at 0, so the first page is highlighted when the
     * screen is created.
     */
    private int currentIndex = 0;
    public List<View> viewList; //viewpager对应的viewlist,这里List<View>
    public TrendPagerAdapter vpAdapter;
    /**
     * Selected range in days (30, 90 or 365); setCurrentStaticTitle() maps it to a title index.
     */
    public int recentType = 30;
    /**
     * Created in initialization; startCircleAnimation posts its delayed messages through it.
     */
    private MyHandler handler;
    /**
     * Only read in onActivityResult, which forwards results to it when it is non-null.
     */
    private ShareBoardPicker share;
    private File file;
    /**
     * Largest value with i+1 decimal digits at index i; sizeOfInt scans it, e.g. 99 at index 1
     * means 2 digits.
     */
    final int[] sizeTable = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999,
            Integer.MAX_VALUE};
    private DecimalFormat fnum = new DecimalFormat("##0.0");
    /**
     * True while no share upload is pending; screenShare clears it, and both upload callbacks and
     * the dialog cancel set it back.
     */
    private boolean flag = true;
    /**
     * Last shareType passed to screenShare.
     */
    private int type = 0;

    //statistics
    public StaticsListAdapter staticsListAdapter;

    /**
     * Upload succeeded: re-enable sharing, close the wait dialog, and build the share with the
     * returned URL and a fresh capture of sv_trend_static.
     */
    @Override
    public void onGetUpImgSucc(PicPostEntity entity) {
        flag = true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder().setContext(this)
                .setBusinType(businType)
                .setmType(1)
                .setmServiceId("0")
                .setUrl(entity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(ScreenShareLogic.getInstance().getShareImageFile(this, sv_trend_static, R.drawable.adv))
                .build()
                .show();
        // Unregisters this observer, matching the addObserver call in screenShare.
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int code, String msg) {
        flag = true;
        HaloToast.dismissWaitDialog();
        // An empty message falls back to a generic "share failed" text.
        if (msg.isEmpty()) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_base);

        // Binding must happen first, because initialization touches bound views; initialization
        // must precede initViewPager and initDots because it sets viewCNT.
        ButterKnife.bind(this);
        initialization();
        initViewPager();
        initDots();
    }

    /**
     * Holds the activity through a WeakReference so that queued delayed messages do not keep it
     * alive; messages are dropped once the activity is gone or finishing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BaseTrendActivity> mInstance;

        public MyHandler(BaseTrendActivity activity) {
            mInstance = new WeakReference<BaseTrendActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseTrendActivity activity = null;
            if (mInstance == null) {
                activity = null;
            } else {
                activity = mInstance.get();
            }
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.doHandleMessage(msg);
        }
    }

    /**
     * Ignores positions outside viewList and the already-current position. With a single page the
     * only position is 0, which equals currentIndex, so the null dots array is never touched.
     */
    private void setCurrentDot(int position) {
        if (position < 0 || position > viewList.size() - 1 || currentIndex == position) {
            return;
        }
        // The new dot is switched on and the old one off, and the label colours are swapped the
        // same way.
        dots[position].findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_on);
        dots[currentIndex].findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_off);
        ((TextView) (dots[position].findViewById(R.id.current_label))).setTextColor(getResources()
                .getColor(R.color.indicator_font_color));
        ((TextView) (dots[currentIndex].findViewById(R.id.current_label))).setTextColor(getResources()
                .getColor(R.color.main_comm_unselect_text));
        currentIndex = position;
    }

    /**
     * Sets the period title for the range chosen (recentType), so it follows that range when the
     * page resumes.
     */
    public void setCurrentStaticTitle() {
        // Example: recentType 90 gives index 1, so the title uses tv_90's text; 30 or any other
        // value gives index 0.
        setCurrentStaticTitle(recentType == 365 ? 2 : (recentType == 90 ? 1 : 0));
    }

    /**
     * Index 0 uses tv_30, index 1 uses tv_90, and any other index uses tv_365.
     */
    public void setCurrentStaticTitle(int index) {
        String title;
        if (index == 0) {
            title = getRecntTitle(tv_30.getText().toString());
        } else if (index == 1) {
            title = getRecntTitle(tv_90.getText().toString());
        } else {
            title = getRecntTitle(tv_365.getText().toString());
        }
        // The title is HTML with font colour tags, so it is rendered through Html.fromHtml rather
        // than set as plain text.
        tv_statistics_title.setText(Html.fromHtml(title));
    }

    private void initDots() {
        // 如果只有一屏，指示器部分不显示
        if (viewCNT <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }
        // getLabels() must return the same array length that initialization used for viewCNT;
        // otherwise getLabels()[i] goes out of range.
        dots = new View[viewCNT];
        for (int i = 0; i < viewCNT; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_indicator, null);
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this is a fixed 40 px left gap before each dot.
            linearLayout.setMargins(40, 0, 0, 0);
            view.setLayoutParams(linearLayout);
            view.findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_off);
            ((TextView) view.findViewById(R.id.current_label)).setText(getLabels()[i]);
            ((TextView) view.findViewById(R.id.current_label)).setTextColor(getResources().getColor(R
                    .color.tool_ttrend_text_off));
            // The tag stores the page index; the click listener reads it back to jump the pager to
            // that page.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp_trend.setCurrentItem((Integer) v.getTag());
                }
            });
            dots[i] = view;
            indicatorLayout.addView(view);
        }
        // Initial highlight; this uses tool_ttrend_text_on, while later changes in setCurrentDot
        // use indicator_font_color and main_comm_unselect_text.
        dots[currentIndex].findViewById(R.id.dot).setBackgroundResource(R.drawable.health_tool_dot_on);
        ((TextView) (dots[currentIndex].findViewById(R.id.current_label)))
                .setTextColor(getResources().getColor(R.color.tool_ttrend_text_on));
    }

    /**
     * Every page inflates the same layout; subclasses fill the pages through viewList.
     */
    private void initViewPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        viewList = new ArrayList<>();

        for (int i = 0; i < viewCNT; i++) {
            viewList.add(inflater.inflate(R.layout.view_trend_base, null));
        }

        vpAdapter = new TrendPagerAdapter(viewList);
        vp_trend.setAdapter(vpAdapter);
        // Page changes reach onPageSelected, which drives both the dots and the subclass hook.
        vp_trend.setOnPageChangeListener(this);

        // ll_viewpager is cleared, then vp_trend is added back at full width with the height from
        // ChartUtil.getGraphHight.
        ll_viewpager.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ChartUtil.getGraphHight(this));
        ll_viewpager.addView(vp_trend, layoutParams);
    }

    /**
     * 高亮所选的最近天数
     *
     * @param type
     */
    public void setDaysFontColor(int type) {
        // Any value other than 30, 90 or 365 leaves the current colours unchanged.
        switch (type) {
            case 30:
                tv_30.setTextColor(getResources().getColor(R.color.health_days_color_on));
                tv_90.setTextColor(getResources().getColor(R.color.health_days_color));
                tv_365.setTextColor(getResources().getColor(R.color.health_days_color));
                break;
            case 90:
                tv_30.setTextColor(getResources().getColor(R.color.health_days_color));
                tv_90.setTextColor(getResources().getColor(R.color.health_days_color_on));
                tv_365.setTextColor(getResources().getColor(R.color.health_days_color));
                break;
            case 365:
                tv_30.setTextColor(getResources().getColor(R.color.health_days_color));
                tv_90.setTextColor(getResources().getColor(R.color.health_days_color));
                tv_365.setTextColor(getResources().getColor(R.color.health_days_color_on));
                break;
        }
    }

    /**
     * Returns the decimal digit count of x. Example: 4321 passes 9, 99 and 999, then 4321 <= 9999
     * at i=3, giving 4. Any x <= 9, including negatives, gives 1.
     */
    int sizeOfInt(int x) {
        for (int i = 0; ; i++)
            if (x <= sizeTable[i])
                return i + 1;
    }

    //根据目标数值,计算一个起始数值(用在数字变换上)
    public float getFromNumber(float a) {
        // Above 1000 the start is the target minus 10^(digits-1), e.g. 4321 -> 4321-1000 = 3321;
        // otherwise it is half the target, e.g. 80 -> 40.
        if (a > 1000) {
            return a - (float) Math.pow(10, sizeOfInt((int) a) - 1);
        } else {
            return a / 2;
        }
    }

    public void runFloat(float to, TextView tv, String str) {
        runFloat(getFromNumber(to), to, tv, str, null);
    }

    public void runFloat(float to, TextView tv, String str, DecimalFormat decFormat) {
        runFloat(getFromNumber(to), to, tv, str, decFormat);
    }

    public void runInt(int to, String str, TextView tv) {
        // The int target is widened to float for getFromNumber; the private runInt truncates the
        // start back to int.
        runInt(getFromNumber(to), to, str, tv);
    }

    private void runInt(float a, final int to, final String str, final TextView tv) {

        // The animation lasts one second, and each frame shows the prefix str followed by the
        // current integer.
        ValueAnimator intEvaluator = ValueAnimator.ofInt((int) a, to);
        intEvaluator.setDuration(1000);
        intEvaluator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv.setText(str + animation.getAnimatedValue().toString());
            }

        });
        intEvaluator.start();
    }

    private void runFloat(float a, final float to, final TextView tv, final String str,
                          final DecimalFormat decFormat) {

        // Animates from a to `to` over one second, showing the prefix str followed by the
        // formatted value.
        ValueAnimator floatEvaluator = ValueAnimator.ofFloat(a, to);
        floatEvaluator.setDuration(1000);
        floatEvaluator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With no format given, fnum "##0.0" applies, e.g. 3.14159 shows as "3.1".
                if (null != decFormat) {
                    tv.setText(str
                            + decFormat.format(Float.parseFloat(animation.getAnimatedValue()
                            .toString())));
                } else {
                    tv.setText(str
                            + fnum.format(Float.parseFloat(animation.getAnimatedValue()
                            .toString())));
                }
            }
        });

        floatEvaluator.start();
    }

    /**
     * Posts 101 messages (what 0..100) at 10 ms steps, about one second in total. The colour and
     * progress 75 are set at once, then the delivered messages redraw the circle from 0 upward,
     * held at 75 by doHandleMessage.
     */
    public void startCircleAnimation(int color) {

        for (int i = 0; i <= 100; i++) {

            handler.sendEmptyMessageDelayed(i, i * 10);//此处就是时速
        }
        circle.setCpbForegroundColor(color);
        circle.setProgress(75);
    }

    private void doHandleMessage(Message msg) {
        // Each step sets the message value and then clamps it, e.g. what=80 is set and then reset
        // to 75, so progress never stays above 75.
        circle.setProgress(msg.what);
        //设置其上限
        if (msg.what >= 75) {
            circle.setProgress(75);
        }
    }

    public abstract String getTitles();

    //拼接"最近N天...数据统计"标题
    private String getRecntTitle(String str) {
        // Builds HTML: the "recent" string in grey, the range label in green with spaces around
        // it, then the subclass's getRecentTitle plus the data_static string in grey.
        return "<font color='#333'>" + getString(R.string.recent) + "</font>"
                + "<font color='#75ac47'> " + str + " </font>"
                + "<font color='#333'>" + getRecentTitle()
                + getString(R.string.data_static) + "</font>";
    }

    public abstract String getRecentTitle();


    /**
     * 初始化各种参数
     */
    private void initialization() {
        //给返回健添加事件
        titleLeft.setOnClickListener(this);
        titleCenter.setText(getTitles());
        //设置其2号按钮
        btnRight2.setOnClickListener(this);
        btnRight2.setBackgroundResource(R.drawable.list_btn);

        shareBtn.setOnClickListener(this);
        // The share button gets the share_normal background only when the source app value is "1".
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
        rl_30days.setOnClickListener(this);
        rl_90days.setOnClickListener(this);
        rl_365days.setOnClickListener(this);
        record_btn.setOnClickListener(this);
        ask_btn.setOnClickListener(this);

        //中间页面用数组表示
        viewCNT = getLabels().length;

        tv_spo2_lst.setOnClickListener(this);
        iv_message.setOnClickListener(this);

        handler = new MyHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_btn:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Moves the dot first, then hands the position to the subclass hook.
     */
    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
        customerPageSelected(position);
    }


    /**
     * Empty by default; subclasses override it to react to page changes.
     */
    public void customerPageSelected(int position) {
    }

    public abstract String getType();

    //指示器标签
    public abstract String[] getLabels();

    /**
     * businType and type are overwritten on every call, but an upload starts only when flag is
     * true, i.e. no share is pending.
     */
    public void screenShare(ShareVellaTor.BusinType businTyp, int shareType) {
        type = shareType;
        businType = businTyp;
        if (flag) {
            flag = false;
            HaloToast.showNewWaitDialog(BaseTrendActivity.this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the wait dialog re-enables sharing; the observer stays registered
                    // until an upload callback removes it.
                    if (!flag) {
                        flag = true;
                    }
                }
            });
            // The observer is registered before the upload starts, so the result can reach
            // onGetUpImgSucc or onGetUpImgFailed.
            ScreenShareLogic.getInstance().addObserver(BaseTrendActivity.this);
            // Captures sv_trend_static into an image file, then uploads it by name and absolute
            // path.
            file = ScreenShareLogic.getInstance().getShareImageFile(BaseTrendActivity.this, sv_trend_static, R.drawable.adv);
            ScreenShareLogic.getInstance().upImg(shareType, file.getName(), file.getAbsolutePath(), 1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only when both data and the share picker are present.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }
}
