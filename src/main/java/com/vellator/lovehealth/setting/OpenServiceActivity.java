/*
 * Lets a user who is not yet logged in enter or scan a service code and turn it into an
 * institution id that opens the main screen. On creation it lays out the screen, marks the cached
 * user as logged out, and registers itself with a shared lookup singleton. Submitting passes the
 * trimmed code to that singleton, and the result comes back through the observer callbacks.
 * Success marks the user logged in, stores the id, and moves to the main activity. Exit and back
 * both lead to the registration screen.
 */
package com.vellator.lovehealth.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.setting.controller.GetHmoByCodeLogic;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.setting.observer.GetHmoByCodeObserver;
import com.githang.statusbar.StatusBarCompat;

public class OpenServiceActivity extends BaseForegroundAdActivity implements View.OnClickListener, GetHmoByCodeObserver {
    private Button exitBtn;
    private Button scanBtn;
    private Button submitBtn;
    private EditText mCode;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_open_service);
        // The status bar is tinted only when the platform level is above 19. Older devices keep
        // the default bar.
        if(Build.VERSION.SDK_INT >19) {
            StatusBarCompat.setStatusBarColor(this, 0xFFFAFEF3, true);
        }
        initialization();
        // Registration happens once per creation and is undone in onDestroy. The shared singleton
        // would otherwise keep calling a finished activity.
        GetHmoByCodeLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GetHmoByCodeLogic.getInstance().removeObserver(this);
    }

    public void initialization()
    {
        exitBtn = (Button)findViewById(R.id.exit_btn);
        exitBtn.setOnClickListener(this);

        scanBtn = (Button)findViewById(R.id.scan_btn);
        scanBtn.setOnClickListener(this);

        submitBtn = (Button)findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);

        mCode = (EditText) findViewById(R.id.tv_code);
        mCode.setFocusable(true);
        mCode.setFocusableInTouchMode(true);
        mCode.requestFocus();
        // The user is treated as logged out from the moment this screen opens. Only
        // onGetHmoIdByCodeSucc sets the flag back to true.
        HealthApplication.mUserCache.setLogined(false);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            // Opens the scanner with the hospital ability and a fixed title. This screen does not
            // handle the scan result itself.
            case R.id.scan_btn: // 扫一扫

                //进入扫描界面扫描二维码
                ScannerVellator scannerVellator = new ScannerVellator.Builder()
                        .setContext(OpenServiceActivity.this)
                        .setAbility(ScannerVellator.Ability.HOSPITAL)
                        .setTitle("扫描")
                        .build();
                scannerVellator.scanner();
                break;
            case R.id.submit_btn:
                String code = mCode.getText().toString();
                // Whitespace-only input is rejected. For example, "  " trims to length 0, so the
                // user sees the prompt toast and no request is made.
                if (code == null || code.trim().length() <= 0) {
                    Toast.makeText(OpenServiceActivity.this, getResources().getString(R.string.input_hmoCode), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Leading and trailing spaces are removed before sending, so " AB12 " is looked up
                // as "AB12".
                GetHmoByCodeLogic.getInstance().getHmoIdByCode(code.trim());
                break;
            case R.id.exit_btn:
                // Logging out also clears the cached login flag and sets the person id to an empty
                // string before returning to registration.
                PersonCenterLogic.getInstance().logout();
                HealthApplication.mUserCache.setLogined(false);
                HealthApplication.mUserCache.setPersonId("");

                back();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, and then back() opens the registration screen and calls
        // finish() itself.
        super.onBackPressed();

        back();
    }

    @Override
    public void onGetHmoIdByCodeFail(int code, String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetHmoIdByCodeSucc(String hmoId) {
        // The login flag and the institution id are both stored before navigation, so the main
        // screen can read them on start.
        HealthApplication.mUserCache.setLogined(true);
        HealthApplication.mUserCache.setAttentionHmoId(hmoId);

        toMain();
    }

    private void back() {
        RegistActivity.actionToRegistActivity(this);

        finish();
    }

    private void toMain() {
        // This screen finishes before the home page is selected and the main activity is launched,
        // so it does not stay in the back stack.
        finish();

        HomePageLogic.getInstance().gotoHomePage("");
        MainActivity.action2MainActivity(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "开通服务页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
