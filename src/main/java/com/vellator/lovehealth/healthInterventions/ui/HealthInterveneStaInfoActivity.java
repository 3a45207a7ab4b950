/*
 * Screen showing health intervention statistics for the HMO id passed in the launching intent. It
 * registers itself with the shared HealthInterveneStaInfoLogic instance, requests data for that
 * id, and receives the result through the observer callbacks, which feed refreshUI. A list header
 * shows a hint, the HMO name and five headline figures looked up by dimension type, while the list
 * rows show the second-level dimension data. A right-side drawer lists HMOs, and picking a
 * different one sends a new request for it. The observer is removed in onDestroy.
 */
package com.vellator.lovehealth.healthInterventions.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.HealthInterveneStaInfoEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.CommonItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthInterventions.adapter.HealthInterveneHmoListAdapter;
import com.vellator.lovehealth.healthInterventions.adapter.HealthInterveneStaInfoAdapter;
import com.vellator.lovehealth.healthInterventions.controller.HealthInterveneStaInfoLogic;
import com.vellator.lovehealth.healthInterventions.observer.HealthInterveneStaInfoObserver;

import java.util.ArrayList;

public class HealthInterveneStaInfoActivity extends BaseForegroundAdActivity implements View.OnClickListener, HealthInterveneStaInfoObserver {

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.lv_hmo_list)
    RecyclerView lv_hmo_list;

    private Context mContext;
    /**
     * Id of the HMO whose data was last requested; it is compared with mSelectedHmoId so that a
     * repeated request is skipped.
     */
    private String mHmoId;
    private String mSelectedHmoId; //当前选择的hmoId
    private TextView tv_hint;
    private TextView tv_hmo_name;
    private TextView tv_other_hmo;
    private TextView tv_reply;
    private TextView tv_reply_num;
    private TextView tv_conslult;
    private TextView tv_conslult_num;
    private TextView tv_tip;
    private TextView tv_tip_num;
    private TextView tv_follow_up;
    private TextView tv_follow_up_num;
    private TextView tv_recheck;
    private TextView tv_recheck_num;

    private HealthInterveneStaInfoAdapter healthInterveneStaInfoAdapter;
    private HealthInterveneHmoListAdapter hmoListAdapter;
    /**
     * Headline dimensions keyed by their type field, cleared and rebuilt on each refreshUI so
     * values from different responses never mix.
     */
    private SparseArray<HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.DimensionStas1> infoMap = new SparseArray();

    /**
     * Entry point for other screens; the id travels under the "hmoId" extra that onCreate reads
     * back.
     */
    public static void action2HealthInterveneStaInfoActivity(Context context, String hmoId) {
        Intent intent = new Intent(context, HealthInterveneStaInfoActivity.class);
        intent.putExtra("hmoId", hmoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_interventions);
        // Binding must happen before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        if (null != intent) {
            mHmoId = intent.getStringExtra("hmoId");
            // Both ids start equal, so toFilter does nothing until a different HMO is picked.
            mSelectedHmoId = mHmoId;
        }
        initView();
        // Registering before the request ensures the response callback reaches this activity.
        HealthInterveneStaInfoLogic.getInstance().addObserver(this);
        HealthInterveneStaInfoLogic.getInstance().geHealthInterveneStaInfo(mHmoId);
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText(getString(R.string.health_intervene_info));

        // The header is inflated without a parent because the adapter attaches it below.
        View header = View.inflate(mContext, R.layout.view_header_health_interventions, null);

        tv_hint = header.findViewById(R.id.tv_hint);
        tv_hmo_name = header.findViewById(R.id.tv_hmo_name);
        tv_other_hmo = header.findViewById(R.id.tv_other_hmo);
        tv_other_hmo.setOnClickListener(this);
        if (!"3".equals("1")) {
            //隐藏其他HMO按钮
            tv_other_hmo.setVisibility(View.INVISIBLE);
        }

        tv_reply = header.findViewById(R.id.tv_reply);
        tv_reply_num = header.findViewById(R.id.tv_reply_num);

        tv_conslult = header.findViewById(R.id.tv_conslult);
        tv_conslult_num = header.findViewById(R.id.tv_conslult_num);

        tv_tip = header.findViewById(R.id.tv_tip);
        tv_tip_num = header.findViewById(R.id.tv_tip_num);

        tv_follow_up = header.findViewById(R.id.tv_follow_up);
        tv_follow_up_num = header.findViewById(R.id.tv_follow_up_num);

        tv_recheck = header.findViewById(R.id.tv_recheck);
        tv_recheck_num = header.findViewById(R.id.tv_recheck_num);


        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_view.addItemDecoration(new CommonItemDecoration(mContext, 10, 10, true));
        healthInterveneStaInfoAdapter = new HealthInterveneStaInfoAdapter(R.layout.item_health_interventions, new ArrayList<>());
        // Attached as an adapter header so the summary scrolls with the list rows instead of
        // staying fixed.
        healthInterveneStaInfoAdapter.addHeaderView(header);
        recycler_view.setAdapter(healthInterveneStaInfoAdapter);


        hmoListAdapter = new HealthInterveneHmoListAdapter(R.layout.item_health_interventions_drawer, new ArrayList<>());
        hmoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is cleared first so that only the clicked row ends up selected, then
                // the whole list is redrawn.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    ((HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.Hmo) adapter.getData().get(i)).isSelected = false;
                }
                HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.Hmo hmo = (HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.Hmo) adapter.getData().get(position);
                hmo.isSelected = true;
                adapter.notifyDataSetChanged();
                // Records the choice; toFilter decides whether a new request is needed.
                mSelectedHmoId = hmo.hmoId;
                drawer_layout.closeDrawer(Gravity.RIGHT);
                toFilter();
            }
        });
        lv_hmo_list.setLayoutManager(new LinearLayoutManager(mContext));
        lv_hmo_list.setAdapter(hmoListAdapter);
    }

    //响应hmo选择
    private void toFilter() {
        // Picking the HMO already shown, for example the id the screen was opened with, returns
        // without a request.
        if (mSelectedHmoId.equals(mHmoId))
            return;
        // Updated before the request so that a second pick of the same HMO is skipped even while
        // the first request is still pending.
        mHmoId = mSelectedHmoId;
        HealthInterveneStaInfoLogic.getInstance().geHealthInterveneStaInfo(mHmoId);

    }

    private void refreshUI(HealthInterveneStaInfoEntity entity) {
        // A null entity, as passed on failure, or missing data leaves the screen unchanged.
        if (null == entity || null == entity.data || null == entity.data.dimensionOneStas) {
            return;
        }
        tv_hint.setText(entity.data.topHint);
        tv_hmo_name.setText(entity.data.hmoName);
        // Each of types 1 to 5 must be present, since the lookups below read title, value and unit
        // from them directly; a later entry with a duplicate type replaces an earlier one.
        infoMap.clear();
        for (int i = 0; i < entity.data.dimensionOneStas.size(); i++) {
            HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.DimensionStas1 dimensionStas1 = entity.data.dimensionOneStas.get(i);
            infoMap.put(dimensionStas1.type, dimensionStas1);
        }

        tv_reply.setText(infoMap.get(4).title);
        // Value and unit are joined directly, so value 12 with unit "h" would show "12h".
        tv_reply_num.setText(infoMap.get(4).value + infoMap.get(4).unit);

        tv_conslult.setText(infoMap.get(5).title);
        tv_conslult_num.setText(infoMap.get(5).value + infoMap.get(5).unit);

        tv_tip.setText(infoMap.get(3).title);
        tv_tip_num.setText(infoMap.get(3).value + infoMap.get(3).unit);

        tv_follow_up.setText(infoMap.get(1).title);
        tv_follow_up_num.setText(infoMap.get(1).value + infoMap.get(1).unit);

        tv_recheck.setText(infoMap.get(2).title);
        tv_recheck_num.setText(infoMap.get(2).value + infoMap.get(2).unit);

        // The rows below the header are replaced with the second-level dimensions of each
        // response.
        healthInterveneStaInfoAdapter.setNewData(entity.data.dimensionTwoStas);
        // The drawer list is filled only from the first successful response; later responses for
        // other HMOs keep the existing list and selection.
        if (hmoListAdapter.getItemCount() == 0) {
            for (int i = 0; i < entity.data.hmos.size(); i++) {
                // Marks the entry that matches the current selection so the drawer opens with it
                // highlighted, stopping at the first match.
                if (mSelectedHmoId.equals(entity.data.hmos.get(i).hmoId)) {
                    entity.data.hmos.get(i).isSelected = true;
                    break;
                }
            }
            hmoListAdapter.setNewData(entity.data.hmos);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tv_other_hmo:
                drawer_layout.openDrawer(Gravity.RIGHT);
                break;

        }
    }

    @Override
    public void onGetHealthInterveneStaInfoSucc(HealthInterveneStaInfoEntity entity) {
        refreshUI(entity);
    }

    @Override
    public void onGetHealthInterveneStaInfoFail(int code, String backInfo) {
        // The server message is shown only when it is non-empty.
        if (!TextUtils.isEmpty(backInfo)) {
            showToast(backInfo);
        }
        // refreshUI(null) returns at once, so the previous data stays on screen.
        refreshUI(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering means the shared logic instance no longer holds or notifies this finished
        // activity.
        HealthInterveneStaInfoLogic.getInstance().removeObserver(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康干预统计";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
