/*
 * Shows a list of health tasks built from the plans passed in as arguments, and sends each tap to
 * either the diet page or the clock editor. onCreateView reads the plan list from the arguments,
 * binds the views and calls init(), which attaches an empty adapter and runs the first refresh().
 * onResume runs refresh() again, so each return to the screen rebuilds the rows from dataList.
 * plan2Task turns each plan into at most one row and stores the rows in items, the list that both
 * the adapter and the click handlers index into. The clock editor's result updates the remind time
 * of the row recorded in selectedItemIdx.
 */
package com.vellator.lovehealth.healthTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.CategoryEntity;
import com.sydevex.baseframework.entity.CustomePlanEntity;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.entity.TaskListEntity;
import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.adapter.TaskListAdapter;
import com.vellator.lovehealth.healthTask.controller.ExecPlanLogic;
import com.githang.statusbar.StatusBarCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 健康任务列表
 */
public class HealthTaskFragment extends BaseNetFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Same value as the request code literal used when opening the plan list in onClick.
     */
    public static final int REQUEST_CODE = 99;
    public static final int RESULT_CODE = 100;
    @BindView(R.id.tv_mine_plan_hint)
    TextView tvMinePlanHint;
    @BindView(R.id.ll_detail_notask)
    LinearLayout llDetailNotask;
    @BindView(R.id.lv_task)
    ListView lvTask;
    @BindView(R.id.btn_custom)
    Button btnCustom;
    @BindView(R.id.rl_custom)
    RelativeLayout rlCustom;
    private Context context;
    /**
     * Rows built by plan2Task, replaced by a new list on each refresh that finds plans;
     * onItemClick and onActivityResult read it by list position.
     */
    private ArrayList<UserTaskEntity> items;
    private TaskListAdapter taskListAdapter;
    private ArrayList<PlanDataEntity> dataList;
    /**
     * Kept so that onActivityResult can find the row the clock editor was opened for.
     */
    private int selectedItemIdx; // 选中第几项

    private TaskListEntity taskListEntity;
    private String rptId;
    private int type;
    private int childType;

    private CustomePlanEntity customePlanEntity;
    /**
     * Pattern yyyy-MM-dd, zero-padded; init uses it to stamp startTime with today's date.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");


    private boolean isPerform;
    /**
     * When true, onItemClick ignores taps, and refresh passes the flag to the adapter. It starts
     * false.
     */
    private boolean isCustom = false;
    private String startTime;

    public HealthTaskFragment() {
    }

    /**
     * Keeps the caller's list by reference in the arguments, so later changes to that list show up
     * on the next refresh, and a fragment the system recreates through the no-arg constructor gets
     * the plans back.
     */
    public HealthTaskFragment(ArrayList<PlanDataEntity> planDataEntities) {
        Bundle args = new Bundle();
        args.putSerializable("dataList", planDataEntities);
        setArguments(args);
    }

    /**
     * Factory for the list-taking constructor. A null list is shown by refresh() as the empty
     * state.
     */
    public static HealthTaskFragment newInstance(ArrayList<PlanDataEntity> dataEntities) {
        return new HealthTaskFragment(dataEntities);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity is kept as the context for the adapter and the intents built later.
        context = getActivity();
        // dataList stays null when there are no arguments, and refresh() treats that like an empty
        // list.
        if (getArguments() != null) {
            dataList = (ArrayList<PlanDataEntity>) getArguments().getSerializable("dataList");
        }
        View v = inflater.inflate(R.layout.fragment_health_task, container, false);
        ButterKnife.bind(this, v);

        // Only on API 20 and above: the status bar is given alpha 0 and colour 0, so it shows
        // through.
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(getActivity(), 0);
            StatusBarCompat.setStatusBarColor(getActivity(), 0, false);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // init touches the bound views, so it must run after ButterKnife.bind.
        init();

        return v;
    }

    private void init() {
        Date todayDate = new Date(System.currentTimeMillis());
        startTime = format.format(todayDate);
        // The adapter starts with an empty list; refresh() fills it once plans exist.
        taskListAdapter = new TaskListAdapter(context, new ArrayList<>());
        lvTask.setAdapter(taskListAdapter);
        ((ViewGroup) lvTask.getParent()).addView(promptView);
        // The prompt view is shown while the adapter holds no rows.
        lvTask.setEmptyView(promptView);
        lvTask.setOnItemClickListener(this);
        // First build of the rows; onResume repeats it on every return to the screen.
        refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // Taps are ignored when isCustom is set.
       if (isCustom){
            return;
        }
        selectedItemIdx = position;
        UserTaskEntity userTaskEntity = items.get(position);
        int state = userTaskEntity.getState();
        // Rows in state 2 or 3 open nothing.
        if (state==3||state==2){
            return;
        }

        // Type 4 is the type plan2Task gives diet rows. These open the diet page with the plan's
        // diet and details, and no result is expected back.
        if (userTaskEntity.getTasktype() == 4) {
            Intent intent = new Intent(context, DietSuggestActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("diet", userTaskEntity.getDiet());
            bundle.putSerializable("details", userTaskEntity.getDetails());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // Other rows open the clock editor in its change mode, with the row and its position.
            // The edited time comes back through onActivityResult.
            Intent intent = new Intent(context, ModifyClockActivity.class);
            intent.putExtra("startTime", userTaskEntity.getStarttime());
            intent.putExtra("changeClock", true);
            intent.putExtra("data", userTaskEntity);
            intent.putExtra("position", position);
            startActivityForResult(intent, 1);
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A clock editor closed through its exit dialog sets no result, so data is null here and
        // nothing changes.
        if (data == null) {
            return;
        }

        // Request and result codes are not checked. Any returned intent with isChangedFlag true
        // writes its clockTime onto the row at selectedItemIdx.
        if (data.getBooleanExtra("isChangedFlag", false)) {
            String remindtime = data.getStringExtra("clockTime");
            UserTaskEntity userTaskEntity = items.get(selectedItemIdx);
            userTaskEntity.setRemindtime(remindtime);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the plan list in type 1 mode, under request code 99.
            case R.id.btn_title_right:
                Intent intent = new Intent(context, PlanListActivity2.class);
                intent.putExtra("type",1);
                this.startActivityForResult(intent, 99);
                break;

            case R.id.btn_custom:
                // Collects the plan ids in list order and hands them to ExecPlanLogic with rptId,
                // type and childType, then shows the wait dialog.
                ArrayList<String> planIds = new ArrayList<>();
                for (int i = 0; i < customePlanEntity.getData().getList().size(); i++) {
                    planIds.add(customePlanEntity.getData().getList().get(i).getPlanid());
                }
                ExecPlanLogic.getInstance().execPlan(rptId, type, childType, planIds);
                HaloToast.showNewWaitDialog(context, false,
                    getString(R.string.please_wait));
                break;
        }
    }

    /**
     * Each plan yields at most one row. A plan whose diet has at least one copy becomes a new
     * type-4 diet row, and its task is skipped even if present. Otherwise a non-null task becomes
     * the row after the plan's fields are copied onto it. A plan with neither adds nothing. For
     * example, plans [A with two diet copies, B with a task, C with no diet and no task] give rows
     * [diet of A, task of B].
     */
    void plan2Task(ArrayList<PlanDataEntity> list) {
        items = new ArrayList<>();
        for (PlanDataEntity data : list) {

            boolean isDiet = false;

            if (data.getDiet() != null && data.getDiet().getCopies() != null && data.getDiet().getCopies().size() > 0) {
                isDiet = true;
                UserTaskEntity dietEntity = new UserTaskEntity();
                dietEntity.setTasktype(4);
                dietEntity.setTaskname(getString(R.string.item_detail_food));
                dietEntity.setEnergy(getString(R.string.item_detail_ka, data.getDiet().getHeatcnt()));

                // For diet rows this field holds the item_detail_method text, not a clock time.
                dietEntity.setRemindtime(getString(R.string.item_detail_method));
                ArrayList<CategoryEntity> category = data.getDiet().getCopies();
                // The charge text is the diet_category label followed by the type names with no
                // separator, so names X and Y give the label then XY.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(getString(R.string.diet_category));
                for (int i = 0; i < category.size(); i++) {
                    stringBuffer.append(category.get(i).getTypename());
                }

                dietEntity.setCharge(stringBuffer.toString());
                dietEntity.setEndtime(data.getEndtime());
                dietEntity.setStarttime(data.getStarttime());
                dietEntity.setPlandesc(data.getPlandesc());
                dietEntity.setPlanid(data.getPlanid());
                dietEntity.setExecday(data.getExecday());
                dietEntity.setGroupname(data.getGroupname());
                dietEntity.setPlanlength(data.getPlanlength());
                dietEntity.setPlanname(data.getPlanname());
                dietEntity.setDoctorname(data.getDoctorname());
                dietEntity.setDetails(data.getDetails());
                dietEntity.setDiet(data.getDiet());
                // Copying the plan state lets the state check in onItemClick apply to diet rows
                // too.
                dietEntity.setState(data.getState());
                items.add(dietEntity);
            }

            if (data.getTask() != null && !isDiet) {
                UserTaskEntity task = data.getTask();
                task.setEndtime(data.getEndtime());
                task.setStarttime(data.getStarttime());
                task.setPlandesc(data.getPlandesc());
                task.setPlanid(data.getPlanid());
                task.setExecday(data.getExecday());
                task.setGroupname(data.getGroupname());
                task.setPlanlength(data.getPlanlength());
                task.setPlanname(data.getPlanname());
                task.setDoctorname(data.getDoctorname());
                // The plan's state overrides whatever state the task object carried.
                task.setState(data.getState());
                items.add(task);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * For a null or empty plan list, shows the no-task layout and returns, leaving the adapter
     * with whatever rows it last held. Otherwise hides that layout, rebuilds items and passes them
     * to the adapter with isCustom.
     */
    private void refresh() {

        if (dataList == null || dataList.size() == 0) {
            llDetailNotask.setVisibility(View.VISIBLE);
            return;
        }
        llDetailNotask.setVisibility(View.GONE);

        plan2Task(dataList);
        taskListAdapter.refresh(items, isCustom);
    }

}
