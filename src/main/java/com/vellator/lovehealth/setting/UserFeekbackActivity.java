/*
 * Collects a feedback message and a contact (an email address or an all-digit number), checks
 * them, and sends them through UserFeekbackLogic. Submit disables its own button and runs
 * userResgist, and a background thread re-enables the button three seconds later whatever the
 * outcome. A failed check shows a dialog naming the problem. A success response shows the server
 * message, stores the returned token in the user cache and closes the screen, while a failure only
 * shows a toast.
 */
package com.vellator.lovehealth.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.controller.UserFeekbackLogic;
import com.vellator.lovehealth.setting.observer.UserFeekbackObserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户反馈和建议单独一个activity,实现简单功能：输入内容并提交即可
 */
public class UserFeekbackActivity extends BaseForegroundAdActivity implements UserFeekbackObserver, View.OnClickListener {
    private TextView titleLeft = null;
    private TextView titleRight = null;
    private TextView titleCenter = null;
    private EditText mAdd = null;
    private EditText mContent = null;
    //保存后台返回的结果
    private BaseEntity entity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feekback);
        // Removed again in onDestroy before super, so responses stop reaching a closed screen.
        UserFeekbackLogic.getInstance().addObserver(this);
        entity = new BaseEntity();
        initialization();
    }

    /**
     * 加载和初始化控件
     */
    public void initialization() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleRight = (TextView) findViewById(R.id.btn_title_right);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        mAdd = (EditText) findViewById(R.id.qq_and_email);
        mContent = (EditText) findViewById(R.id.feedback_content);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.str_submit);
        titleRight.setTextColor(getResources().getColor(R.color.frame_word_color));
        titleLeft.setBackgroundResource(R.drawable.btn_selector_title_back);
        titleCenter.setText(R.string.str_user_backinfo);
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                this.finish();
                break;
            case R.id.btn_title_right://提交用户反馈信息
                //点击后暂时禁用按钮，防止重复提交
                titleRight.setClickable(false);
                userResgist();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: network, empty contact,
     * blank content, content length, then contact format. The request is sent only when all of
     * them pass.
     */
    private void userResgist() {
        String addr = mAdd.getText().toString();
        String feekContent = mContent.getText().toString();
        addr = addr.trim();
        //邮箱的正则表达式
        String reg1 = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern1 = Pattern.compile(reg1);
        // All three matchers run on the trimmed contact, and the format check further down
        // combines them.
        Matcher matcher1 = pattern1.matcher(addr);

        //QQ号的正则表达式
        String reg2 = "[0-9]*";
        Pattern pattern2 = Pattern.compile(reg2);
        Matcher matcher2 = pattern2.matcher(addr);

        //汉字的正则表达式
        String reg3 = "[\\u4e00-\\u9fa5]+";
        Pattern pattern3 = Pattern.compile(reg3);
        Matcher matcher3 = pattern3.matcher(addr);
        //对邮箱和QQ号进行了简单的正则验证
        if (NetUtil.isNetworkAvailable(this)) {
            if (TextUtils.isEmpty(addr)) {
                HaloToast.showInfoDialog(UserFeekbackActivity.this,
                        getResources().getString(R.string.str_login_fail),
                        getResources().getString(R.string.str_empty_addr),
                        getString(R.string.str_ok),
                        new DialogOKInterface() {

                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                            }
                        }, true);
            } else if (TextUtils.isEmpty(feekContent.trim())) {
                HaloToast.showInfoDialog(UserFeekbackActivity.this,
                        getResources().getString(R.string.str_login_fail),
                        getResources().getString(R.string.str_empty_feekcontent),
                        getString(R.string.str_ok),
                        new DialogOKInterface() {

                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                            }
                        }, true);
            } else if (feekContent.trim().length() >= 5 && feekContent.trim().length() <= 500) {
                if ((matcher1.matches() || matcher2.matches()) && !matcher3.find()) {
                    // Sends the content untrimmed and the contact trimmed; the last argument is
                    // passed as 1.
                    UserFeekbackLogic.getInstance().getUserFeekback(feekContent, addr, 1);
                } else {
                    HaloToast.showInfoDialog(UserFeekbackActivity.this,
                            getResources().getString(R.string.str_login_fail),
                            getResources().getString(R.string.input_qq_email),
                            getString(R.string.str_ok),
                            new DialogOKInterface() {

                                @Override
                                public void onDialogListener(AlertDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDialogCancelListener(AlertDialog dialog) {
                                }
                            }, true);
                }
            } else {

                HaloToast.showInfoDialog(UserFeekbackActivity.this,
                        getResources().getString(R.string.str_login_fail),
                        getResources().getString(R.string.input_content_length_error),
                        getString(R.string.str_ok),
                        new DialogOKInterface() {

                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                            }
                        }, true);
            }
        } else {
            // Clears any wait dialog left open before showing the network error.
            HaloToast.dismissWaitDialog();
            HaloToast.showInfoDialog(UserFeekbackActivity.this,
                    getResources().getString(R.string.system_error),
                    getResources().getString(R.string.str_network_error_msg),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                        }
                    }, true);
        }
        //在进行三秒后实现按钮恢复可点击
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(3000);
                titleRight.setClickable(true);
            }
        }).start();
    }

    @Override
    public void onGetUserFeekbackSucc(BaseEntity baseEntity) {
        this.entity = baseEntity;
        //从后台返回得到的消息
        if (!this.entity.getMessage().equals("")) {
            Toast.makeText(UserFeekbackActivity.this, this.entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
        //保存后台返回的token
        HealthApplication.mUserCache.setToken(this.entity.getToken());
        finish();
    }

    @Override
    public void onGetUserFeekbackFail(int code, String msg) {
        // Falls back to the system_error string when the server gives no message; the screen stays
        // open so the user can submit again.
        Toast.makeText(UserFeekbackActivity.this, TextUtils.isEmpty(msg) ? getString(R.string.system_error) : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        UserFeekbackLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "用户反馈页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
