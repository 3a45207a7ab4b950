/*
 * Landing screen for users who have no e-card account. It sets a title, the back button finishes
 * this activity, and the next button opens OpenECardSupportedBankListActivity. It also turns on
 * the foreground ad and returns a fixed page name to the base class.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.vellator.lovehealth.R;

/**
 * 未开通浦发电子账户
 */
public class NoPufaAccountActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;

    @BindView(R.id.text_title_center)
    TextView text_title_center;

    @BindView(R.id.btn_next)
    Button btn_next;

    private Context mContext;

    public static void action2NoPufaAccountActivity(Context context) {
        Intent intent = new Intent(context, NoPufaAccountActivity.class);
        // Unlike MyPufaAccountActivity's launcher, no flags are set, so repeated calls stack new
        // instances.
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_pufa_account);
        // Binding must come before initView, which uses the annotated fields.
        ButterKnife.bind(this);
        mContext = this;

        initView();
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText(R.string.pufa_account_title);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                // Back only finishes, and no follow-up screen is chosen as in
                // MyPufaAccountActivity.
                finish();
                break;
            case R.id.btn_next:
                // This screen stays on the stack beneath the bank list.
                OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(mContext);
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "未开通浦发电子账户界面";
    }
}
