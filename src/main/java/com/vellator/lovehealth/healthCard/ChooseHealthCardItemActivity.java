/*
 * Shows a small health-card choice panel with close, activation and more-card options, laid out at
 * the top of the screen. It opens and closes with the same tran_pre_enter/tran_pre_exit animation
 * pair. Each of the three options closes the panel.
 */
package com.vellator.lovehealth.healthCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class ChooseHealthCardItemActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.activation_card)
    TextView activation_card;
    @BindView(R.id.more_card)
    TextView more_card;

    /**
     * Starts the panel from mContext and applies the slide transition at once. The finish override
     * applies the same pair when the panel closes.
     */
    public static void action2ChooseHealthCardItemActivity(Activity mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, ChooseHealthCardItemActivity.class);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.tran_pre_enter,R.anim.tran_pre_exit);
    }

    /**
     * This runs after onCreate, so these attributes replace the size passed to setLayout there.
     * The window becomes full width and as tall as its content, pinned at the top-left with no
     * decor padding.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams Params = (WindowManager.LayoutParams) decorView.getLayoutParams();
        Params.gravity = Gravity.TOP | Gravity.LEFT;
        Params.x = 0;
        Params.y = 0;
        Params.width = WindowManager.LayoutParams.MATCH_PARENT;
        Params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindowManager().updateViewLayout(decorView, Params);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_health_card_item);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding must follow setContentView so that the views exist; init then relies on the
        // bound fields being non-null.
        ButterKnife.bind(ChooseHealthCardItemActivity.this);
        init();
    }

    private void init() {
        close.setOnClickListener(this);
        activation_card.setOnClickListener(this);
        more_card.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.tran_pre_enter,R.anim.tran_pre_exit);
    }

    /**
     * All three ids lead to finish, so every option dismisses the panel with the closing
     * animation.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.activation_card:
                finish();
                break;
            case R.id.more_card:
                finish();
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
