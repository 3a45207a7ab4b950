/*
 * Lets the user type a health-card code and activate it through HealthCardActivationLogic, with
 * title-bar links to the card history and to buying cards online. The activity registers as an
 * observer in onCreate and unregisters in onDestroy, so results reach it only during that span.
 * Tapping activate sends the code once and blocks repeats until a failure callback reopens the
 * gate. On success a custom toast is shown, the thread waits half a second, HealthCardActivity
 * opens and this screen closes.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.controller.HealthCardActivationLogic;
import com.vellator.lovehealth.healthCard.observer.HealthCardActivationObserver;

public class HealthCardActivationActivity extends BaseForegroundAdActivity implements View.OnClickListener, HealthCardActivationObserver {

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.history_card)
    TextView mHistoryCard;
    @BindView(R.id.input_code)
    EditText mInputCode;
    @BindView(R.id.btn_card_activation)
    Button mActivation;
    /**
     * Gate for the activate button: true allows a request, and false means one is in flight. Only
     * the failure callback sets it back to true.
     */
    private boolean isFastClick = true;

    public static void action2HealthCardActivationActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, HealthCardActivationActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_card_activation);
        ButterKnife.bind(HealthCardActivationActivity.this);
        isFastClick = true;
        HealthCardActivationLogic.getInstance().addObserver(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthCardActivationLogic.getInstance().removeObserver(this);
    }

    private void init() {
        // The right title button is reused as the buy-online link that opens
        // MoreHealthCardActivity.
        btnTitleRight.setText(getString(R.string.buy_online));
        btnTitleRight.setTextSize(DensityUtil.sp2px(14, 1));
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        mHistoryCard.setOnClickListener(this);
        mActivation.setOnClickListener(this);

        textTitleCenter.setText(getString(R.string.activate_card));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.history_card:
                HistoryHealthCardActivity.action2HistoryHealthCardActivity(HealthCardActivationActivity.this);
                break;
            case R.id.btn_title_right:
                MoreHealthCardActivity.action2MoreHealthCardActivity(HealthCardActivationActivity.this);
                break;
            case R.id.btn_card_activation:
                // Taps are ignored while a request is pending. A blank code, for example an empty
                // field, shows a hint toast, sends nothing and leaves the gate open.
                if (isFastClick) {
                    if (TextUtils.isEmpty(mInputCode.getText().toString())) {
                        Toast.makeText(HealthCardActivationActivity.this, getString(R.string.input_correct_number), Toast.LENGTH_SHORT).show();
                    } else {
                        // The gate closes before the request is sent, so a quick second tap cannot
                        // start another activation.
                        isFastClick = false;
                        HealthCardActivationLogic.getInstance().getHealthCardActivation(mInputCode.getText().toString());
                    }
                }
                break;
        }
    }

    @Override
    public void onGetHealthCardActivationSucc(BaseEntity responseEntity) {
        getToast(false,responseEntity.getMessage());
        finish();
    }

    /**
     * Reopens the gate so the user can retry. An empty or null server message falls back to the
     * default failure text.
     */
    @Override
    public void onGetHealthCardActivationFail(int code, String msg) {
        isFastClick = true;
        if(!TextUtils.isEmpty(msg)) {
            getToast(true,msg);
        }else {
            getToast(true,getString(R.string.activate_failed_msg));
        }
    }

    /**
     * Builds a toast from custom_toast: isFailedActivation picks the icon, the state label and its
     * colour, and desc shows message. For a success it also blocks the calling thread for 500 ms
     * with SystemClock.sleep, then opens HealthCardActivity with an empty argument and finishes.
     */
    private void getToast(boolean isFailedActivation,String message) {
        Toast toast = new Toast(HealthCardActivationActivity.this);
        LayoutInflater inflater = LayoutInflater.from(HealthCardActivationActivity.this);
        View view = inflater.inflate(R.layout.custom_toast, null);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView name_state = (TextView) view.findViewById(R.id.state_name);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        if (isFailedActivation) {
            img.setBackgroundResource(R.drawable.drawable_activation_failed);
            name_state.setText(getString(R.string.activate_failed));
            name_state.setTextColor(0xffff4000);
        } else {
            img.setBackgroundResource(R.drawable.drawable_activation_successful);
            name_state.setText(getString(R.string.activate_successful));
            name_state.setTextColor(0xff75ac47);
        }
        desc.setText(message);
        toast.setView(view);
        toast.show();
        if (!isFailedActivation) {
            SystemClock.sleep(500);
            HealthCardActivity.action2HealthCardActivity(HealthCardActivationActivity.this,"");
            finish();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康卡绑定页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
