/*
 * Runs a two-step sign-up. The first panel takes a phone number and a verification code, and the
 * second panel takes a nickname, age, height, sex and an optional VIP number. Requesting a code
 * starts a 60-second countdown on the code button, driven by MyHandler and codeGetRunnable.
 * Verifying the code either logs the user straight in or stores a token and shows the second
 * panel, whose submit calls RegistLogic. Both success paths fill the user caches and sync health
 * data, either as a full file download, unzip and recovery or as an incremental record sync. When
 * the sync ends, toMain closes the screen and opens the main page or a scanner.
 */
package com.vellator.lovehealth.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dravodor.android.util.RegexUtil;
import com.dravodor.android.util.ZipUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.DownloadLogic;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.entity.RegistEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.entity.UserInfoServiceEntity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.FileUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.util.http.DownloadListener;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.bong.BongLogic;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.healthTool.bong.UserInfoServiceObserver;
import com.vellator.lovehealth.healthTool.bong.UserServiceInfoLogic;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.healthdict.callback.UnzipListener;
import com.vellator.lovehealth.integralstore.LoginBroadCastLogic;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.main.controller.FullHealthDataLogic;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.main.observer.FullHealthDataObserver;
import com.vellator.lovehealth.pedometer.PedometerLogic;
import com.vellator.lovehealth.setting.controller.GetAuthCodeLogic;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.setting.controller.RegistLogic;
import com.vellator.lovehealth.setting.observer.GetAuthCodeObserver;
import com.vellator.lovehealth.setting.observer.PersonCenterObserver;
import com.vellator.lovehealth.setting.observer.RegistLogicObserver;
import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 注册 填写用户基本信息
 *
 */
public class RegistActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        GetAuthCodeObserver, RegistLogicObserver,
        UserInfoServiceObserver, FullHealthDataObserver, DownloadListener, UnzipListener, PersonCenterObserver, RecordSyncObserver {

    /**
     * 界面判断
     */
    private LinearLayout firstRstInfo; 		// 界面1
    /**
     * The two panels swap visibility as a pair: verifying the code hides the first panel and shows
     * the second, and back() reverses that.
     */
    private LinearLayout secondRstSuccess;  // 界面2
    private EditText phoneNum;				// 手机号码
    private View view_gap;
    private TextView leftTitle;
    private RelativeLayout actionbar;		// 导航栏
    /**
     * Maps the checked radio id to mSex: the girl button gives 2 and the boy button gives 1. Any
     * other id leaves mSex unchanged.
     */
    private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == mRadioGril.getId()) {
                mSex = 2;
            } else if (checkedId == mRadioBoy.getId()) {
                mSex = 1;
            }
        }
    };
    private TextView rightTitle;
    private TextView centerTitle;
    private EditText mCode;					// 验证码编辑栏
    private TextView getCode;				// 获取验证码
    private TextView change_network_text;   // 切换网络情况文本
    private ToggleButton change_network_btn;// 切换网络开关

    /**
     * 界面2
     */
    private EditText userName;				// 用户昵称
    /**
     * Optional field. If it is not empty, a registration failure is shown as a dialog that clears
     * it, not as a toast.
     */
    private EditText mUserVipId;
    private TextView height;
    private TextView age;
    private RadioGroup mRadioGroup1;
    private RadioButton mRadioGril;
    private RadioButton mRadioBoy;
    private Button authAndloginBtn;
    /**
     * Starts at 1 to match the boy button, which initialization() checks. The code-verification
     * response can later overwrite it.
     */
    private int mSex = 1;

    /**
     * Created in onCreate before initialization(), so the countdown handler exists before the
     * get-code button can start it.
     */
    private MyHandler codeGetHandler;
    private boolean pwdHidden = true;

    /**
     * The picker arrays hold one entry per whole value, so heights 50 to 250 give 201 entries and
     * ages 0 to 120 give 121. The defaults pick the starting wheel item when the field is empty.
     */
    private final int height_start = 50;
    private final int height_end = 250;
    private final int height_default = 175;
    private final int age_start = 0;
    private final int age_end = 120;
    private final int age_default = 35;

    /**
     * Stays empty until onGetAuthCodeIsSameSucc stores the server token. The submit on the second
     * panel passes it to RegistLogic.regist.
     */
    private String mToken = "";

    /**
     * Index i holds value start + i followed by a unit suffix. The pickers rely on this to convert
     * between the field text and the wheel position.
     */
    private String[] heightStrArr;
    private String[] ageStrArr;

    private boolean isCommit = false;

    /**
     * Handler 类
     *
     */
    private static class MyHandler extends Handler {
        private WeakReference<RegistActivity> mInstance;

        public MyHandler(RegistActivity activity) {
            mInstance = new WeakReference<RegistActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The superclass runs the posted runnable first, which schedules the next tick.
            // doHandleMessage then runs for the same message, so each posted runnable also gives
            // one countdown step.
            super.dispatchMessage(msg);
            // Skips the step once the activity has been collected or is finishing, so views are
            // not touched after finish().
            RegistActivity ins = mInstance == null ? null : mInstance.get();
            if (ins != null && !ins.isFinishing()) {
                ins.doHandleMessage(msg);
            }
        }
    }

    /**
     * 登录结果监听
     *
     */
    public interface OnLoginListener {
        public void onLoginFailed(final int errorCode, final String data);
        public void onLoginSuccess();
        public void onLoginCancel();
    }

    /**
     * Static and weak. It survives between the static launcher and the new instance without
     * keeping the caller alive. toMain reads it after a successful sync.
     */
    private static WeakReference<OnLoginListener> mOnLoginListener; // 登录结果监听，注册完成后回调

    /**
     * Stores the listener before starting the activity so toMain can report success back to the
     * caller.
     */
    public static void actionToRegistActivity(Context context, OnLoginListener listener) {
        Intent intent = new Intent(context, RegistActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //FLAG_ACTIVITY_CLEAR_TOP 如果 task 栈里包含将要启动 activity 的实例，则将此实例上方的 activity 都清除出栈，使此实例处于栈顶，接收 Intent。
        mOnLoginListener = new WeakReference<>(listener);
        context.startActivity(intent);
    }

    /**
     * Starts the screen without touching mOnLoginListener, so any listener stored by the other
     * launcher stays in place.
     */
    public static void actionToRegistActivity(Context context) {
        Intent intent = new Intent(context, RegistActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);

        // Applies only on API levels above 19. back() sets the same color again when it returns to
        // the first panel.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, 0xfffafef3, true);
        }

        codeGetHandler = new MyHandler(this); // new 了一个 Handler

        initialization();
        // Each observer added here is removed in onDestroy, so the singletons stop calling back
        // into this screen once it is gone.
        GetAuthCodeLogic.getInstance().addObserver(this);
        RegistLogic.getInstance().addObserver(this);
        UserServiceInfoLogic.getInstance().addObserver(this);
        RecordSyncLogic.getInstance(this).addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserServiceInfoLogic.getInstance().removeObserver(this);
        RegistLogic.getInstance().removeObserver(this);
        GetAuthCodeLogic.getInstance().removeObserver(this);
        RecordSyncLogic.getInstance(this).removeObserver(this);
        // Stops the self-reposting countdown runnable. Without this it would keep queuing itself
        // every second after destruction.
        codeGetHandler.removeCallbacks(codeGetRunnable);
    }

    /**
     * 界面初始化 格式设置及监听设置
     */
    public void initialization() {

        view_gap = findViewById(R.id.view_gap);

        authAndloginBtn = (Button) findViewById(R.id.login_btn);
        authAndloginBtn.setOnClickListener(this);

        centerTitle = (TextView) findViewById(R.id.text_title_center);

        actionbar = (RelativeLayout) findViewById(R.id.vellator_actionbar);

        firstRstInfo = (LinearLayout) findViewById(R.id.first_regist_info);
        secondRstSuccess = (LinearLayout) findViewById(R.id.second_regist_info);
        rightTitle = (TextView) findViewById(R.id.btn_title_right);
        leftTitle = (TextView) findViewById(R.id.btn_title_left);
        mUserVipId = (EditText) findViewById(R.id.user_vip_no);
        // 导航栏不显示
        actionbar.setVisibility(View.GONE);
        phoneNum = (EditText) findViewById(R.id.user_phone);
        phoneNum.setFocusable(true);
        phoneNum.setFocusableInTouchMode(true);
        phoneNum.requestFocus(); // 请求获得焦点
        // Pre-fills the phone field with the last name saved in the app cache. Both success paths
        // update that name.
        String name = HealthApplication.mAPPCache.getLastLoginName();
        phoneNum.setText(name); // 手机号码设置
        // 软键盘的调整方式为显示键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mCode = (EditText) findViewById(R.id.first_code);

        getCode = (TextView) findViewById(R.id.first_get_code);

        userName = (EditText) findViewById(R.id.user_nick_name);

        age = (TextView) findViewById(R.id.user_age);
        age.setOnClickListener(this);
        height = (TextView) findViewById(R.id.user_hight);
        height.setOnClickListener(this);
        mRadioGroup1 = (RadioGroup) findViewById(R.id.sex_select);
        mRadioGroup1.setOnCheckedChangeListener(mChangeRadio);
        mRadioGril = (RadioButton) findViewById(R.id.girl);
        mRadioBoy = (RadioButton) findViewById(R.id.man);
        // Checking the boy button fires mChangeRadio, because the listener is already set, and
        // keeps mSex at 1.
        mRadioBoy.setChecked(true);

        // For example, i = 175 lands at index 125 as "175cm".
        heightStrArr = new String[height_end - height_start + 1];
        for (int i = height_start; i <= height_end; i++) {
            heightStrArr[i - height_start] = i + "cm";
        }
        // Because age_start is 0, age_start + i equals i - age_start, so index 35 holds "35岁".
        ageStrArr = new String[age_end - age_start + 1];
        for (int i = age_start; i <= age_end; i++) {
            ageStrArr[age_start + i] = i + "岁";
        }

        centerTitle.setText(getResources().getString(R.string.btn_regist));
        secondRstSuccess.setVisibility(View.GONE);
        getCode.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        leftTitle.setOnClickListener(this);

        TextView loginTypsView = (TextView) findViewById(R.id.login_tips);
        // The span opens the terms page with its default onClick. It is used for the app-name part
        // of the tips.
        NoUnderLineClickSpan noUnderLineClickSpan = new NoUnderLineClickSpan(loginTypsView.getText().toString());

        // The tips text and its two clickable parts come from string resources filled with app
        // info. indexOf then finds where each clickable part starts in the full text.
        String appName = getString(R.string.login_tips_clickable, AppUtil.getAppInfo(this, "appFullName"));
        String privacy = getString(R.string.login_tips_clickable2);
        String loginTips = getString(R.string.login_tips, AppUtil.getAppInfo(this, "appFullName"), AppUtil.getAppInfo(this, "appShortName"), AppUtil.getAppInfo(this, "appFullName"));

        SpannableString spanStr = new SpannableString(loginTips);
        int clickablePosLt = loginTips.indexOf(appName);
        int clickablePosRt = clickablePosLt + appName.length();

        int clickablePosLt2 = loginTips.indexOf(privacy);
        int clickablePosRt2 = clickablePosLt2 + privacy.length();

        spanStr.setSpan(noUnderLineClickSpan, clickablePosLt, clickablePosRt, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The span for the privacy part overrides onClick to call the terms launcher with true,
        // which the first span does not pass.
        spanStr.setSpan(new NoUnderLineClickSpan(loginTypsView.getText().toString()) {
            @Override
            public void onClick(View widget) {
                TermsOfVellatorWebviewActivity.actionToTermsOfVellatorActivity(RegistActivity.this, true);
            }
        }, clickablePosLt2, clickablePosRt2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The color spans cover the same ranges as the click spans, so both clickable parts look
        // alike.
        spanStr.setSpan(new ForegroundColorSpan(Color.rgb(0x76, 0xaf, 0x2e)), clickablePosLt, clickablePosRt, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.rgb(0x76, 0xaf, 0x2e)), clickablePosLt2, clickablePosRt2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        loginTypsView.setText(spanStr);
        // ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
        loginTypsView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped span from flashing a background color.
        loginTypsView.setHighlightColor(getResources().getColor(android.R.color.transparent));

        change_network_text = (TextView) findViewById(R.id.change_network_text);
        change_network_btn = (ToggleButton) findViewById(R.id.change_network_btn);
        // The environment toggle and its label start hidden. changeNetwork reads the toggle's
        // checked state.
        change_network_btn.setVisibility(View.GONE);
        change_network_text.setVisibility(View.GONE);

    }

    /**
     * ClickableSpan with no underline. It keeps the paint's link color, and the later
     * ForegroundColorSpan sets the color actually drawn.
     */
    private class NoUnderLineClickSpan extends ClickableSpan {
        String text;
        public NoUnderLineClickSpan(String text) {
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            TermsOfVellatorWebviewActivity.actionToTermsOfVellatorActivity(RegistActivity.this);
        }
    }


    /**
     * 切换网络变换
     */
    private void changeNetwork() {
        // Checked selects the development host and unchecked selects the test host. The label is
        // updated to match, and the choice is set on HealthApplication for later requests.
        if(change_network_btn.isChecked()){
            change_network_text.setText("当前开发环境");
            HealthApplication.setHostURL("http://dev-api.example/VellatorService");
        } else {
            change_network_text.setText("当前测试环境");
            HealthApplication.setHostURL("http://api.example/VellatorService");
        }
    }

    /**
     * 选择用户身高
     */
    private void selectUserHeight() {

        // onDone writes the chosen value back without its "cm" suffix, so the field holds a plain
        // number that Integer.parseInt can read next time.
        NumberPicker picker = new NumberPicker(this, heightStrArr, new NumberPicker.OnPickListener() {
            @Override
            public void onDone(int selectPos) {
                height.setText(heightStrArr[selectPos].replace("cm", ""));
            }

            @Override
            public void onCancle() {
            }
        });
        WheelView picView = picker.getWheelView();
        picView.setVisibleItems(5);
        picView.setCyclic(false);
        // An empty field starts the wheel at 175, which is index 175 - 50 = 125. A field showing
        // "180" starts at index 130.
        int startSelect = height.getText().toString().equals("") ?
                height_default : Integer.parseInt(height.getText().toString());
        startSelect -= height_start;
        picView.setCurrentItem(startSelect);
        picker.show();
    }

    /**
     * 选择用户年龄
     */
    private void selectUserAge() {

        // Same pattern as the height picker: the "岁" suffix is removed before the value is written
        // to the field.
        NumberPicker picker = new NumberPicker(this, ageStrArr, new NumberPicker.OnPickListener() {
            @Override
            public void onDone(int selectPos) {
                age.setText(ageStrArr[selectPos].replace("岁", ""));
            }

            @Override
            public void onCancle() {

            }
        });
        WheelView picView = picker.getWheelView();
        picView.setVisibleItems(5);
        picView.setCyclic(false);
        // An empty field starts at age 35, which is index 35 because age_start is 0.
        int startSelect = age.getText().toString().equals("") ?
                age_default : Integer.parseInt(age.getText().toString());
        startSelect -= age_start;
        picView.setCurrentItem(startSelect);
        picker.show();
    }

    @Override
    public void onClick(View v) {
        // Every id handled below is registered with this listener in initialization(), except
        // change_network_btn.
        switch (v.getId()) {
            case R.id.change_network_btn:
                changeNetwork();
                break;
            case R.id.btn_title_right: {
                //提交注册信息
                String nickName = userName.getText().toString().trim().replaceAll(" ", "");
                // Spaces are removed before the length check, so "a b" becomes "ab" and passes at
                // length 2. The allowed range is 2 to 20 characters inclusive.
                if (nickName.length() < 2 || nickName.length() > 20) {
                    Toast.makeText(this, getResources().getString(R.string.nick_length_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The nickname must also pass the RegexUtil special-character check before any
                // request is sent.
                if (RegexUtil.hasSpecialWord(nickName)) {
                    Toast.makeText(this, getResources().getString(R.string.nick_format_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // onRegistFailed closes this wait dialog. On success it stays open through the
                // data sync until toMain dismisses it.
                HaloToast.showNewWaitDialog(this, false, getResources().getString(R.string.registing));
                // Sends the token from code verification together with the profile fields. Age and
                // height are the plain numbers written by the pickers, or empty if never picked.
                RegistLogic.getInstance().regist(
                        nickName,
                        mToken,
                        mUserVipId.getText().toString().trim(),
                        age.getText().toString().trim(),
                        mSex, height.getText().toString().trim(), "");
                break;
            }
            case R.id.btn_title_left:
                back();
                break;
            case R.id.login_btn: {
                Log.e("BaseFragmentActivity", "onClick:login_btn ");
                // Verification answers through onGetAuthCodeIsSameFail, onGetAuthCodeIsSameSucc or
                // onGetAuthCodeIsSameAndLoginSucc.
                HaloToast.showNewWaitDialog(this, false, getResources().getString(R.string.wait_a_min));
                GetAuthCodeLogic.getInstance().getAuthCodeIsSame(
                        phoneNum.getText().toString().trim(), 1, mCode.getText().toString().trim(), "");
                break;
            }
            case R.id.first_get_code:
                Log.e("BaseFragmentActivity", "onClick:first_get_code ");
                // The only check is the length: any 11-character input counts as a phone number.
                // The button is disabled before the request and re-enabled by onGetAuthCodeFail or
                // at the end of the countdown.
                if (this.isCellphone(phoneNum.getText().toString().trim())) {
                    getCode.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                    getCode.setEnabled(false);
                    CLog.e("phone", "phone1");
                    GetAuthCodeLogic.getInstance().getAuthCode(phoneNum.getText().toString().trim(), 1);
                    CLog.e("phone", "phone2");
                } else {
                    CLog.e("phone", "phone3");
                    // An empty field asks for a phone number. Any other wrong length shows the
                    // input error string.
                    if (TextUtils.isEmpty(phoneNum.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.input_phone), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.input_pwd_error), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.user_hight:
                // Hides the soft keyboard first so it does not cover the picker dialog.
                hideSoft();
                selectUserHeight();
                break;
            case R.id.user_age:
                hideSoft();
                selectUserAge();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Reports cancel to RegistLogic on every call. It then either steps back from the second panel
     * to the first or, on the first panel, asks the application to finish all activities.
     */
    private void back() {
        RegistLogic.getInstance().fireRegistCancel();
        if (secondRstSuccess.getVisibility() == View.VISIBLE) {
            secondRstSuccess.setVisibility(View.GONE);
            actionbar.setVisibility(View.GONE);
            firstRstInfo.setVisibility(View.VISIBLE);
            view_gap.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT > 19) {
                StatusBarCompat.setStatusBarColor(this, 0xfffafef3, true);
            }
        } else {
            ((HealthApplication)getApplication()).finishAll();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "注册页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    /**
     * Returns true for any string of exactly 11 characters, whatever the characters are.
     */
    public boolean isCellphone(String mobiles) {
        if (mobiles.length() == 11)
            return true;
        else
            return false;
    }


    /**
     * Seconds left on the get-code button. doHandleMessage counts it down, and controlCodeGetBtn
     * resets it to 60.
     */
    private int timeCounter = 60; // 倒数计时

    /**
     * Only reposts itself every second. The visible countdown happens in doHandleMessage, which
     * MyHandler calls after each run.
     */
    private Runnable codeGetRunnable = new Runnable() {
        @Override
        public void run() {
            codeGetHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Called after a code is sent successfully. It resets the counter and posts the first tick at
     * once.
     */
    private void controlCodeGetBtn() {
        timeCounter = 60;
        getCode.setEnabled(false);
        codeGetHandler.post(codeGetRunnable);
    }

    /**
     * Trace from 60: the first tick shows "60" with the suffix and leaves 59, and the tick that
     * sees 1 leaves 0. On the next tick, run() has already reposted, so removeCallbacks here
     * cancels that repost, ends the loop and restores the button. That makes 61 ticks in about 60
     * seconds.
     */
    private void doHandleMessage(Message msg) {
        if (timeCounter == 0) {
            codeGetHandler.removeCallbacks(codeGetRunnable);
            getCode.setEnabled(true);
            getCode.setText(getResources().getString(R.string.get_code));
            getCode.setTextColor(getResources().getColor(R.color.health_sport_level_text_color));
        } else {
            getCode.setText(timeCounter + getResources().getString(R.string.s_re_get_new));
            timeCounter--;
        }
    }

    /**
     * Closes the wait dialog first. A blank message with no VIP number shows nothing.
     */
    @Override
    public void onRegistFailed(final int errorCode, final String message) {
        HaloToast.dismissWaitDialog();
        //提示用户
        if (mUserVipId.getText().toString().trim().length() > 0) {
            // The dialog's OK action clears the VIP field, so the next submit goes without it.
            // Cancel only closes the dialog.
            HaloToast.showInfoDialog(RegistActivity.this, getResources().getString(R.string.str_hint), message, getString(R.string.str_ok), new DialogOKInterface() {

                @Override
                public void onDialogListener(AlertDialog alertDialog) {
                    mUserVipId.setText("");

                    alertDialog.dismiss();
                }

                @Override
                public void onDialogCancelListener(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                }
            }, false);
        } else if (!TextUtils.isEmpty(message)) {
            Toast.makeText(RegistActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the server message or a default, then stores login state and the profile from the
     * response in the app and user caches. It then starts the data sync, which ends in toMain.
     */
    @Override
    public void onRegistSuccess(final RegistEntity registEntity) {
        String message = registEntity.getMessage();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(RegistActivity.this, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(RegistActivity.this, getResources().getString(R.string.regist_success), Toast.LENGTH_SHORT).show();
        }
        // Saves the typed phone number so the next launch pre-fills it in initialization().
        HealthApplication.mAPPCache.setLastLoginName(phoneNum.getText().toString());
        HealthApplication.mUserCache.setToken(registEntity.getToken());
        HealthApplication.mUserCache.setLogined(true);
        HealthApplication.mUserCache.setAttentionHmoId(registEntity.getData().getUser().getAttentionHmoId());
        HealthApplication.mUserCache.setServiceId(registEntity.getData().getUser().getUser().getServiceId());
        HealthApplication.mUserCache.update(registEntity.getData().getUser());
        UserCache.getInstance().setMyECardStatus(registEntity.getData().getUser().getMyECardStatus());
        // The pedometer band user is then initialized from the returned height and sex. The weight
        // comes from the response when it is above 0 and is 70 otherwise.
        HealthApplication.mUserCache.setIsVip(registEntity.getData().getUser().getUser().getVipFlag());
        //获取 个人信息
        BongLogic.getInstance().initBongUser(registEntity.getData().getUser().getUser().getHeight(),registEntity.getData().getUser().getUser().getWeight()>0?registEntity.getData().getUser().getUser().getWeight():70,registEntity.getData().getUser().getUser().getSex() );
        ParameterLogic30.getInstance().getParameterEntity30();
        LoginBroadCastLogic.getInstance().onLoginSuccess(LoginBroadCastLogic.getInstance().getMethodIdentify(), JsonUtil.toJson(registEntity.getData().getUser().getUser()));

        PedometerLogic.getInstance().updatePedometerNotification(RegistActivity.this); //广播通知，更新主界面Adapter
        // An empty last-sync date for this user is stored here. The direct-login path stores
        // today's date instead.
        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), ""); //用shareprefrence保存（key：id，value：时间） 最后一次同步计步数据的日期
        // Deletes the locally recorded sport data before the sync below pulls data from the
        // server.
        SetDataSourceLogic.getInstance().deleteCurrentSportData(RegistActivity.this);
        syncDataFromServer();
    }

    /**
     * 开始同步数据
     */
    private void syncDataFromServer() {
        // 创建全量文件
        if (HealthApplication.mAPPCache.getLastTime() == 0) {
            // A stored last time of 0 means no full sync has been recorded yet, so a full data
            // file is requested. Any other value goes to incremental record sync.
            CLog.e("开始全量数据同步", "开始全量数据同步 ");
            // This observer is added only for this request. Both full-data callbacks remove it.
            FullHealthDataLogic.getInstance().addObserver(this);
            FullHealthDataLogic.getInstance().getFullHealthDataFile();
        } else {
            CLog.e("开始增量数据同步", "开始增量数据同步");
            RecordSyncLogic.getInstance(this).startRecordSync();
        }
    }

    /**
     * Server text is shown if present. The countdown starts only after the code is confirmed as
     * sent.
     */
    @Override
    public void onGetAuthCodeSucc(String data) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(data)) {
            Toast.makeText(RegistActivity.this, data, Toast.LENGTH_SHORT).show();
        }
        controlCodeGetBtn();
    }

    /**
     * Re-enables the get-code button that the click handler disabled, so the user can try again
     * right away.
     */
    @Override
    public void onGetAuthCodeFail(final int errorCode, final String message) {
        Log.e("BaseFragmentActivity", "onGetAuthCodeFail: ");
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(RegistActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        getCode.setEnabled(true);
    }

    @Override
    public void onGetAuthCodeIsSameFail(final int errorCode, final String message) {
        Log.e("BaseFragmentActivity", "onGetAuthCodeIsSameFail: ");
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(RegistActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        isCommit = false;
    }

    /**
     * The code is valid but the account is new. The server token is kept for registration, and the
     * screen switches to the second panel with a submit action.
     */
    @Override
    public void onGetAuthCodeIsSameSucc(UserAuthEntity userAuthEntity) {
        HaloToast.dismissWaitDialog();
        String message = userAuthEntity.getMessage();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(RegistActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        // Clears WebView cookies at this point. The direct-login path clears them too.
        CookieManager.getInstance().removeAllCookie();
        mToken = userAuthEntity.getData().getToken();
        firstRstInfo.setVisibility(View.GONE);
        view_gap.setVisibility(View.GONE);
        actionbar.setVisibility(View.VISIBLE);
        secondRstSuccess.setVisibility(View.VISIBLE);
        // Applies the second panel's status bar color on API levels above 19. back() restores the
        // first panel's color.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, 0xfff6f6f7, true);
        }
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(getResources().getString(R.string.str_submit));
        centerTitle.setText(getResources().getString(R.string.btn_info_update));
        isCommit = true;
        HealthApplication.mAPPCache.setSotaState(false);
        userName.setFocusable(true);
        userName.setFocusableInTouchMode(true);
        userName.requestFocus();
        // If the server sent imported user data, sex, age and height are pre-filled. A sex of 1
        // checks boy, any other value checks girl, and the listener updates mSex to match.
        if (userAuthEntity.getData() != null
                && userAuthEntity.getData().getImportuser() != null) {
            mSex = userAuthEntity.getData().getImportuser().getSex();
            if (mSex == 1) {
                mRadioBoy.setChecked(true);
            } else {
                mRadioGril.setChecked(true);
            }
            int age_temp = userAuthEntity.getData().getImportuser().getAge();
            age.setText(age_temp + "");
            int height_temp = userAuthEntity.getData().getImportuser().getHeight();
            height.setText(height_temp + "");
        }
        PedometerLogic.getInstance().updatePedometerNotification(RegistActivity.this);
        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), ""); //用shareprefrence保存（key：id，value：时间） 最后一次同步计步数据的日期
    }

    /**
     * The code matched an existing account. It stores the session, sets unread badges, requests
     * parameters, service info and alarm details, then syncs data just as registration does.
     */
    @Override
    public void onGetAuthCodeIsSameAndLoginSucc(UserAuthEntity userAuthEntity) {
        HealthApplication.mUserCache.setPersonId(userAuthEntity.getData().getUser().getUser().getPersonId());
        HealthApplication.mUserCache.setToken(userAuthEntity.getToken());
        HealthApplication.mUserCache.setLogined(true);
        HealthApplication.mUserCache.setAttentionHmoId(userAuthEntity.getData().getUser().getAttentionHmoId());
        HealthApplication.mUserCache.setServiceId(userAuthEntity.getData().getUser().getUser().getServiceId());
        HealthApplication.mAPPCache.setLastLoginName(phoneNum.getText().toString());
        HealthApplication.mUserCache.update(userAuthEntity.getData().getUser());
        UserCache.getInstance().setMyECardStatus(userAuthEntity.getData().getUser().getMyECardStatus());
        HealthApplication.mAPPCache.setSotaState(false);
        CookieManager.getInstance().removeAllCookie();

        // Each unread count above 0 marks the matching home page badge as received. A count of 0
        // or less marks it as read.
        if (userAuthEntity.getData().getUser().getUnconsucount() > 0) {
            HomePageLogic.getInstance().onMsgReceive();
        } else {
            HomePageLogic.getInstance().onMsgRead();
        }
        if (userAuthEntity.getData().getUser().getUnphycount() > 0) {
            HomePageLogic.getInstance().onMyInfoMsgReceive();
        } else {
            HomePageLogic.getInstance().onMyInfoMsgRead();
        }
        //获取 个人信息
        ParameterLogic30.getInstance().getParameterEntity30();
        UserServiceInfoLogic.getInstance().getUserServiceInfo1(RegistActivity.this);

        LoginBroadCastLogic.getInstance().onLoginSuccess(LoginBroadCastLogic.getInstance().getMethodIdentify(), JsonUtil.toJson(userAuthEntity.getData().getUser().getUser()));
        AlarmClockLogic.getInstance().onAlarmClockDetail(RegistActivity.this);
        // The band user gets this account's height and sex, with the weight fixed at 70 on this
        // path.
        BongLogic.getInstance().initBongUser(userAuthEntity.getData().getUser().getUser().getHeight(),70,userAuthEntity.getData().getUser().getUser().getSex() );

        // Records today's date as this user's last pedometer sync.
        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), DateUtils.getCurrentDate()); //用shareprefrence保存（key：id，value：时间） 最后一次同步计步数据的日期
        PedometerLogic.getInstance().updatePedometerNotification(RegistActivity.this); //广播通知，更新主界面Adapter
        SetDataSourceLogic.getInstance().deleteCurrentSportData(RegistActivity.this); // 删除当天app记录的计步数据，以服务器数据优先
        syncDataFromServer();
    }

    @Override
    public void onUserInfoServiceSuccess(final UserInfoServiceEntity userInfoServiceEntity) {
    }

    @Override
    public void onUserInfoServiceFail(final int errorCode, final String message) {
    }

    @Override
    public void onRegistCancel() {
    }

    @Override
    public void onGetFullHealthDataFileSuccess(long time, String resultFileName) {
        // An empty file name falls back to record sync. Otherwise the time is recorded before the
        // download, so a later sync will not repeat the full download.
        FullHealthDataLogic.getInstance().removeObserver(RegistActivity.this);
        if (!TextUtils.isEmpty(resultFileName)) {
            HealthApplication.mAPPCache.setLastTime(time);
            // Creates the local target file using the server file name, then downloads into it.
            // onDownloadComplete and onDownloadError carry the flow on.
            File fileDest = FileUtils.createFile("fulldata", "ciyunfulldata", resultFileName);
            DownloadLogic.getInstance().onDownloadFile(resultFileName, fileDest, RegistActivity.this);
        } else {
            RecordSyncLogic.getInstance(this).startRecordSync();
        }
    }

    /**
     * Stores the current time as the last time, so the next sync takes the incremental branch
     * instead of retrying the full file. It then falls back to record sync.
     */
    @Override
    public void onGetFullHealthDataFileFailure(int errorCode, String resultMsg) {
        long time = System.currentTimeMillis();
        HealthApplication.mAPPCache.setLastTime(time);
        FullHealthDataLogic.getInstance().removeObserver(RegistActivity.this);
        RecordSyncLogic.getInstance(this).startRecordSync();
    }

    /**
     * Unzips one entry named from FileUtils.getFileName() plus ".txt". This activity receives
     * unZipFinish or unZipError.
     */
    @Override
    public void onDownloadComplete(File dest) {
        ZipUtil.unzipSingleFileHereWithFileName(dest.getAbsolutePath(), FileUtils.getFileName() + ".txt", this);
    }

    /**
     * A failed download falls back to record sync, so the flow still ends in onSyncSuccess or
     * onSyncFailed.
     */
    @Override
    public void onDownloadError(String error) {
        RecordSyncLogic.getInstance(this).startRecordSync();
    }

    @Override
    public void onDownloadBegin() {

    }

    @Override
    public void progress(int prog) {
    }

    @Override
    public void onGetDeviceInfoSuccess() {
    }

    @Override
    public void onGetDeviceInfoFail(int errorCode, String resultMsg) {
    }

    @Override
    public void startUnZip() {
    }

    /**
     * An unzip failure also falls back to record sync, keeping the path to toMain.
     */
    @Override
    public void unZipError(String error) {
        RecordSyncLogic.getInstance(this).startRecordSync();
        CLog.e("unZipError==", "unZipError");
    }

    /**
     * Registers for PersonCenterLogic just before recovery. onRecoverySucc removes the observer.
     */
    @Override
    public void unZipFinish(String filePath) {
        CLog.e("unZipFinish==", "unZipFinish");
        PersonCenterLogic.getInstance().addObserver(this);
        PersonCenterLogic.getInstance().recoveryDataFromFile(filePath);
    }

    @Override
    public void unZipH5Finish(String dialogType) {

    }

    /**
     * After recovery from the full file, incremental record sync runs next, and its result then
     * leads to toMain.
     */
    @Override
    public void onRecoverySucc() {
        PersonCenterLogic.getInstance().removeObserver(this);
        RecordSyncLogic.getInstance(this).startRecordSync();
    }

    @Override
    public void onGetPersonCenterFail(int errorCode, String resultMsg) {

    }

    @Override
    public void onGetPersonCenterSucc(String personCenterInfo) {

    }

    /**
     * Success and failure both go to toMain, so a failed sync does not block entry into the app.
     */
    @Override
    public void onSyncSuccess(String syncTime, String msg) {
        toMain();
    }

    @Override
    public void onSyncFailed(int errorCode, String msg) {
        toMain();
    }

    /**
     * Ends every sync path: it closes the wait dialog, finishes this screen and notifies any
     * listener still alive.
     */
    private void toMain() {
        HaloToast.dismissWaitDialog();
        finish();
        if (null != mOnLoginListener) {
            OnLoginListener onLoginListener = mOnLoginListener.get();
            if (null != onLoginListener) {
                onLoginListener.onLoginSuccess();
            }
        }

        String attentionHmoId = HealthApplication.mUserCache.getAttentionHmoId();
        // A non-empty attention id opens the home page. A null or empty id opens the scanner with
        // the hospital ability instead.
        if (attentionHmoId != null && attentionHmoId.length() != 0) {

            HomePageLogic.getInstance().gotoHomePage("");
            MainActivity.action2MainActivity(this);

        } else {
            new ScannerVellator.Builder()
                    .setContext(this)
                    .setAbility(ScannerVellator.Ability.HOSPITAL)
                    .setTitle("扫描")
                    .setType(1)
                    .build()
                    .scanner();

        }
    }
}
