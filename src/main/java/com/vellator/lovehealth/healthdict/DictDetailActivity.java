/*
 * Shows the detail entries of one dictionary item in a pull-to-refresh list. The item id, type and
 * title come from the ARouter-injected mParameter or, when that is null, from the plain extras
 * that action2DictDetail writes. The activity registers as an observer of the DiseaseDetailLogic
 * singleton, asks it for the detail, and renders the reply through onGetDictDeetailSucc or
 * onGetDictDeetailFail. Pull-to-refresh and a tap on the prompt view both repeat the same request,
 * and the observer is removed in onDestroy.
 */
package com.vellator.lovehealth.healthdict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.DictDetailEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.DictDetailAdapter;
import com.vellator.lovehealth.healthdict.controller.DiseaseDetailLogic;
import com.vellator.lovehealth.healthdict.observer.DictDetailObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

@Route(path = "/healthdict/detail")
public class DictDetailActivity extends BaseForegroundAdActivity implements DictDetailObserver, OnPromptViewClickListener, OnRefreshListener {
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.lv_detail)
    ListView lvDetail;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String title;

    private int id;
    private int type;
    @Autowired
    public RTCModuleConfig.DictDetailParameter mParameter;
    private DictDetailAdapter dictDetailAdapter;
    private DictDetailEntity dictDetailEntity;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the block below reads mParameter; without it the field stays null and
        // the intent-extra branch is always taken.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict_detail);
        ButterKnife.bind(this);
        context = this;

        if (mParameter != null) {
            id = mParameter.id;
            title = mParameter.title;
            type = mParameter.type;
        } else {
            Intent intent = getIntent();
            id = intent.getIntExtra("id", 0);
            title = intent.getStringExtra("title");
            type = intent.getIntExtra("type", 1);
        }
        // Registered before initView sends the first request, so the reply has a listener;
        // onDestroy removes it again.
        DiseaseDetailLogic.getInstance().addObserver(this);
        initView();
    }

    private void initView() {
        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textTitleCenter.setText(title);
        dictDetailAdapter = new DictDetailAdapter(context, new ArrayList<>());
        lvDetail.setAdapter(dictDetailAdapter);
        viewLine.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        ((ViewGroup) lvDetail.getParent()).addView(promptView);
        lvDetail.setEmptyView(promptView);
        setOnPromptViewClickListener(this);
        // Both callbacks dismiss this wait dialog, whether the request succeeds or fails.
        HaloToast.showNewWaitDialog(this, true, "");
        DiseaseDetailLogic.getInstance().getDictDetail(id, type);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DiseaseDetailLogic.getInstance().removeObserver(this);
    }

    /**
     * Starts the activity with plain id, title and type extras, which onCreate reads only when
     * mParameter is null.
     */
    public static void action2DictDetail(int id, int type, String title, Context context) {
        Intent intent = new Intent(context, DictDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onGetDictDeetailSucc(DictDetailEntity dictDetailEntity) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        this.dictDetailEntity = dictDetailEntity;
        // A null entity, a null list or an empty list all count as no data: the prompt with code 1
        // is shown, and the adapter keeps whatever rows it had.
        if (this.dictDetailEntity == null || this.dictDetailEntity.getData() == null || this.dictDetailEntity.getData().size() == 0) {
            showPromptView(false, getResources().getString(R.string.temp_no_data_dict), 1);
            return;
        }
        // The divider is shown only once there is data; initView and the fail path hide it.
        viewLine.setVisibility(View.VISIBLE);
        dictDetailAdapter.refresh(dictDetailEntity.getData());
    }

    @Override
    public void onGetDictDeetailFail(int error_no, String msg) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        viewLine.setVisibility(View.GONE);
        // Any non-empty message is toasted before the prompt is chosen.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        // Error number 17 gets the same no-data prompt as an empty reply; every other error gets
        // the request-failed prompt with code 2.
        if (error_no == 17) {
            showPromptView(false, getResources().getString(R.string.temp_no_data_dict), 1);
        } else {
            showPromptView(false, getResources().getString(R.string.request_fail_click_refresh), 2);
        }

    }

    @Override
    public void onPromptViewClick(View view) {
        // Retries with the same id and type. No wait dialog is opened here, although the callbacks
        // still call dismiss.
        DiseaseDetailLogic.getInstance().getDictDetail(id, type);
    }

    @Override
    protected String getBaiduCountPageName() {
        // Returns a fixed page name to the base class.
        return "知识库页面";
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the same item; finishRefresh in either callback stops the refresh spinner.
        DiseaseDetailLogic.getInstance().getDictDetail(id, type);
    }
}
