/*
 * Shows a static colour-card page for urine routine tests, with a title bar whose left button
 * closes it. After setting the layout, onCreate binds the views and then calls init, which fills
 * the title and attaches the listener. Only the left title button gets a listener, so onClick
 * reacts to that view alone. The page opts into the foreground ad shown by its base activity.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

/**
 * 尿常规比色卡
 */
public class UrineRoutineCardActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_routine_card);
        // Must follow setContentView, because binding looks up the views in the layout just set.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Needs the bound fields, so it must run after ButterKnife.bind.
     */
    void init() {
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(getString(R.string.urine_routine_card_title));
    }

    /**
     * Starts the page with a plain intent, with no flags or extras.
     */
    public static void action2UrineCardActivity(Context ctx) {
        Intent intent = new Intent(ctx, UrineRoutineCardActivity.class);
        ctx.startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing returns to whatever screen opened this page.
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "比色卡页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
