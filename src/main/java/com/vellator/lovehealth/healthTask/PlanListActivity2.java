package com.vellator.lovehealth.healthTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.PlanDataItem;
import com.sydevex.baseframework.entity.PlanListEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.controller.PlanListLogic;
import com.vellator.lovehealth.healthTask.observer.PlanListObserver;

import java.util.ArrayList;

/**
 * 计划列表：type 为 1 时是推荐的计划，为 3 时是用过的计划。点一项打开计划详情，
 * 详情中执行了计划（结果 100）时把结果连同计划类型交回调用方。
 */
public class PlanListActivity2 extends BaseForegroundAdActivity implements PlanListObserver, AdapterView.OnItemClickListener {

    /**
     * Only the first page of 50 is ever requested. Plans beyond that are not shown.
     */
    private static final int PAGE_SIZE = 50;
    private static final int REQUEST_DETAIL = 1;

    private int type;
    private ListView lvPlan;
    private TextView tvEmpty;
    private final ArrayList<PlanDataItem> plans = new ArrayList<>();
    private ArrayAdapter<PlanDataItem> adapter;

    public static void action2PlanListActivity(Context context) {
        Intent intent = new Intent(context, PlanListActivity2.class);
        // This entry point always opens recommended plans. Type 3 needs a caller that sets the
        // extra itself.
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_list2);
        // Missing extras fall back to 1. Only 3 shows the used-plans title; any other value is
        // treated as recommended.
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.text_title_center)).setText(type == 3 ? "用过的计划" : "推荐计划");
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvPlan = (ListView) findViewById(R.id.lv_plan);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // ArrayAdapter first fills tv_task_name with item.toString(); getView then overwrites it
        // with the plan name.
        adapter = new ArrayAdapter<PlanDataItem>(this, R.layout.item_plan_task, R.id.tv_task_name, plans) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                PlanDataItem item = getItem(position);
                ((TextView) view.findViewById(R.id.tv_task_name)).setText(item.getPlanname());
                ((TextView) view.findViewById(R.id.tv_task_time)).setText(getString(R.string.plan_length_detail, item.getPlanlength()));
                ((TextView) view.findViewById(R.id.tv_task_desc)).setText(item.getPlandesc());
                return view;
            }
        };
        lvPlan.setAdapter(adapter);
        lvPlan.setOnItemClickListener(this);

        PlanListLogic.getInstance().addObserver(this);
        // Both success and failure dismiss this dialog, so every request path must end in one of
        // those callbacks.
        HaloToast.showNewWaitDialog(this, true, "");
        PlanListLogic.getInstance().getPlanList(type, 1, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlanListLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetTaskSucc(PlanListEntity entity) {
        HaloToast.dismissWaitDialog();
        // Cleared before adding, so a repeated reply replaces the list instead of appending to it.
        plans.clear();
        if (entity.getData() != null && entity.getData().getDatas() != null) {
            plans.addAll(entity.getData().getDatas());
        }
        adapter.notifyDataSetChanged();
        lvPlan.setVisibility(plans.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetTaskFail(int status, String errMsg) {
        HaloToast.dismissWaitDialog();
        // An empty server message falls back to the generic network error text.
        Toast.makeText(this, TextUtils.isEmpty(errMsg) ? getString(R.string.str_network_error_msg) : errMsg, Toast.LENGTH_SHORT).show();
        lvPlan.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NewPlanDetailActivity.class);
        // Sent to the detail page as "detailtype" in lower case. The result sent back uses
        // "detailType", a different key.
        intent.putExtra("detailtype", type);
        intent.putExtra("planid", plans.get(position).getPlanid());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100 with data is forwarded. Any other result leaves this list open.
        if (requestCode == REQUEST_DETAIL && resultCode == 100 && data != null) {
            // The plan type is added to the detail page's own result intent before it is passed
            // back to the caller.
            data.putExtra("detailType", type);
            setResult(100, data);
            finish();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "计划列表页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
