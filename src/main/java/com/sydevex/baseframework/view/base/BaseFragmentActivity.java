/*
 * Common base for the app's fragment activities. onCreate registers the activity with
 * HealthApplication through a weak reference, colours the status bar on newer SDKs, and inflates
 * promptView. showPromptView later switches that view between loading, no-data and retry states.
 * onStop writes the foreground check into the shared mAPPCache active flag, which
 * BaseForegroundAdActivity reads in onResume. Other members pin the font scale, hide the soft
 * keyboard on taps outside a focused EditText, wrap fragment transactions keyed by class simple
 * name, and post delayed toasts.
 */
package com.sydevex.baseframework.view.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppUtil;
import com.githang.statusbar.StatusBarCompat;

import java.lang.ref.WeakReference;

public class BaseFragmentActivity extends FragmentActivity {

    protected static final String TAG = "BaseFragmentActivity";

    /**
     * Assigned in onCreate; showToast and the prompt view inflation depend on it.
     */
    protected HealthApplication app;

    private LinearLayout mLoadingHint = null;
    private LinearLayout mAfterLodingHint = null;
    private ImageView mHintImage = null;
    private TextView mHintTxt = null;
    /**
     * Inflated in onCreate with no parent, and this class never attaches it, so a subclass must
     * add it to its layout for showPromptView to have a visible effect.
     */
    public LinearLayout promptView;
    /**
     * Read at click time, so it may be set before or after showPromptView is called with status 2.
     */
    private OnPromptViewClickListener onPromptViewClickListener = null;

    public void setOnPromptViewClickListener(
            OnPromptViewClickListener onPromptViewClickListener) {
        this.onPromptViewClickListener = onPromptViewClickListener;
    }

    /**
     * status: 0 加载中, 1 无数据, 2 加载失败（点击图片重新加载）
     */
    public void showPromptView(boolean isShowProgress, String hintString, int status) {
        // Child views are looked up on every call, so promptView must already exist from onCreate.
        // A status other than 0, 1 or 2 does only these lookups and changes nothing.
        mAfterLodingHint = (LinearLayout) promptView
                .findViewById(R.id.after_loding_hint_layout);
        mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
        mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
        mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);
        View progressBar = promptView.findViewById(R.id.progress);
        TextView promptTextView = (TextView) promptView
                .findViewById(R.id.net_request_prompt_textView);

        if (status == 0) {
            mLoadingHint.setVisibility(View.VISIBLE);
            mAfterLodingHint.setVisibility(View.GONE);

            if (isShowProgress) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            promptTextView.setText(hintString);
        } else if (status == 1) {
            mLoadingHint.setVisibility(View.GONE);
            // Turning off clicks stops a retry listener left from an earlier status 2 call from
            // firing; the listener object itself stays attached.
            mHintImage.setClickable(false);
            mHintImage.setImageResource(R.drawable.drawable_no_data);
            mHintTxt.setText(hintString);
            mAfterLodingHint.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            // A clickable promptView consumes taps on its empty area so they do not reach views
            // behind it; only the image forwards the retry.
            promptView.setClickable(true);

            mLoadingHint.setVisibility(View.GONE);
            mAfterLodingHint.setVisibility(View.VISIBLE);
            mHintImage.setImageResource(R.drawable.click_refresh_selector);
            mHintTxt.setText(hintString);
            mHintImage.setClickable(true);
            mHintImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPromptViewClickListener != null) {
                        onPromptViewClickListener.onPromptViewClick(v);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (HealthApplication) getApplication();
        app.addActivity(new WeakReference<>(this));
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, 0xFFF6F6F7, true);
        }
        promptView = (LinearLayout) LayoutInflater.from(app.getApplicationContext()).inflate(R.layout.net_request_prompt, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop of any subclass, and the flag becomes whatever
        // AppUtil.isAppOnForeground returns. A false value lets the next
        // BaseForegroundAdActivity.onResume request the ad.
        HealthApplication.mAPPCache.setActive(AppUtil.isAppOnForeground(BaseFragmentActivity.this));
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Keeps the system font size from scaling text: a scale of 1.3 is reset to 1.0 and the
        // resources are updated in place, while a scale already at 1.0 skips the update.
        if (res != null && res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1.0f;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial press is checked, so drags and lifts never hide the keyboard; the event
        // is always passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                hideSoft();
            }

        }
        return super.dispatchTouchEvent(event);
    }

    protected void hideSoft() {
        // Exceptions are caught and printed, so a failure here never breaks touch dispatch.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // A tap counts as inside only strictly between the edges: an EditText at left 0, top
            // 100, 300 wide and 50 high keeps the keyboard for (150, 120) and hides it for (150,
            // 200) or for a tap exactly on y=100. If no EditText has focus, the method returns
            // false.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void askBtnOnClicked() {
        boolean isInTask = false;
        try {
            // If the class cannot be found, the exception is printed and nothing is launched;
            // otherwise the route depends on whether that activity is already in the task.
            Class<?> mClass = Class.forName("com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity");
            isInTask = AppUtil.isInTask(this, mClass);
            if (isInTask) {
                RTCModuleTool.launchNormal(this, "/instantmessage/healthconsult");
            } else {
                RTCModuleTool.launchNormal(this, "/instantmessage/MyConsultation");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 往容器里面添加fragment，但不替换
     * @param fragment
     * @param target
     */
    protected void addFragment(Fragment fragment, @IdRes int target) {
        if (null != fragment){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Fragments are tagged with their class simple name, so adding a second instance of
            // the same class removes the first in the same transaction.
            Fragment existsFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
            if (existsFragment != null){ //如果存在此Fragment，先销毁。
                transaction.remove(existsFragment);
            }
            // commitAllowingStateLoss lets this run after state is saved, but the change may then
            // be lost if the activity is recreated.
            transaction.add(target ,fragment ,fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    /**
     * 将容器里的fragment替换成
     * @param fragment
     * @param target
     */
    protected void replaceFragment(Fragment fragment, @IdRes int target) {
        if (null != fragment){
            // Pushed onto the back stack under the same tag, so Back undoes the replace.
            getSupportFragmentManager().beginTransaction().replace(target, fragment ,fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    /**
     * 不销毁fragment,只隐藏fragment。
     * @param fragment
     */
    protected void hideFragment(Fragment fragment){
        if (null != fragment){
            // A hidden fragment keeps its view and state, and showFragment makes it visible again.
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    protected void showFragment(Fragment fragment){
        if (null != fragment){
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    protected void removeFragment(Fragment fragment){
        if (null != fragment){
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Created when the activity is constructed, so posted runnables run on that thread's looper;
     * pending posts are not removed when the activity ends.
     */
    Handler handler = new Handler();
    public void showToast(final String msg){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The application context lets the toast still appear after the 1000 ms delay even
                // if the activity has finished.
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        }, 1000);
    }

}
