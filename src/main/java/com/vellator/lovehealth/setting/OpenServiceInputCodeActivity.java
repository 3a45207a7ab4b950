/*
 * Gives an already running app a screen for entering a service code, with the keyboard shown on
 * open. Submitting sends the trimmed code to the shared lookup singleton and then registers this
 * activity as its observer. Success stores a logged-in flag and the returned institution id, then
 * opens the main activity. Failure shows the error text. The observer is removed in onDestroy, and
 * the title-bar back button only closes the screen.
 */
package com.vellator.lovehealth.setting;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.setting.controller.GetHmoByCodeLogic;
import com.vellator.lovehealth.setting.observer.GetHmoByCodeObserver;

public class OpenServiceInputCodeActivity extends BaseForegroundAdActivity implements View.OnClickListener, GetHmoByCodeObserver {
    private EditText mCode;
    private Button submitBtn;
    private TextView btnTitleLeft;
    private TextView textTitleCenter;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_service_input_code);

        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);

        mCode = (EditText) findViewById(R.id.tv_code);
        mCode.setFocusable(true);
        mCode.setFocusableInTouchMode(true);
        mCode.requestFocus();

        btnTitleLeft = (TextView) findViewById(R.id.btn_title_left);
        btnTitleLeft.setOnClickListener(this);

        textTitleCenter = (TextView) findViewById(R.id.text_title_center);
        textTitleCenter.setText(getString(R.string.setting_open_service));

        // Asks the window to show the soft keyboard when the screen appears, so the focused code
        // field can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.submit_btn:
                String code = mCode.getText().toString();
                // A blank or whitespace-only entry shows a prompt toast and returns without
                // calling the lookup.
                if (code == null || code.trim().length() <= 0) {
                    Toast.makeText(OpenServiceInputCodeActivity.this, getResources().getString(R.string.input_hmoCode), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request is issued first and the observer is added afterwards. Registration
                // happens on each submit click, not in onCreate as on the other open-service
                // screen.
                GetHmoByCodeLogic.getInstance().getHmoIdByCode(code.trim());
                GetHmoByCodeLogic.getInstance().addObserver(OpenServiceInputCodeActivity.this);
                break;
            case R.id.btn_title_left:
                // Closes the screen without changing any cached user state.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onGetHmoIdByCodeFail(int code, String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetHmoIdByCodeSucc(String hmoId) {
        // Sets the login flag and the institution id before navigating, in the same order as the
        // other open-service screen.
        HealthApplication.mUserCache.setLogined(true);
        HealthApplication.mUserCache.setAttentionHmoId(hmoId);

        toMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onClick. It runs even if submit was never pressed.
        GetHmoByCodeLogic.getInstance().removeObserver(this);
    }

    private void toMain() {
        finish();

        HomePageLogic.getInstance().gotoHomePage("");
        MainActivity.action2MainActivity(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "开通服务";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
