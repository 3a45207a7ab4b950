/*
 * Shows the list of sub-services for one card service item and opens a matching screen when a row
 * is tapped. The static launcher puts the card id, service item id and title into the Intent.
 * onCreate reads them, registers with the shared QuickDoctorServiceLogic singleton and sets up the
 * list. Each onResume shows a wait dialog and asks the logic for the list again; the answer comes
 * back through the observer callbacks, which close the dialog and either refill both the adapter
 * and the result field or toast the error. The observer is removed in onDestroy.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.QuickDoctorServiceEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.healthCard.controller.QuickDoctorServiceLogic;
import com.vellator.lovehealth.healthCard.observer.QuickDoctorServiceObserver;
import com.vellator.lovehealth.healthConsult.ui.ConsultForPhoneApplyActivity;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 家庭医生子项服务列表
 */

public class QuickDoctorServiceActivity extends BaseForegroundAdActivity implements BaseRecyclerViewAdapter.OnItemClickListener,
        QuickDoctorServiceObserver, View.OnClickListener {

    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    private QuickDoctorServiceAdapter mQuickDoctorServiceAdapter;
    private String mCardId;
    private String mServiceItemId;
    private String mName;
    /**
     * Row clicks look up services here by position. It is assigned only when a non-empty list
     * arrives, so an empty reply leaves the earlier list in place, matching what the adapter keeps
     * showing.
     */
    private ArrayList<QuickDoctorServiceEntity.Data.Service> result;

    /**
     * Activity跳转入口方法
     *
     * @param cardId
     * @param serviceitemId
     * @param name
     */
    public static void action2QuickDoctorServiceActivity(Context context, String cardId, String serviceitemId, String name) {
        Intent intent = new Intent();
        intent.setClass(context, QuickDoctorServiceActivity.class);
        // The three extra keys must match the getStringExtra keys read in onCreate.
        intent.putExtra("cardId", cardId);
        intent.putExtra("serviceItemId", serviceitemId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_doctor_service);
        ButterKnife.bind(this);
        // Registering before the request matters: the request is sent from onResume, which runs
        // after onCreate, so this screen is already listening when the reply arrives.
        QuickDoctorServiceLogic.getInstance().addObserver(this);
        Intent intent = getIntent();
        // If there is no Intent, the three fields stay null, and null is then passed to the
        // request and to the title.
        if (intent != null) {
            mCardId = intent.getStringExtra("cardId");
            mServiceItemId = intent.getStringExtra("serviceItemId");
            mName = intent.getStringExtra("name");
        }
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not just once, so statuses and unread flags are reloaded
        // when the user returns from a screen opened by a row click. Either observer callback
        // closes this wait dialog.
        HaloToast.showNewWaitDialog(this, true, getString(R.string.please_wait));
        QuickDoctorServiceLogic.getInstance().getQuickDoctorService(mCardId, mServiceItemId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the singleton from calling back into a destroyed activity.
        QuickDoctorServiceLogic.getInstance().removeObserver(this);
    }

    /**
     * 初始化数据
     */
    private void init() {
        // The adapter starts empty and is filled only by onGetQuickDoctorServiceSucc.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mQuickDoctorServiceAdapter = new QuickDoctorServiceAdapter(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mQuickDoctorServiceAdapter);
        mQuickDoctorServiceAdapter.setOnItemClickListener(this);
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(mName);

    }

    /**
     * 列表点击事件
     *
     * @param v
     * @param position
     */
    @Override
    public void onItemClick(View v, int position) {
        // The position comes from the adapter, and the adapter and result are filled from the same
        // list, so the index points at the tapped service.
        QuickDoctorServiceEntity.Data.Service  service = result.get(position);
        // Only status 1 is dispatched by serviceType; every other status goes to the consult
        // screen. For example, a row with status 2 and type 9 opens the consult screen, not the
        // phone apply screen.
        if (service.serviceStatus == 1){
            // Type 1 opens the consult screen, types 2 and 8 open serviceUrl in the report web
            // screen, type 9 opens the phone apply screen with serviceId and recordId, and any
            // other type opens serviceUrl in the generic web screen.
            if (1 == service.serviceType) {
                //图文
                NewHealthConsultActivity.actionToHealthConsultActivity(this, service.serviceId, 0, String.valueOf(service.recordId), "", false);
            } else if (2 == service.serviceType || 8 == service.serviceType) {
                //报告解读
                ImportReportWebActivity.actionToImportReportWebActivity(HealthApplication.getContext(), service.serviceUrl);
            }else if (9 == service.serviceType) {
                //电话咨询
                ConsultForPhoneApplyActivity.action2ConsultForPhoneApplyActivity(HealthApplication.getContext(),false,
                        "","",service.serviceId,String.valueOf(service.recordId));
            } else {
                //其它类型以网页形式处理
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(HealthApplication.getContext(), service.serviceUrl, null,true);
            }
        } else {
            //状态不为1时，点击后统一进入到咨询界面
            NewHealthConsultActivity.actionToHealthConsultActivity(this, service.serviceId, 0, String.valueOf(service.recordId), "", false);
        }

    }

    /**
     * 获取子项服务列表成功
     *
     * @param entity
     */
    @Override
    public void onGetQuickDoctorServiceSucc(QuickDoctorServiceEntity entity) {
        // The dialog is dismissed before the check so that it closes even when the reply holds no
        // services.
        HaloToast.dismissWaitDialog();
        // A null or empty reply leaves both result and the adapter unchanged.
        if (entity != null && entity.data != null && entity.data.services != null && entity.data.services.size() > 0) {
            result = entity.data.services;
            mQuickDoctorServiceAdapter.refresh(entity.data.services);
        }
    }

    /**
     * 获取子项服务列表失败
     *
     * @param code
     * @param msg
     */
    @Override
    public void onGetQuickDoctorServiceFail(int code, String msg) {
        HaloToast.dismissWaitDialog();
        // The toast is shown only when there is text; the current list stays on screen.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 标题栏左上角点击事件方法
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the title-left button is given this listener, so any click here closes the screen.
        finish();
    }
    /**
     * Uses one row layout to draw each service's icon, name, status label, hint text and unread
     * marker.
     */
    public class QuickDoctorServiceAdapter extends BaseRecyclerViewAdapter<QuickDoctorServiceEntity.Data.Service, BaseRecyclerViewViewHolder> {

        public QuickDoctorServiceAdapter(Context context) {
            super(context);
        }

        @Override
        public void refresh(List<QuickDoctorServiceEntity.Data.Service> datas) {
            // A null or empty list does not clear the existing rows, but notifyDataSetChanged
            // still runs.
            if (datas != null && datas.size() > 0) {
                clear();
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseRecyclerViewViewHolder holder, QuickDoctorServiceEntity.Data.Service t, int position) {
            // Picasso loads the icon URL asynchronously into the row's image view.
            Picasso.get().load(t.serviceIcon).into(holder.getImageView(R.id.img));
            TextView message = (TextView) holder.getView(R.id.hint);
            RelativeLayout view = holder.getRelativeLayout(R.id.view);
            TextView title = (TextView) holder.getView(R.id.title);
            TextView state = (TextView) holder.getView(R.id.state);
            TextView unRead = (TextView) holder.getView(R.id.message);
            // Status 3 dims the row to half opacity with a grey ended label and a history hint.
            // Status 2 gets a green in-use label and a consult hint. Every other status, including
            // 1, gets a grey unused label and an apply hint. The non-ended branches reset alpha to
            // 1 because a recycled holder may still be dimmed from an ended row.
            if (t.serviceStatus == 3) {
                //已结束
                view.setAlpha(0.5f);
                state.setTextColor(Color.parseColor("#999999"));
                state.setText(context.getString(R.string.ended));
                message.setText(context.getString(R.string.see_history));
            }else if (t.serviceStatus == 2){
                //使用中
                state.setTextColor(Color.parseColor("#75ac47"));
                state.setText(context.getString(R.string.using));
                message.setText(context.getString(R.string.into_consult));
                view.setAlpha(1f);
            }else {
                //未使用
                state.setTextColor(Color.parseColor("#999999"));
                state.setText(context.getString(R.string.unused));
                message.setText(context.getString(R.string.send_apply));
                view.setAlpha(1f);
            }
            // The marker is shown only when unReadFlag is 1. INVISIBLE keeps its space so the row
            // layout does not shift, and setting the visibility both ways resets recycled rows.
            if (1 == t.unReadFlag) {
                unRead.setVisibility(View.VISIBLE);
            }else {
                unRead.setVisibility(View.INVISIBLE);
            }
            title.setText(t.serviceName);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_quick_doctor_service_adapter;
        }

        @Override
        public int getType(int position) {
            // There is only one view type, so getLayoutId ignores its argument.
            return 0;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // This page name is returned to the base activity's page-count hook.
        return "家庭医生子项服务列表页面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Answers false to the base activity's showForegroundAd query; the bind screen answers
        // true.
        return false;
    }
}
