/*
 * Lists the recorded entries of one urine item in an expandable list. It reads the "title" and
 * "type" extras written by action2UrineSingList, shows the title, and fills the adapter from
 * RoutineUrineSingleListLogic, but only when the user cache reports a login. A group-expand
 * listener keeps at most one group open at a time. The bottom buttons start a new test or ask a
 * question, and the left title button closes the screen.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 尿大夫单项指标列表界面
 */
public class UrineRoutineSingleListActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.list_detaillist)
    ExpandableListView listDetaillist;
    @BindView(R.id.record_btn)
    Button recordBtn;
    @BindView(R.id.ask_btn)
    Button askBtn;
    @BindView(R.id.ll_sport)
    LinearLayout llSport;
    /**
     * Attached to the list in init before setData runs, so setNewsList feeds an adapter that is
     * already showing.
     */
    private UrineRoutineSingleAdapter singleAdapter;
    private String type;
    private String title;
    /**
     * Replaced by the logic's list in setData; it stays empty when the user is not logged in.
     */
    private List<SignItemEntity> items = new ArrayList<>();
    private int currentposition=0;//记录位置
    @Override
    protected boolean showForegroundAd() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_routine_single_list);
        // Binding has to come before init, which uses the bound views straight away.
        ButterKnife.bind(this);
        init();
    }
    void init() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        textTitleCenter.setText(title);
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        askBtn.setOnClickListener(this);
        singleAdapter = new UrineRoutineSingleAdapter(this);
        listDetaillist.setAdapter(singleAdapter);
        setData();
        // Expanding one group collapses every other group. For example, with group 2 open,
        // expanding group 0 makes the loop collapse 1, 2 and the rest, skipping only 0.
        listDetaillist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < singleAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {// 关闭其他分组
                        listDetaillist.collapseGroup(i);
                    }
                }

            }
        });

    }
    private void setData() {
        // When no user is logged in, the adapter never gets a list, so the screen stays blank.
        if (!HealthApplication.mUserCache.isLogined()) {
            return;
        }
        // type is the item id that the detail screen passes in, and it selects which item's
        // entries are loaded.
        items = RoutineUrineSingleListLogic.getInstance().getUrineSingleList(type);
        singleAdapter.setNewsList(items);
        singleAdapter.notifyDataSetChanged();
    }
    /**
     * Writes the "title" and "type" extras that init reads.
     */
    public static void action2UrineSingList(Context context, String type,String title) {
        Intent intent = new Intent(context, UrineRoutineSingleListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                this.finish();
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.record_btn:
                UrineRoutineTestActivity.action2UrineRoutineTestActivity(this);
                break;
            case R.id.btn_title_right2:
                this.finish();
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿大夫列表";
    }
}
