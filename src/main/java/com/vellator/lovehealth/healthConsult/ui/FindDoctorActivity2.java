/*
 * Shows the online doctor list that FindDoctorLogic fetches, with a title-bar button that opens a
 * scanner for doctor codes. onCreate binds the views, registers as an observer, sets up the title
 * bar and adapter in init, then calls refresh, which sends the request and opens a wait dialog.
 * The success and failure callbacks pick the list, empty or error state of MultiStateView and
 * dismiss the dialog, and a retry tap on the state view calls refresh again.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.FindDoctorEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.adapter.FindDoctorAdapter;
import com.vellator.lovehealth.healthConsult.controller.FindDoctorLogic;
import com.vellator.lovehealth.healthConsult.observer.FindDoctorObserver;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;

public class FindDoctorActivity2 extends BaseForegroundAdActivity implements View.OnClickListener, FindDoctorObserver {
    @BindView(R.id.btn_title_left)  TextView btn_title_left;
    @BindView(R.id.text_title_center)   TextView tv_title_center;
    @BindView(R.id.btn_title_right) TextView btn_title_right;
    @BindView(R.id.lv_report)   NoSlideListView lv_report;
    @BindView(R.id.multiStateView) MultiStateView mMultiStateView;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private FindDoctorAdapter mAdatper;

    @Override
    protected String getBaiduCountPageName() {
        return "找医生";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_doctor2);
        ButterKnife.bind(this);
        // Registration comes before refresh so that the response cannot arrive unobserved; it is
        // removed in onDestroy.
        FindDoctorLogic.getInstance().addObserver(this);
        init();
        refresh();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * Starts this screen from any context with no extras.
     */
    public static void actionToFindDoctorActivity2(Context context) {
        Intent intent = new Intent(context, FindDoctorActivity2.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FindDoctorLogic.getInstance().removeObserver(this);
    }

    private void init(){
        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        tv_title_center.setText(getString(R.string.doctor_online));

        // The right button shows a 20dp square icon above its label, with 4dp between them;
        // setCompoundDrawables uses the bounds as given, so setBounds must run first.
        btn_title_right.setCompoundDrawablePadding(DensityUtil.dip2px(this, 4));
        btn_title_right.setText(R.string.scan_doctor);
        btn_title_right.setTextSize(DensityUtil.sp2px(9, 1));
        Drawable drawable = getResources().getDrawable(R.drawable.scanner);
        int dp20px = DensityUtil.dip2px(this, 20);
        drawable.setBounds(0, 0, dp20px, dp20px);
        btn_title_right.setCompoundDrawables(null, drawable, null, null);

        mAdatper = new FindDoctorAdapter(this);
        // The retry tap on the state view repeats the request.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                refresh();
            }
        });

        lv_report.setAdapter(mAdatper);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right: {
                //扫描医生二维码
                new ScannerVellator.Builder()
                        .setContext(this)
                        .setAbility(ScannerVellator.Ability.DOCTOR)
                        .setTitle("扫描")
                        .build()
                        .scanner();
            }
            break;
        }
    }

    private void refresh(){
        FindDoctorLogic.getInstance().getFindDoctorList();
        // The wait dialog opened here is dismissed by whichever display method the callbacks pick.
        showLoading();
    }

    public void showLoading(){
        // Loading and the list view both use state 0, so only the wait dialog tells them apart.
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(this, true, "");
    }

    public void showEmpty(){
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
        // The hint is hidden in the empty and error states, and showActivity does not make it
        // visible again.
        tv_hint.setVisibility(View.GONE);
    }

    public void showError(){
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
        tv_hint.setVisibility(View.GONE);
    }

    public void showActivity(){
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    @Override
    public void onGetFindDoctorObserverSucc(FindDoctorEntity result) {
        // A null result or null data shows the empty state; any non-null data, even an empty list,
        // goes to the adapter.
        if(null != result && null != result.data){
            showActivity();
            mAdatper.refresh(result.data);
        }else {
            showEmpty();
        }
    }

    @Override
    public void onGetFindDoctorObserverFailed(int errorCode, String msg) {
        // Error code 17 is shown as the empty state and every other code as the error state with
        // retry.
        if (errorCode == 17){
            showEmpty();
        }else {
            showError();
        }
    }
}
