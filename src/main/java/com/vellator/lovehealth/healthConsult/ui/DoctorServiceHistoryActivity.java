/*
 * Lists the user's doctor service history with pull-to-refresh and paged load-more. onCreate
 * registers the activity as an observer of the DoctorServiceHistoryLogic singleton, and onDestroy
 * removes it. Each request calls getDoctorServiceHistory(pageNo, PAGE_SIZE), and the results come
 * back through onGetDoctorServiceHistorySucc or onGetDoctorServiceHistoryFail. The isRefreshAction
 * flag is set by refresh and cleared by onLoadMore, and it tells those callbacks whether to
 * replace or append rows and which spinner to stop. Tapping a row opens the consult screen; an
 * evaluate click opens EvaluationActivity for a result and updates that row when it returns.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DoctorServiceHistoryEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.adapter.DoctorServiceHistoryAdapter;
import com.vellator.lovehealth.healthConsult.controller.DoctorServiceHistoryLogic;
import com.vellator.lovehealth.healthConsult.observer.DoctorServiceHistoryObserver;
import com.vellator.lovehealth.healthConsult.observer.OnEvulationClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class DoctorServiceHistoryActivity extends BaseForegroundAdActivity implements DoctorServiceHistoryObserver, OnPromptViewClickListener, AdapterView.OnItemClickListener, OnEvulationClickListener, OnRefreshLoadMoreListener {

    /**
     * Rows asked for per page; a reply with at least this many rows keeps load-more enabled.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.lv_doctor_service_history)
    ListView lvDoctorServiceHistory;
    private DoctorServiceHistoryAdapter doctorServiceHistoryAdapter;

    /**
     * One-based number of the last page requested: refresh resets it to 1, onLoadMore increments
     * it, and a failed load-more steps it back.
     */
    private int pageNo = 1;

    /**
     * Row list given to the adapter in initView, so it is created in onCreate before initView
     * runs.
     */
    private ArrayList<DoctorServiceHistoryEntity.Data> datas;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above an existing instance in the
     * task, instead of stacking a second copy on top.
     */
    public static void action2DoctorServiceHistoryActivity(Context context){
        Intent intent = new Intent(context, DoctorServiceHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * True while the pending request came from refresh, false while it came from onLoadMore; both
     * result callbacks branch on it.
     */
    private boolean isRefreshAction;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
        setContentView(R.layout.activity_doctor_service_history);
        ButterKnife.bind(this);

        // The observer stays registered until onDestroy, so callbacks can arrive while the
        // activity is in the background.
        DoctorServiceHistoryLogic.getInstance().addObserver(this);

        datas = new ArrayList<>();
        initView();

    }

    void initView(){
        // Puts 20 pixels of divider between rows.
        lvDoctorServiceHistory.setDividerHeight(20);
        doctorServiceHistoryAdapter = new DoctorServiceHistoryAdapter(this, this, datas);
        lvDoctorServiceHistory.setAdapter(doctorServiceHistoryAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        lvDoctorServiceHistory.setOnItemClickListener(this);
        ((ViewGroup)lvDoctorServiceHistory.getParent()).addView(promptView);
        // The prompt view is attached to the list's parent just above, so the list can show it as
        // its empty view while the adapter has no rows.
        lvDoctorServiceHistory.setEmptyView(promptView);
        // A tap on the prompt reaches onPromptViewClick, which reloads from page 1.
        setOnPromptViewClickListener(this);

        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textTitleCenter.setText("服务历史");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume shows the wait dialog and reloads page 1, so the list is rebuilt each time
        // the screen comes back to the front.
        HaloToast.showNewWaitDialog(this, true, "");
        refresh();
    }

    private void refresh() {
        // The flag is set before the request goes out so the callback can tell the kind of request
        // it is answering.
        isRefreshAction = true;
        pageNo = 1;
        DoctorServiceHistoryLogic.getInstance().getDoctorServiceHistory(pageNo, PAGE_SIZE);
    }

    @Override
    public void onGetDoctorServiceHistorySucc(DoctorServiceHistoryEntity doctorServiceHistoryEntity) {
        // Stops whichever indicator matches the request that just finished.
        if (isRefreshAction){
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        HaloToast.dismissWaitDialog();
        // A null entity or null data is treated as no history: rows are cleared, load-more is
        // turned off and the type-1 prompt shows the no-history text.
        if (doctorServiceHistoryEntity == null || doctorServiceHistoryEntity.data == null){
            doctorServiceHistoryAdapter.clear();
            refreshLayout.setEnableLoadMore(false);
            showPromptView(false, getResources().getString(R.string.temp_no_service_history), 1);
            return;
        }
        if (isRefreshAction){
            doctorServiceHistoryAdapter.refresh(doctorServiceHistoryEntity.data);
            // After a refresh the list scrolls back to the first row.
            lvDoctorServiceHistory.setSelection(0);
        } else {
            doctorServiceHistoryAdapter.add(doctorServiceHistoryEntity.data);
        }
        // A full page, for example 20 rows, means more may follow; a short page, for example 7
        // rows, turns load-more off.
        if (doctorServiceHistoryEntity.data.size() >= PAGE_SIZE){
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the singleton from calling back into a destroyed activity.
        DoctorServiceHistoryLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetDoctorServiceHistoryFail(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        if (isRefreshAction){
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            // Undoes the increment made in onLoadMore, e.g. a failed request for page 3 leaves
            // pageNo at 2, so the next load-more asks for page 3 again.
            pageNo--;
        }
        // Error code 17 is handled like an empty result: on a refresh it clears the list and shows
        // the no-history prompt, on a load-more it shows a toast and stops further loading.
        if (errorCode == 17){
            if (isRefreshAction){
                doctorServiceHistoryAdapter.clear();
                refreshLayout.setEnableLoadMore(false);
                showPromptView(false, getResources().getString(R.string.temp_no_service_history), 1);
            } else {
                Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // Any other error shows the type-2 retry prompt, whose tap runs refresh.
            showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
        }
    }

    @Override
    public void onPromptViewClick(View view) {
        refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row tapped supplies its groupId, as a string, and its consultId to open the consult
        // screen.
        DoctorServiceHistoryEntity.Data data = doctorServiceHistoryAdapter.getItem(i);
        NewHealthConsultActivity.actionToHealthConsultActivity(this, String.valueOf(data.groupId), data.consultId);
    }

    /**
     * Row index whose evaluation is pending, read back in onActivityResult to update that row.
     */
    private int position;
    @Override
    public void onEvaluateClick(int position) {
        Intent intent = new Intent(this, EvaluationActivity.class);
        this.position = position;
        DoctorServiceHistoryEntity.Data data = doctorServiceHistoryAdapter.getItem(position);
        intent.putExtra("id", data.consultId);
        intent.putExtra("groupId", data.groupId);
        // Request code 10 is the one onActivityResult checks for.
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 20 for request 10 updates the row: it reads "num" (0 if absent) as
        // evaluateRank, sets state to 2 and redraws the list.
        if (requestCode == 10 && resultCode == 20){
            int num = data.getIntExtra("num", 0);
            DoctorServiceHistoryEntity.Data serviceHistoryEntity = doctorServiceHistoryAdapter.getItem(position);
            serviceHistoryEntity.state = 2;
            serviceHistoryEntity.evaluateRank = num;
            doctorServiceHistoryAdapter.notifyDataSetChanged();
        }
        // The superclass receives every result, including ones this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Clearing the flag makes the result callbacks append rows and call finishLoadMore instead
        // of finishRefresh.
        isRefreshAction = false;
        // Increments pageNo before requesting, e.g. from 1 to 2 for the first load-more; a failed
        // request steps it back.
        DoctorServiceHistoryLogic.getInstance().getDoctorServiceHistory(++pageNo, PAGE_SIZE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh takes the same path as a prompt tap or a resume.
        refresh();
    }

    @Override
    protected boolean showForegroundAd(){
        return true;
    }

    @Override
    protected String getBaiduCountPageName(){
        return "医生服务历史页面";
    }
}
