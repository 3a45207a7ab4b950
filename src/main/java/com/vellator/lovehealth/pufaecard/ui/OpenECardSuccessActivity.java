/*
 * Shows the success screen of the e-card opening flow. The static launcher packs the card type,
 * card number, a message and a status into the intent, and initView reads them back to fill the
 * title and card number. The back button goes to the base class's onBack, and the next button
 * opens MyPufaAccountActivity.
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

import com.vellator.lovehealth.R;

public class OpenECardSuccessActivity extends OpenECardBaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private Context mContext;
    private String cardNumber = "";
    private String detailMessage = "";
    private int status = 0;


    /**
     * The eCardType extra is not read in this file; the other four keys must match the ones
     * initView reads back.
     */
    public static void action2OpenECardSuccessActivity(Context context, int eCardType, String cardNumber, String detailMessage, int status) {
        Intent intent = new Intent(context, OpenECardSuccessActivity.class);
        intent.putExtra("eCardType", eCardType);
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("detailMessage", detailMessage);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ecard_success);
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        text_title_center.setText(getTitleOfOpenECardTypeIIorIII());

        Intent intent = getIntent();
        if (null != intent) {
            // getStringExtra returns null for a missing key and so replaces the empty-string
            // defaults; a missing status falls back to 0.
            cardNumber = intent.getStringExtra("cardNumber");
            detailMessage = intent.getStringExtra("detailMessage");
            status = intent.getIntExtra("status", 0);
        }

        int card = getECardType();
        // Card type 1 shows as II, and every other value shows as III; for example, 2 gives III.
        String cardtype = card == 1 ? "II" : "III";
        String title = getString(R.string.pufa_account_open_card_succ_tip, cardtype);
        tv_title.setText(title);

        // Only a status of exactly 1 replaces the formatted title with detailMessage; any other
        // status keeps the card-type title.
        if (status == 1) {
            tv_title.setText(detailMessage);
        }

        tv_card.setText(cardNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBack();
                break;

            case R.id.btn_next:
                // Opens the account screen with the stored activity context; this screen itself is
                // not finished here.
                MyPufaAccountActivity.action2MyPufaAccountActivity(mContext);
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // Supplies the page name that the base class asks for through this override.
        return "开卡成功";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBack();
    }

    @Override
    public int getECardStep() {
        // Reports 0 as this screen's step number to the base class.
        return 0;
    }

    @Override
    protected boolean showForegroundAd() {
        // Returns false, so the base class is told not to show a foreground ad on this screen.
        return false;
    }

    @Override
    public void formCheck() {

    }
}
