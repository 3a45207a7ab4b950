/*
 * Shows the user's health plan tasks in a pull-to-refresh list, or a custom plan preview that the
 * user can execute. onCreate reads launch options from the ARouter parameter or from plain extras,
 * builds the view, and registers the activity with four singleton logic objects whose observer
 * callbacks deliver every result. refresh picks the custom or the normal list request from
 * isCustom, and each success callback flattens the plans into items through plan2Task before
 * handing them to the adapter. Taps open diet or clock editing screens and long presses ask to
 * stop a plan. Successful changes lead to autoRefresh, which runs refresh again through onRefresh.
 */
package com.vellator.lovehealth.healthTask;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.CategoryEntity;
import com.sydevex.baseframework.entity.CustomePlanEntity;
import com.sydevex.baseframework.entity.DietEntity;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.entity.TaskListEntity;
import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.adapter.TaskListAdapter;
import com.vellator.lovehealth.healthTask.controller.CustomTaskListLogic;
import com.vellator.lovehealth.healthTask.controller.ExecPlanLogic;
import com.vellator.lovehealth.healthTask.controller.StopPlanLogic;
import com.vellator.lovehealth.healthTask.controller.TaskListLogic;
import com.vellator.lovehealth.healthTask.observer.CustomPlanObserver;
import com.vellator.lovehealth.healthTask.observer.ExecPlanObserver;
import com.vellator.lovehealth.healthTask.observer.StopPlanObserver;
import com.vellator.lovehealth.healthTask.observer.TaskListObserver;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@Route(path = "/healthtask/home")
public class HealthTaskActivity extends BaseForegroundAdActivity implements CustomPlanObserver, AdapterView.OnItemClickListener,
        StopPlanObserver, OnPromptViewClickListener, TaskListObserver,
        View.OnClickListener, AdapterView.OnItemLongClickListener, ExecPlanObserver, OnRefreshListener {

    /**
     * Set by ARouter.inject in onCreate when the page is opened by route. It is null when the page
     * is started through action2HealthTask, which passes individual extras instead.
     */
    @Autowired
    public RTCModuleConfig.HealthTaskParameter mParameter;

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;

    @BindView(R.id.tv_mine_plan_hint)
    TextView tvMinePlanHint;
    @BindView(R.id.btn_mine_recommend)
    Button btnMineRecommend;

    @BindView(R.id.ll_detail_notask)
    LinearLayout llDetailNotask;
    @BindView(R.id.lv_task)
    ListView lvTask;
    @BindView(R.id.btn_custom)
    Button btnCustom;
    @BindView(R.id.rl_custom)
    RelativeLayout rlCustom;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Formats today's date as year-month-day text for startTime in initView.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;
    private TaskListAdapter taskListAdapter;
    private CustomePlanEntity customePlanEntity; //定制计划对象
    private TaskListEntity taskListEntity;
    /**
     * Flattened rows built by plan2Task. The adapter is refreshed with this same list, so the
     * positions reported by clicks index into it directly. It is null until the first successful
     * load.
     */
    private ArrayList<UserTaskEntity> items;

    private String rptId, startTime;

    private boolean isPerform;

    /**
     * type and childType, together with rptId, are forwarded unchanged to getCustomTaskList and
     * execPlan.
     */
    private int type, childType;

    /**
     * Selects custom-preview mode. It chooses the request in refresh, hides the add button, shows
     * the execute area and makes item taps and long presses do nothing. onExecPlanResult clears it
     * after a successful execution.
     */
    private boolean isCustom = false;

    /**
     * REQUEST_CODE is used when opening PlanListActivity2. onActivityResult ignores the request
     * code and refreshes on result codes 100 (RESULT_CODE), 111 or 2.
     */
    public static final int REQUEST_CODE = 99;
    public static final int RESULT_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that mParameter is already set when the branch
        // below reads it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_task);

        // Binding must follow setContentView because the binding searches the window's decor view
        // for the ids.
        ButterKnife.bind(this);
        context = this;
        if (null != mParameter) {
            rptId = mParameter.rptId;
            type = mParameter.type;
            childType = mParameter.childType;
            isCustom = mParameter.isCustom;
            isPerform = mParameter.isPerform;
        } else {
            // The fallback keys and defaults match the extras written by action2HealthTask.
            // Missing extras give a null rptId, zero for both types and false for both flags.
            Intent intent = getIntent();
            rptId = intent.getStringExtra("rptId");
            type = intent.getIntExtra("type", 0);
            childType = intent.getIntExtra("child_type", 0);
            isCustom = intent.getBooleanExtra("isCustom", false);
            isPerform = intent.getBooleanExtra("isPerform", false);
        }
        initView();
        // Each of these four registrations is undone in onDestroy, so the singletons stop calling
        // back into a finished activity.
        TaskListLogic.getInstance().addObserver(this);
        CustomTaskListLogic.getInstance().addObserver(this);
        ExecPlanLogic.getInstance().addObserver(this);
        StopPlanLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskListLogic.getInstance().removeObserver(this);
        StopPlanLogic.getInstance().removeObserver(this);
        ExecPlanLogic.getInstance().removeObserver(this);
        CustomTaskListLogic.getInstance().removeObserver(this);
    }

    /**
     * Sets up the title, list, empty-state prompt and listeners, then shows a wait dialog and
     * issues the first request. The dialog is dismissed by whichever success or fail callback
     * answers.
     */
    private void initView() {
        Date date = new Date(System.currentTimeMillis());
        textTitleCenter.setText(getString(R.string.title_my_plan));
        if (isCustom) {
            btnTitleRight.setVisibility(View.GONE);
            textTitleCenter.setText(getString(R.string.title_cusome_plan));
        }
        startTime = format.format(date);
        this.taskListAdapter = new TaskListAdapter(context, new ArrayList<UserTaskEntity>());
        lvTask.setAdapter(taskListAdapter);
        refreshLayout.setOnRefreshListener(this);
        ((ViewGroup) lvTask.getParent()).addView(promptView);
        // The prompt view is added next to the list and used as its empty view. It appears
        // whenever the adapter has no rows, and tapping it retries through onPromptViewClick.
        lvTask.setEmptyView(promptView);
        this.setOnPromptViewClickListener(this);
        this.lvTask.setOnItemClickListener(this);
        this.lvTask.setOnItemLongClickListener(this);
        this.btnTitleLeft.setOnClickListener(this);
        this.btnTitleRight.setOnClickListener(this);
        this.btnTitleRight.setBackgroundResource(R.drawable.iv_add);
        this.btnMineRecommend.setOnClickListener(this);

        HaloToast.showNewWaitDialog(this, true, "");

        refresh();
    }

    /**
     * 请求数据
     */
    private void refresh() {
        // Both requests answer asynchronously through the observer callbacks registered in
        // onCreate.
        if (isCustom) {
            CustomTaskListLogic.getInstance().getCustomTaskList(rptId, type, childType);
        }
        else {
            TaskListLogic.getInstance().getTaskList();
        }
    }

    public static void action2HealthTask(Context context) {
        Intent intent = new Intent(context, HealthTaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the page in custom mode. It writes true for both isCustom and isPerform.
     */
    public static void action2HealthTask(Context context, String rptId, int type, int child_type, boolean isPerform) {
        Intent intent = new Intent(context, HealthTaskActivity.class);
        intent.putExtra("rptId", rptId);
        intent.putExtra("type", type);
        intent.putExtra("child_type", child_type);
        intent.putExtra("isCustom", true);
        intent.putExtra("isPerform", true);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Custom previews ignore taps.
        if (isCustom) {
            return;
        }

        UserTaskEntity item = this.items.get(position);
        // Tasktype 4 marks diet rows, which plan2Task builds from a plan's diet copies. They open
        // the diet screen with the diet and details objects passed as serializable extras.
        if (item.getTasktype() == 4) { //饮食建议
            Intent intent = new Intent(context, DietSuggestActivity.class);
            Bundle bundle = new Bundle(); //创建Bundle对象
            bundle.putSerializable("diet", item.getDiet());
            bundle.putSerializable("details", item.getDetails());
            intent.putExtras(bundle);   //装入数据
            startActivity(intent);
        } else {
            // Other rows open clock editing for that task, with the row and its position as
            // extras. Its result comes back to onActivityResult.
            Intent intent = new Intent(context, ModifyClockActivity.class);
            intent.putExtra("startTime", item.getStarttime());
            intent.putExtra("changeClock", true);
            intent.putExtra("data", item);
            intent.putExtra("position", position);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // autoRefresh with a 500 ms delay animates the pull header and then calls onRefresh, which
        // reissues the request for the current mode.
        if (resultCode == 100 || resultCode == 111 || resultCode == 2) {
            refreshLayout.autoRefresh(500);
        }
    }

    @Override
    public void onPromptViewClick(View view) {
        refreshLayout.autoRefresh(500);
    }

    @Override
    public void onGetTaskListSucc(TaskListEntity entity) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (entity != null && entity.getData() != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            llDetailNotask.setVisibility(View.GONE);
            // Restores the normal-mode add button and title, since this callback only answers the
            // normal list request.
            btnTitleRight.setVisibility(View.VISIBLE);
            textTitleCenter.setText(getString(R.string.title_my_plan));
            this.taskListEntity = entity;

            plan2Task(taskListEntity.getData());

            this.taskListAdapter.refresh(items, isCustom);

            //重新设置提示醒
            AlarmClockLogic.getInstance().onAlarmClockDetail(context);
        } else {
            refreshLayout.setVisibility(View.GONE);
            llDetailNotask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetTaskListFail(int errCode, String errMsg) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        }
        // Error code 17 is shown as the no-task layout, the same as an empty result. Any other
        // failure shows the retry prompt.
        if (errCode == 17) {
            refreshLayout.setVisibility(View.GONE);
            llDetailNotask.setVisibility(View.VISIBLE);
        }
        else {
            showPromptView(false, getResources().getString(R.string.str_network_error_msg), 2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left: //返回
                finish();
                break;
            case R.id.btn_title_right: //增加
                // The add button and the recommend button both open PlanListActivity2 with type 1
                // and expect a result.
                Intent addIntent = new Intent(context, PlanListActivity2.class);
                addIntent.putExtra("type", 1);
                startActivityForResult(addIntent, REQUEST_CODE);
                break;
            case R.id.btn_mine_recommend:
                CLog.e("taskdev","111111111");
                Intent intent = new Intent(context, PlanListActivity2.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            // Executes every plan in the preview. The button sits in rl_custom, which shows only
            // once a custom list, and so customePlanEntity, has loaded.
            case R.id.btn_custom: //定制
                ArrayList<String> planIds = new ArrayList<>();
                for (int i = 0; i < customePlanEntity.getData().getList().size(); i++) {
                    planIds.add(customePlanEntity.getData().getList().get(i).getPlanid());
                }
                ExecPlanLogic.getInstance().execPlan(rptId, type, childType, planIds);
                HaloToast.showNewWaitDialog(context, false, getString(R.string.please_wait));
                break;
        }
    }

    /**
     * Rebuilds items from scratch, giving at most one row per plan. A plan whose diet has at least
     * one copy becomes a new diet row of tasktype 4. Otherwise the plan's task, if present, is
     * used with the plan's fields copied in. For example, three plans (one with two diet copies,
     * one with only a task, one with neither) give two rows.
     */
    void plan2Task(ArrayList<PlanDataEntity> taskList) {
        items = new ArrayList<>();
        for (PlanDataEntity entity : taskList) {
            boolean isFood = false;
            if (entity.getDiet() != null) {
                if (entity.getDiet().getCopies() != null && entity.getDiet().getCopies().size() > 0) {
                    isFood = true;
                }
            }
            if (isFood) {
                UserTaskEntity _item = new UserTaskEntity();
                _item.setTasktype(4);
                _item.setTaskname(getString(R.string.item_detail_food));
                // The energy text is the diet's heat count placed into the item_detail_ka format
                // string.
                _item.setEnergy(getString(R.string.item_detail_ka, entity.getDiet().getHeatcnt()));
                _item.setRemindtime(getString(R.string.item_detail_method));
                ArrayList<CategoryEntity> copies = entity.getDiet().getCopies();
                // The charge text is the diet category label followed by every copy's type name,
                // joined with no separator.
                StringBuffer sb = new StringBuffer();
                sb.append(getString(R.string.diet_category));
                for (int i = 0; i < copies.size(); i++) {
                    sb.append(copies.get(i).getTypename());
                }
                _item.setCharge(sb.toString());

                _item.setEndtime(entity.getEndtime());
                _item.setStarttime(entity.getStarttime());
                _item.setPlandesc(entity.getPlandesc());
                _item.setPlanid(entity.getPlanid());
                _item.setExecday(entity.getExecday());
                _item.setGroupname(entity.getGroupname());
                _item.setPlanlength(entity.getPlanlength());
                _item.setPlanname(entity.getPlanname());
                _item.setDoctorname(entity.getDoctorname());
                _item.setDetails(entity.getDetails());
                _item.setDiet(entity.getDiet());
                _item.setBusType(entity.getBusType());
                items.add(_item);
            }
            if (entity.getTask() != null && !isFood) {
                // The plan's own task object is changed in place and added, not copied.
                UserTaskEntity item = entity.getTask();
                item.setEndtime(entity.getEndtime());
                item.setStarttime(entity.getStarttime());
                item.setPlandesc(entity.getPlandesc());
                item.setPlanid(entity.getPlanid());
                item.setExecday(entity.getExecday());
                item.setGroupname(entity.getGroupname());
                item.setPlanlength(entity.getPlanlength());
                item.setPlanname(entity.getPlanname());
                item.setDoctorname(entity.getDoctorname());
                item.setBusType(entity.getBusType());
                items.add(item);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (isCustom) {
            return true;
        }

        UserTaskEntity data = this.items.get(position);
        stopPlan(data);
        return true;
    }


    @Override
    public void onStopPlanResult(int retCode, String errMsg) {
        HaloToast.dismissWaitDialog();
        if (retCode == 0) {
            //重新设置提示醒
            AlarmClockLogic.getInstance().onAlarmClockDetail(context);

            //重新刷新列表
            refreshLayout.autoRefresh(500);
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks for confirmation. onDialogListener only closes the dialog, while onDialogCancelListener
     * carries out the stop. Plans with busType 2 are refused with a toast and no request is sent.
     */
    void stopPlan(final UserTaskEntity data) {
        HaloToast.showExitDialog(context, getString(R.string.stop_task), getString(R.string.stop_task_detail),
                getString(R.string.str_cancel), getString(R.string.str_ok), new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                        if(data.getBusType()==2){
                            showToast("当前专项管理下发计划不能删除");
                        }else {
                            StopPlanLogic.getInstance().onStopPlan(data.getPlanid());
                            HaloToast.showNewWaitDialog(context, false, getString(R.string.task_stop_dialog));
                        }
                    }
                });
    }

    @Override
    public void onGetCustomListSucc(CustomePlanEntity entity) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (entity != null && entity.getData() != null) {

            //begin刷新数据
            refreshLayout.setVisibility(View.VISIBLE);
            llDetailNotask.setVisibility(View.GONE);
            this.customePlanEntity = entity;
            plan2Task(entity.getData().getList());

            this.taskListAdapter.refresh(items, isCustom);
            //end

            if (isCustom) {
                rlCustom.setVisibility(View.VISIBLE);
                btnCustom.setClickable(true);
                btnCustom.setSelected(false);
            }

            // The empty branch keeps the enabled state set above.
            if (isPerform && entity.getData().getIsplaned() != 1) {
            } else {
                btnCustom.setClickable(false);
                btnCustom.setSelected(true);
            }

        } else {
            refreshLayout.setVisibility(View.GONE);
            llDetailNotask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetCustomListFail(int errCode, String errMsg) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        }
        // Unlike the normal list, every custom-list failure shows the retry prompt, whatever the
        // error code.
        showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
    }

    @Override
    public void onExecPlanResult(int retCode, String errMsg) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        }
        if (retCode == 0) {
            rlCustom.setVisibility(View.GONE);
            isCustom = false;
            refreshLayout.autoRefresh(500);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    protected String getBaiduCountPageName() {
        // Label returned for page statistics.
        return "健康计划页面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Opts this page into the foreground ad handled by the base class.
        return true;
    }
}
