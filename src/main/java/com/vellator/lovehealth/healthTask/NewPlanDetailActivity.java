/*
 * Shows one health plan's details: its description, cover image, title bars and a time-sorted task
 * list with a diet row added at the end. It also lets the user adopt, save or stop that plan. The
 * launch extras and the type code set which button shows and what it does. The activity asks the
 * plan-detail, create-plan, stop-plan and today-task singletons for data and is registered as
 * their observer, so every result comes back through the on...Succ/Fail/Result callbacks. Task
 * edits come back through onActivityResult, where the list is rebuilt in place. A finished create
 * or stop is passed to the caller through setResult before finish.
 */
package com.vellator.lovehealth.healthTask;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.CategoryEntity;
import com.sydevex.baseframework.entity.PlanDetailEntity;
import com.sydevex.baseframework.entity.TodayTaskEntity;
import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.adapter.NewPlanDetailAdapter;
import com.vellator.lovehealth.healthTask.controller.CreatePlanLogic;
import com.vellator.lovehealth.healthTask.controller.PlanDetailLogic;
import com.vellator.lovehealth.healthTask.controller.StopPlanLogic;
import com.vellator.lovehealth.healthTask.observer.CreatePlanObserver;
import com.vellator.lovehealth.healthTask.observer.PlanDetailObserver;
import com.vellator.lovehealth.healthTask.observer.StopPlanObserver;
import com.vellator.lovehealth.task.TodayTaskLogic;
import com.vellator.lovehealth.task.TodayTaskObserver;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements one observer interface per logic singleton, plus the list-click, view-click and
 * scroll callbacks, so this single object receives every asynchronous result and UI event of the
 * screen.
 */
public class NewPlanDetailActivity extends BaseForegroundAdActivity implements PlanDetailObserver, CreatePlanObserver,
        TodayTaskObserver, AdapterView.OnItemClickListener, StopPlanObserver, View.OnClickListener,
        ListenableScrollView.OnScrollListener {

    private NoSlideListView lvDetail;
    private TextView tvDesc;
    private Button btnMore;
    private NewPlanDetailAdapter mAdapter;
    /**
     * Last plan detail that loaded. Execute, item clicks and returned edits read and change its
     * task list in place, so it must be set by onGetPlanDetailSucc before any of them run.
     */
    private PlanDetailEntity mPlanDetailEntity;
    /**
     * Type code from the launch intent (3 when absent). Value 5 hides the execute button, 1 and 4
     * make it create the plan, 2 allows task edits, and 4 is requested from the server as 3.
     */
    private int detailType;
    /**
     * Plan id to load; the value "0" makes loadData show the empty-plan layout instead of a
     * request.
     */
    private String planid;
    private RelativeLayout llNoNet;
    private LinearLayout llNoTask;
    private ListenableScrollView svContent;
    private TextView btnLeft;
    private TextView tvCenter;
    private Button btnExecute;
    /**
     * True while the description is collapsed to two lines; the more button flips it.
     */
    private boolean isHideDetail = true;
    @BindView(R.id.title_bar_top)
    RelativeLayout titleBarTop;
    @BindView(R.id.title_bar_bottom)
    RelativeLayout titleBarBottom;
    @BindView(R.id.iv_plan_detail_back_top)
    ImageView ivPlanDetailBackTop;
    @BindView(R.id.iv_plan_detail_back_bottom)
    ImageView ivPlanDetailBackBottom;
    @BindView(R.id.tv_plan_detail_name_top)
    TextView tvPlanDetailNameTop;
    @BindView(R.id.tv_plan_detail_name_bottom)
    TextView tvPlanDetailNameBottom;
    @BindView(R.id.tv_detail_circle)
    TextView tvDetailCircle;
    @BindView(R.id.iv_title_bg)
    ImageView iv_title_bg;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rl_title_bg;
    @BindView(R.id.btn_mine_old_plan)
    Button btnMineOldPlan;
    @BindView(R.id.btn_mine_recommend)
    Button btnMineRecommend;

    private Context context;
    private boolean isFromConsult = false;
    private boolean isFromMain = false;
    /**
     * Formats today as yyyy-MM-dd for the default start time handed to the adapter and the plan.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start date shown in the adapter and written into the plan before submit: today by default,
     * replaced by the plan's own start time for type 2 in initContent.
     */
    private String startTime;
    /**
     * Set only after a plan loads successfully; onScroll ignores scrolling while it is false, so
     * the title bars are not toggled over the error or empty views.
     */
    private boolean showTitle = false;
    /**
     * Becomes true once a task edit returns (request 1, result 2). With type 2 it turns the
     * execute button from stop into save.
     */
    private boolean isModify = false;
    private boolean isClick = false;

    /**
     * Starts the screen with the four extras that onCreate reads back; the key strings here and
     * there must stay identical.
     */
    public static void action2PlanDetail(Context context, int type, String planid, boolean isFromConsult,
                                         boolean isFromMain) {
        Intent intent = new Intent(context, NewPlanDetailActivity.class);
        intent.putExtra("detailtype", type);
        intent.putExtra("planid", planid);
        intent.putExtra("from", isFromConsult);
        intent.putExtra("main", isFromMain);
        context.startActivity(intent);
    }

    /**
     * The view set-up runs before the observers are registered and before loadData, because the
     * callbacks and loadData both touch views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_task_detail_new);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing type extra falls back to 3, which takes the stop-button path in initView and
        // onClick.
        detailType = intent.getIntExtra("detailtype", 3);
        planid = intent.getStringExtra("planid");// 计划id
        isFromConsult = intent.getBooleanExtra("from", false);
        isFromMain = intent.getBooleanExtra("main", false);

        initView();

        // Registers with each singleton; onDestroy removes the same four so the singletons stop
        // calling back into a finished activity.
        PlanDetailLogic.getInstance().addObserver(this);
        CreatePlanLogic.getInstance().addObserver(this);
        StopPlanLogic.getInstance().addObserver(this);
        TodayTaskLogic.getInstance().addObserver(this);

        // isModify starts false, so this branch runs on each creation: it hides content, shows the
        // wait dialog and starts loading.
        if (isModify == false) {
            svContent.setVisibility(View.GONE);
            HaloToast.showNewWaitDialog(this, true, "");
            llNoNet.setVisibility(View.GONE);
            llNoTask.setVisibility(View.GONE);
            loadData();
        }
    }

    /**
     * Unregisters from all four singletons that onCreate joined.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CreatePlanLogic.getInstance().removeObserver(this);
        PlanDetailLogic.getInstance().removeObserver(this);
        StopPlanLogic.getInstance().removeObserver(this);
        TodayTaskLogic.getInstance().removeObserver(this);
    }

    /**
     * 获取今日任务
     */
    @SuppressLint("SimpleDateFormat")
    void getTodayTask() {
        // Asks for today's tasks with today's date and mode 0; the reply arrives in
        // onGetTodayTaskSuccess or onGetTodayTaskFail, which close the wait dialog shown here.
        Date clock = new Date(System.currentTimeMillis());
        String start = new SimpleDateFormat("yyyy-MM-dd").format(clock);
        TodayTaskLogic.getInstance().getData(start, 0);
        svContent.setVisibility(View.GONE);
        llNoNet.setVisibility(View.GONE);
        llNoTask.setVisibility(View.GONE);
        HaloToast.showNewWaitDialog(this, true, "");
    }

    /**
     * Finds the views that are not bound by ButterKnife, wires the listeners, sets the execute
     * button from detailType and sizes the header image. startTime is set first because the
     * adapter is built with it.
     */
    void initView() {
        Date clock = new Date(System.currentTimeMillis());
        startTime = format.format(clock);
        svContent = (ListenableScrollView) this.findViewById(R.id.sv_detail_content);
        svContent.setOnscrollListener(this);
        llNoNet = (RelativeLayout) this.findViewById(R.id.rl_detail_nonet);
        llNoTask = (LinearLayout) this.findViewById(R.id.ll_detail_notask);
        lvDetail = (NoSlideListView) this.findViewById(R.id.lv_detail_task);
        // The adapter starts empty; onGetPlanDetailSucc fills it through refresh.
        mAdapter = new NewPlanDetailAdapter(context, new ArrayList<UserTaskEntity>(), startTime);
        lvDetail.setAdapter(mAdapter);
        lvDetail.setOnItemClickListener(this);
        tvDesc = (TextView) this.findViewById(R.id.tv_plan_detail_desc);
        btnMore = (Button) this.findViewById(R.id.btn_plan_detail_more);
        btnExecute = (Button) this.findViewById(R.id.btn_detail_execute);

        // Type 5 hides the execute button. onGetPlanDetailSucc repeats this check after loading.
        if (detailType == 5) {
            btnExecute.setVisibility(View.GONE);
        } else {
            btnExecute.setVisibility(View.VISIBLE);
        }

        // Types 1 and 4 label the button for adopting the plan; every other type labels it for
        // stopping, which matches the branches in onClick.
        if (detailType == 1 || detailType == 4) {
            btnExecute.setText(getString(R.string.plan_exe));
        } else {
            btnExecute.setText(getString(R.string.plan_stop));
        }
        btnLeft = (TextView) this.findViewById(R.id.btn_title_left);
        tvCenter = (TextView) this.findViewById(R.id.text_title_center);
        tvCenter.setText(getString(R.string.title_detail));
        btnLeft.setOnClickListener(this);
        // All of these ids go to the shared onClick switch; an id added here needs a matching case
        // there.
        for (int id : new int[]{R.id.btn_plan_detail_more, R.id.rl_detail_nonet, R.id.btn_detail_execute, R.id.iv_plan_detail_back_top,
                R.id.iv_plan_detail_back_bottom, R.id.btn_mine_recommend, R.id.btn_mine_old_plan}) {
            findViewById(id).setOnClickListener(this);
        }

        // 头图按屏宽 750:320 的比例设置高度
        int screenWidth = DensityUtil.getScreenWidth(this);
        // Integer division keeps the 750:320 ratio, e.g. a 1080 px wide screen gives 1080*320/750
        // = 460 px.
        int headHeight = screenWidth * 320 / 750;
        RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(screenWidth, headHeight);
        iv_title_bg.setLayoutParams(vParams);
    }

    /**
     * A null entity or null data is treated like a network failure: the no-network layout shows
     * and the title bars stay locked.
     */
    @Override
    public void onGetPlanDetailSucc(PlanDetailEntity planDetailEntity) {
        HaloToast.dismissWaitDialog();

        if (planDetailEntity == null || planDetailEntity.getData() == null) {
            llNoNet.setVisibility(View.VISIBLE);
            titleBarBottom.setVisibility(View.GONE);
            showTitle = false;
        } else {
            // The cover image is loaded only when a logo URL is present; otherwise the layout's
            // image stays.
            if (!TextUtils.isEmpty(planDetailEntity.getData().getPlanlogo())) {
                ImageLoader.getInstance().displayImage(planDetailEntity.getData().getPlanlogo(), iv_title_bg);
            }
            titleBarBottom.setVisibility(View.VISIBLE);
            showTitle = true;
            llNoNet.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            // Takes the plan id from the response, so later stop requests use the server's id
            // rather than the launch extra.
            this.planid = planDetailEntity.getData().getPlanid();
            mPlanDetailEntity = planDetailEntity;

            // Sets the button visibility again, since detailType may have changed through
            // onActivityResult since initView.
            if (detailType == 5) {
                btnExecute.setVisibility(View.GONE);
            } else {
                btnExecute.setVisibility(View.VISIBLE);
            }

            // 根据数据中封装的任务执行时间对所有任务进行排序
            Utility.sortTasksByTime(planDetailEntity.getData().getData());

            // 将饮食信息添加进数据源中
            if (planDetailEntity.getData().getDiet().getCopies() != null
                    && planDetailEntity.getData().getDiet().getCopies().size() > 0) {
                // Builds a synthetic row with tasktype 4 after sorting, so it always sits last.
                // removeDietTasks takes it out again before any submit or re-sort.
                UserTaskEntity dietTask = new UserTaskEntity();
                dietTask.setTasktype(4);// 配置tasktype为4，加入饮食信息
                dietTask.setTaskname(getString(R.string.item_detail_food));
                dietTask.setEnergy(
                        getString(R.string.item_detail_ka, planDetailEntity.getData().getDiet().getHeatcnt()));
                // The diet row's remind time holds display text, not a time. It is removed before
                // create, so iterator in onCreatePlanResult does not count it.
                dietTask.setRemindtime(getString(R.string.item_detail_method));

                // Builds the charge text as a prefix plus every category type name with no
                // separator, e.g. categories "A" and "B" give prefix+"AB".
                ArrayList<CategoryEntity> copies = planDetailEntity.getData().getDiet().getCopies();
                StringBuffer sb = new StringBuffer();
                sb.append(getString(R.string.diet_category));
                for (int i = 0; i < copies.size(); i++) {
                    sb.append(copies.get(i).getTypename());
                }
                dietTask.setCharge(sb.toString());
                planDetailEntity.getData().getData().add(dietTask);
            }

            // initContent must run before the start time is written back, because for type 2 it
            // replaces startTime with the plan's own start.
            initContent();

            // 手动设置开始时间以供传值
            mPlanDetailEntity.getData().setStarttime(startTime);
            // 同时设置adapter内显示的开始时间
            mAdapter.setStartTime(startTime);
            // Hands the sorted list, diet row included, to the adapter.
            mAdapter.refresh(planDetailEntity.getData().getData());
        }
    }

    /**
     * Shows the retry layout, whose click calls loadData again, and hides the bottom title bar.
     * The server message is toasted only if it is non-empty.
     */
    @Override
    public void onGetPlanDetailFail(int errCode, String msg) {
        HaloToast.dismissWaitDialog();
        llNoNet.setVisibility(View.VISIBLE);
        titleBarBottom.setVisibility(View.GONE);
        showTitle = false;

        if (!TextUtils.isEmpty(msg))
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载数据
     */
    void loadData() {
        // Plan id "0" means there is no plan to fetch, so the empty-plan layout shows and the wait
        // dialog closes without a request.
        if (planid.equals("0")) {
            svContent.setVisibility(View.GONE);
            llNoNet.setVisibility(View.GONE);
            llNoTask.setVisibility(View.VISIBLE);
            HaloToast.dismissWaitDialog();
        } else {
            svContent.setVisibility(View.GONE);
            llNoNet.setVisibility(View.GONE);
            llNoTask.setVisibility(View.GONE);
            HaloToast.showNewWaitDialog(this, true, "");
            // Type 4 is fetched with type 3; detailType itself stays 4, so the button still
            // creates the plan.
            if (detailType == 4) {
                PlanDetailLogic.getInstance().getPlanDetail(planid, 3);
            } else {
                PlanDetailLogic.getInstance().getPlanDetail(planid, detailType);
            }
        }
    }

    /**
     * One switch handles every view click registered in initView; the title-left button and both
     * back arrows just finish.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_plan_detail_more:
                // Expanding switches the description to wrap content with up to 30 lines;
                // collapsing only resets it to two lines and restores the arrow.
                if (isHideDetail) {
                    isHideDetail = false;
                    btnMore.setBackgroundResource(R.drawable.select_btn_detail_up);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
                    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    tvDesc.setMaxLines(30);
                    tvDesc.setLayoutParams(params);
                } else {
                    tvDesc.setLines(2);
                    isHideDetail = true;
                    btnMore.setBackgroundResource(R.drawable.select_btn_detail_more);
                }
                break;
            // Tapping the no-network layout retries the load.
            case R.id.rl_detail_nonet:
                loadData();
                break;
            case R.id.btn_detail_execute:
                // Types 1 and 4 submit the plan as type 1 with source type 1 or 3 respectively.
                // The diet row must be removed first, so the server gets only real tasks.
                if (detailType == 1 || detailType == 4) {
                    // 修改一级数据类型
                    mPlanDetailEntity.getData().setType(1);

                    // Source type 1 for type 1 and 3 for type 4.
                    if (detailType == 1) {
                        mPlanDetailEntity.getData().setSourcetype(1);
                    } else {
                        mPlanDetailEntity.getData().setSourcetype(3);
                    }

                    // 提交创建时，移除饮食信息项
                    removeDietTasks();

                    CreatePlanLogic.getInstance().onCreatePlan(mPlanDetailEntity.getData());
                    HaloToast.showNewWaitDialog(context, false, getString(R.string.plan_save));
                } else if (detailType == 2 && isModify == true) {
                    mPlanDetailEntity.getData().setType(2);
                    mPlanDetailEntity.getData().setSourcetype(3);

                    // 提交创建时，移除饮食信息项
                    removeDietTasks();

                    CreatePlanLogic.getInstance().onCreatePlan(mPlanDetailEntity.getData());
                    HaloToast.showNewWaitDialog(context, false, getString(R.string.plan_save));
                } else {
                    // Confirmation before stopping. The stop request is sent from the callback
                    // passed as the cancel listener; the other callback only dismisses the dialog.
                    HaloToast.showExitDialog(context, getString(R.string.stop_plan),
                            getString(R.string.stop_plan_detail), getString(R.string.str_cancel),
                            getString(R.string.str_ok), new DialogOKInterface() {
                                @Override
                                public void onDialogListener(AlertDialog exitDialog) {
                                    exitDialog.dismiss();
                                }

                                @Override
                                public void onDialogCancelListener(AlertDialog exitDialog) {
                                    exitDialog.dismiss();
                                    // Uses the plan id from the latest load; the result arrives in
                                    // onStopPlanResult.
                                    StopPlanLogic.getInstance().onStopPlan(planid);
                                    HaloToast.showNewWaitDialog(context, false, getString(R.string.plan_stop_dialog));
                                }
                            });
                }
                break;
            case R.id.iv_plan_detail_back_top:
                finish();
                break;
            case R.id.iv_plan_detail_back_bottom:
                finish();
                break;
            // Both list buttons open the plan list for result with request 99, type 1 or 3. A
            // returned result code of 100 is handled in onActivityResult.
            case R.id.btn_mine_recommend:
                Intent recommendIntent = new Intent(context, PlanListActivity2.class);
                recommendIntent.putExtra("type", 1);
                startActivityForResult(recommendIntent, 99);
                break;
            case R.id.btn_mine_old_plan:
                Intent oldPlanIntent = new Intent(context, PlanListActivity2.class);
                oldPlanIntent.putExtra("type", 3);
                startActivityForResult(oldPlanIntent, 99);
                break;
        }
    }

    /**
     * Fills the header texts from mPlanDetailEntity, so it must not run before that field is set.
     */
    @SuppressLint("SimpleDateFormat")
    void initContent() {
        tvDesc.setText(mPlanDetailEntity.getData().getPlandesc());
        tvPlanDetailNameTop.setText(mPlanDetailEntity.getData().getPlanname());
        tvPlanDetailNameBottom.setText(mPlanDetailEntity.getData().getPlanname());
        tvDetailCircle.setText(getString(R.string.plan_length_detail, mPlanDetailEntity.getData().getPlanlength()));

        // For type 2 the plan already runs, so its stored start time replaces today's date for the
        // adapter and the later write-back.
        if (detailType == 2) {
            // 设置计划的开始时间
            startTime = mPlanDetailEntity.getData().getStarttime();
            // Throws NumberFormatException if the plan length is not an integer string.
            int circle = Integer.parseInt(mPlanDetailEntity.getData().getPlanlength());
            String endTime = format.format(new Date());
        }
    }

    /**
     * Ret 0 shows a success dialog. Ret 200 is ignored without a message, and any other code
     * toasts a non-empty server message.
     */
    @Override
    public void onCreatePlanResult(int ret, String msg) {
        HaloToast.dismissWaitDialog();

        if (ret == 0) {
            // Checks for remind times after removeDietTasks ran in onClick, so the diet row's text
            // cannot make this true.
            boolean hasRemindTime = iterator();
            // The date array comes from the plan length. Its first and last entries form the shown
            // range, e.g. from dates[0] to dates[n-1].
            String dates[] = DateUtils.getCircleDate(Integer.parseInt(mPlanDetailEntity.getData().getPlanlength()));
            StringBuffer sb = new StringBuffer();
            sb.append(getString(R.string.create_success_noclock));
            sb.append(dates[0]);
            sb.append(getString(R.string.to));
            sb.append(dates[dates.length - 1]);

            // The closing sentence depends on whether any task has a reminder.
            if (hasRemindTime) {
                sb.append(getString(R.string.create_success_clock));
            } else {
                sb.append(getString(R.string.full_stop));
            }

            // Both dialog callbacks call createSuccess, so closing the dialog either way returns
            // the result and finishes.
            HaloToast.showInfoDialog(context, getString(R.string.create_success), sb.toString(),
                    getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog exitDialog) {
                            exitDialog.dismiss();
                            createSuccess();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog exitDialog) {
                            exitDialog.dismiss();
                            createSuccess();
                        }
                    }, false);
        } else if (ret != 200) {
            // The success dialog is shown only for 0; other codes give at most a toast.
            if (!TextUtils.isEmpty(msg))
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 遍历任务信息中是否存在配置有提醒时间的任务
     *
     * @return 是否存在
     */
    boolean iterator() {

        // Returns true on the first task with a non-null, non-empty remind time, and false for an
        // empty list.
        for (int i = 0; i < mPlanDetailEntity.getData().getData().size(); i++) {
            String alarmTime = mPlanDetailEntity.getData().getData().get(i).getRemindtime();
            if (alarmTime != null && !alarmTime.equals("")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 创建成功
     */
    void createSuccess() {
        // Returns result 100 with isCreate true and plan id "0" to the caller, then closes.
        Intent intent = new Intent();
        intent.putExtra("isCreate", true);
        intent.putExtra("planid", "0");
        setResult(100, intent);
        finish();
    }

    /**
     * On success it records the stopped state in the app cache and returns result 111. On failure
     * it toasts a non-empty message and stays open.
     */
    @Override
    public void onStopPlanResult(int ret, String msg) {
        HaloToast.dismissWaitDialog();
        if (ret == 0) {
            // Stores the literal "stoped" in the shared app cache, where other code can read it.
            HealthApplication.mAPPCache.setPlanStoped("stoped");

            setResult(111);
            finish();
        } else {
            if (!TextUtils.isEmpty(msg))
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 移除饮食信息项（tasktype 为 4 的任务）
     */
    private void removeDietTasks() {
        // Steps back one index after each removal, so the element that shifted into slot i is
        // checked too. For [a, diet, diet] both diet rows go.
        for (int i = 0; i < mPlanDetailEntity.getData().getData().size(); i++) {
            if (mPlanDetailEntity.getData().getData().get(i).getTasktype() == 4) {
                mPlanDetailEntity.getData().getData().remove(i);
                i--;
            }
        }
    }

    /**
     * Two cases share this method: result 100 from the plan list, and request 1 with result 2 from
     * a task edit screen. Both read data without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A created plan (type 1 or detailType 4) is passed on to the caller and the screen
        // closes. Other types reload this screen for the returned plan id with the stop label.
        if (resultCode == 100) {
            int type = data.getIntExtra("detailType", 2);
            boolean isCreate = data.getBooleanExtra("isCreate", false);
            planid = data.getStringExtra("planid");
            detailType = type;
            isFromMain = false;
            if (type == 1 || detailType == 4) {
                Intent intent = new Intent();
                intent.putExtra("isCreate", true);
                intent.putExtra("planid", planid);
                setResult(100, intent);
                finish();
            } else {
                isModify = false;
                btnExecute.setText(getString(R.string.plan_stop));
                loadData();
            }
        }

        // An edit returns the changed task and its list position. The task replaces the old one at
        // that position, then the diet row is removed, the tasks re-sorted and the diet row
        // re-added at the end.
        if (requestCode == 1 && resultCode == 2) {
            isModify = true;
            btnExecute.setText(getString(R.string.save_plan));
            // The extra named data must be the Serializable UserTaskEntity sent by the edit
            // screens in onItemClick.
            UserTaskEntity tmpTask = (UserTaskEntity) (data.getSerializableExtra("data"));
            int position = data.getIntExtra("position", 0);
            // The position is the adapter position sent from onItemClick, used here as an index
            // into the entity's task list.
            mPlanDetailEntity.getData().getData().remove(position);
            mPlanDetailEntity.getData().getData().add(position, tmpTask);
            removeDietTasks();

            // 将所有任务重新排序
            Utility.sortTasksByTime(mPlanDetailEntity.getData().getData());
            // 将饮食信息添加进数据源中
            if (mPlanDetailEntity.getData().getDiet().getCopies() != null
                    && mPlanDetailEntity.getData().getDiet().getCopies().size() > 0) {
                // Same diet row as in onGetPlanDetailSucc, rebuilt because it was removed before
                // sorting.
                UserTaskEntity dietTask = new UserTaskEntity();
                dietTask.setTasktype(4);// 配置tasktype为4，加入饮食信息
                dietTask.setTaskname(getString(R.string.item_detail_food));
                dietTask.setEnergy(
                        getString(R.string.item_detail_ka, mPlanDetailEntity.getData().getDiet().getHeatcnt()));

                ArrayList<CategoryEntity> copies = mPlanDetailEntity.getData().getDiet().getCopies();
                StringBuffer sb = new StringBuffer();
                sb.append(getString(R.string.diet_category));
                for (int i = 0; i < copies.size(); i++) {
                    sb.append(copies.get(i).getTypename());
                }
                dietTask.setCharge(sb.toString());
                mPlanDetailEntity.getData().getData().add(dietTask);
            }
            // Redraws the list after the in-place change instead of calling refresh.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only type 2 plans or the diet row react to taps. The diet row opens the diet suggestion
     * screen with the diet and details objects.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserTaskEntity taskEntity = mAdapter.getItem(position);

        // For other plan types, tapping a normal task does nothing.
        if (detailType == 2 || taskEntity.getTasktype() == 4) {
            if (taskEntity.getTasktype() == 4) {
                Intent intentFood = new Intent(context, DietSuggestActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("diet", mPlanDetailEntity.getData().getDiet());
                bundle.putSerializable("details", mPlanDetailEntity.getData().getDetails());
                intentFood.putExtras(bundle);
                startActivity(intentFood);
            }

            // Tasks with isupdate 1 open an edit screen chosen by tasktype: 1 measure, 2 sport,
            // anything else memo. Measure and memo also receive the plan start time.
            if (taskEntity.getIsupdate() == 1) {
                Intent intent = null;
                if (taskEntity.getTasktype() == 1) {
                    intent = new Intent(context, ModifyMeasureActivity.class);
                    intent.putExtra("startTime", mPlanDetailEntity.getData().getStarttime());
                } else if (taskEntity.getTasktype() == 2) {
                    intent = new Intent(context, ModifySportActivity.class);
                } else {
                    intent = new Intent(context, ModifyMemoActivity.class);
                    intent.putExtra("startTime", mPlanDetailEntity.getData().getStarttime());
                }

                intent.putExtra("data", taskEntity);
                intent.putExtra("position", position);
                // Request code 1 is what onActivityResult checks, together with result 2, to apply
                // the edit.
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Ret code 17 shows the empty layout with the recommend and old-plan buttons. Any other code
     * loads the detail for today's plan id.
     */
    @Override
    public void onGetTodayTaskSuccess(String date, BaseEntity entity, int type) {
        HaloToast.dismissWaitDialog();
        TodayTaskEntity tmpEntity = (TodayTaskEntity) entity;

        if (tmpEntity.getRetcode() == 17) {
            llNoTask.setVisibility(View.VISIBLE);
            btnMineRecommend.setText(getString(R.string.mine_recommend));
            btnMineOldPlan.setVisibility(View.VISIBLE);
        } else {
            // Reads the plan id from the today-task data, then reuses the normal detail load.
            this.planid = tmpEntity.data.planid;
            loadData();
        }
    }

    /**
     * A failed today-task fetch shows the retry layout; its click calls loadData, not this fetch.
     */
    @Override
    public void onGetTodayTaskFail(int errCode, String msg) {
        HaloToast.dismissWaitDialog();
        llNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * flag的临界值
     */
    private static final int CRITICALPOINT = 510;

    /**
     * Ignored until a plan has loaded. y is clamped to 0..510, but only y == 0 matters: at the top
     * the top bar shows, anywhere below the bottom bar shows. For example y = -5 clamps to 0 and
     * shows the top bar.
     */
    @Override
    public void onScroll(ScrollView view, int x, int y, int oldX, int oldY) {
        if (!showTitle)
            return;

        y = y < 0 ? 0 : y;
        y = y > CRITICALPOINT ? CRITICALPOINT : y;

        if (y == 0) { // 在顶部
            titleBarBottom.setVisibility(View.GONE);
            titleBarTop.setVisibility(View.VISIBLE);
        } else {// 离开顶部
            titleBarBottom.setVisibility(View.VISIBLE);
            titleBarTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "新计划详情";
    }

    /**
     * Returns true so the base activity shows its foreground ad on this screen.
     */
    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
