/*
 * Runs the first-launch guide: four pages in a ViewPager, with a start button shown only on the
 * last one. Pressing start clears the first-in flag, routes the user by login state and finishes
 * the guide. Logged-in users without an attention HMO id go to the hospital scanner, those with
 * one go to the main screen, and logged-out users go to registration. Back skips the guide,
 * opening the main screen only for a logged-in user.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseForegroundAdActivity implements
        ViewPager.OnPageChangeListener {

    private ViewPager vp;
    private GuideAdapter vpAdapter;
    private List<View> views;
    private Button startUseBtn;

    public static void actionToGuideActivity(Context fromActivity) {
        final Intent intent = new Intent(fromActivity, GuideActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "引导页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Sets full screen after setContentView; the flag applies to the window, so the order here
        // does not affect the result.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startUseBtn = (Button) findViewById(R.id.start);
        startUseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-in flag is cleared before navigation so the guide is not shown again
                // on the next launch.
                setGuided();
                goHome();
            }
        });
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);

        views = new ArrayList<View>();
        // The page order here is the swipe order; the start button's visibility check depends on
        // the last entry being the final page.
        views.add(inflater.inflate(R.layout.frist_view, null));
        views.add(inflater.inflate(R.layout.second_view, null));
        views.add(inflater.inflate(R.layout.third_view, null));
        views.add(inflater.inflate(R.layout.forth_view, null));

        vpAdapter = new GuideAdapter(views, this);
        vp = (ViewPager) findViewById(R.id.vp_splash);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);
    }

    private void goHome() {
        go2Main();
        // The active flag is cleared after navigation has been started and before this guide
        // closes.
        HealthApplication.mAPPCache.setActive(false);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the guide without clearing the first-in flag, unlike the start button.
        super.onBackPressed();
        if (UserCache.getInstance().isLogined()) {
            MainActivity.action2MainActivity(this);
        }
        finish();
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void go2Main() {
        // The null check comes first because isLogined is called on the cached instance, which
        // could otherwise be null here.
        if (HealthApplication.mUserCache != null
                && HealthApplication.mUserCache.isLogined()) {
            if (TextUtils.isEmpty(HealthApplication.mUserCache
                    .getAttentionHmoId())) {
                // With no attention HMO id, the user is sent to the hospital scanner (type 1,
                // titled 扫描) instead of the main screen.
                new ScannerVellator.Builder()
                        .setContext(this)
                        .setAbility(ScannerVellator.Ability.HOSPITAL)
                        .setTitle("扫描")
                        .setType(1)
                        .build().scanner();
            } else {
                MainActivity.action2MainActivity(this);
            }
        } else {
            RegistActivity.actionToRegistActivity(this);
            finish();
        }
    }

    private void setGuided() {
        APPCache.getInstance().setIsFirstIn(false);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // With four pages, only index 3 shows the start button; every other page hides it again
        // when swiped back.
        if (arg0 == views.size() - 1) {
            startUseBtn.setVisibility(View.VISIBLE);
        } else {
            startUseBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
