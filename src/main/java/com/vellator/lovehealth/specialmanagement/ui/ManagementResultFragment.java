/*
 * Renders a special-management effect as a day timeline and a two-part table. The effect arrives
 * in the arguments through newInstance and onCreate restores it. onCreateView binds the views and
 * lets initView drive the rest: header columns, left row titles, right row cells, the date labels
 * and, once layout gives the bubble a width, its position over the progress bar. Stage 0 of
 * effect.stageInfos supplies only the row names, while every table column comes from stages 1
 * onward. The left list and the right rows must therefore be built in the same row order.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.adapter.SpeciaManagementLeftAdapter;
import com.vellator.lovehealth.specialmanagement.adapter.SpeciaManagementRightAdapter;
import com.vellator.lovehealth.specialmanagement.entity.LeftTitleEntity;
import com.vellator.lovehealth.specialmanagement.entity.RightTitleEntity;
import com.vellator.lovehealth.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class ManagementResultFragment extends BaseNetFragment {

    private static final String ARG_PARAM1 = "param1";

    /**
     * The effect being shown. initView and every table builder read it, so it has to be set before
     * onCreateView runs.
     */
    private SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect effect;

    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.tv_buble)
    TextView tv_buble;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_all_day)
    TextView tv_all_day;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.tv_table_title_left)
    TextView tv_table_title_left;
    @BindView(R.id.lv_container_left)
    NoSlideListView lv_container_left;
    @BindView(R.id.lv_container_right)
    NoSlideListView lv_container_right;
    @BindView(R.id.ll_title_container_right)
    LinearLayout ll_title_container_right;
    @BindView(R.id.title_horsv)
    SyncHorizontalScrollView title_horsv;
    @BindView(R.id.content_horsv)
    SyncHorizontalScrollView content_horsv;

    private Context mContext;
    private SpeciaManagementLeftAdapter mLeftAdapter;
    private SpeciaManagementRightAdapter mRightAdapter;
    /**
     * Right-hand table with one inner list per row and one cell per stage from index 1.
     * initRightdata fills it and mRightAdapter displays it, and its row order mirrors the list
     * returned by initLeftdata.
     */
    List<List<RightTitleEntity>> rightListData = new ArrayList<>();

    public ManagementResultFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the effect under ARG_PARAM1 in the fragment arguments, which is how onCreate gets it
     * back, including after the system recreates the fragment.
     */
    public static ManagementResultFragment newInstance(SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect param1) {
        ManagementResultFragment fragment = new ManagementResultFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, effect stays unset; newInstance is the path that supplies them.
            effect = (SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_management_result, container, false);
        // Binding has to happen before initView, which reads the bound fields straight away.
        ButterKnife.bind(this, view);

        initView(view);

        return view;
    }

    private void initView(View view) {
        // Both table adapters below are built with this context.
        mContext = mActivity;

        tv_table_title_left.setText("评估阶段");
        // Each scroll view is handed the other, so the header strip and the content area are
        // paired in both directions.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);

        // Builds the header columns first, one per stage from index 1, which matches the cell
        // count of every right-hand row.
        initTopdata();

        List<LeftTitleEntity> leftListData = initLeftdata();
        mLeftAdapter = new SpeciaManagementLeftAdapter(mContext, new ArrayList<>());
        lv_container_left.setAdapter(mLeftAdapter);
        mLeftAdapter.refresh(leftListData);
        lv_container_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        // Fills rightListData in the same row order as leftListData, so row n on the left lines up
        // with row n on the right.
        initRightdata();
        mRightAdapter = new SpeciaManagementRightAdapter(mContext, new ArrayList<>());
        lv_container_right.setAdapter(mRightAdapter);
        mRightAdapter.refresh(rightListData);

        tv_start_time.setText(effect.startDay);
        tv_end_time.setText(effect.endDay);
        // For example, if daysBetween returns 6, the label shows 7 days.
        int allDay = 1 + DateUtils.daysBetween(effect.startDay, effect.endDay);//第一天的评估加上后面的天数
        tv_all_day.setText(getString(R.string.special_management_all_days, allDay));
        // The bubble reads "第N天" (day N), with N taken from effect.curDay.
        tv_buble.setText("" + "第" + effect.curDay + "天");
        tv_desc.setText(effect.desc);

        // The bubble has no width until it is laid out, and setPos needs that width to centre it,
        // so positioning waits for the first layout pass.
        tv_buble.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so that later layout passes do not move the bubble
                // again.
                tv_buble.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setPos(effect.curDay);
            }
        });
    }

    //表头的所有头
    private void initTopdata() {
        // Clearing first keeps repeated calls from stacking duplicate header views.
        ll_title_container_right.removeAllViews();
        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo> stageInfos = effect.stageInfos;
        // The loop starts at 1 because stage 0 supplies row names, not a column; a null list
        // yields no headers.
        for (int i = 1; stageInfos != null && i < stageInfos.size(); i++) {
            LinearLayout view = (LinearLayout) (getLayoutInflater().inflate(R.layout.table_right_title, null));
            TextView tv_table_title = (TextView) (view.findViewById(R.id.tv_table_title));
            tv_table_title.setText(stageInfos.get(i).stageName);
            ll_title_container_right.addView(view);
        }
    }

    //获取所有的行名
    private List<LeftTitleEntity> initLeftdata() {
        // Rows follow the order initRightdata builds them: three fixed rows, one row per warning,
        // a section header, the diagnosis items, another header, then the relevant items. Type 0
        // is a plain title, type 1 a section header and type 2 an item name with its unit.
        List<LeftTitleEntity> leftListData = new ArrayList<>();

        LeftTitleEntity leftcol1 = new LeftTitleEntity();
        leftcol1.title = "评估时间";
        leftcol1.type = 0;
        leftListData.add(leftcol1);

        LeftTitleEntity leftcol2 = new LeftTitleEntity();
        leftcol2.title = "评估结论";
        leftcol2.type = 0;
        leftListData.add(leftcol2);

        LeftTitleEntity leftcol3 = new LeftTitleEntity();
        leftcol3.title = "预警总数";
        leftcol3.type = 0;
        leftListData.add(leftcol3);

        // Warning and item names come from stage 0 only; the right table matches later stages to
        // them by index.
        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo.SpecialManageStageWarnInfo> warns = effect.stageInfos.get(0).warns;
        for (int i = 0; warns != null && i < warns.size(); i++) {
            String warnName = warns.get(i).warnName;
            LeftTitleEntity leftcol = new LeftTitleEntity();
            leftcol.title = warnName;
            leftcol.type = 0;

            leftListData.add(leftcol);
        }

        LeftTitleEntity leftcola = new LeftTitleEntity();
        // Type 1 marks a section header row; its right-hand counterpart is a row of blank type 2
        // cells.
        leftcola.type = 1;
        leftcola.title = "诊断指标";
        leftListData.add(leftcola);

        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo.SpecialManageStageDiagnosisItem> diagnosisItems = effect.stageInfos.get(0).diagnosisItems;
        for (int i = 0; diagnosisItems != null && i < diagnosisItems.size(); i++) {
            String itemName = diagnosisItems.get(i).itemName;
            String unit = diagnosisItems.get(i).unit;
            LeftTitleEntity leftcol = new LeftTitleEntity();
            leftcol.title = itemName;
            // Type 2 rows carry the unit next to the item name.
            leftcol.type = 2;
            leftcol.unit = unit;
            leftListData.add(leftcol);
        }

        LeftTitleEntity leftcolb = new LeftTitleEntity();
        leftcolb.type = 1;
        leftcolb.title = "相关指标";
        leftListData.add(leftcolb);

        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo.SpecialManageStageDiagnosisItem> relevantItems = effect.stageInfos.get(0).relevantItems;
        for (int i = 0; relevantItems != null && i < relevantItems.size(); i++) {
            String itemName = relevantItems.get(i).itemName;
            String unit = relevantItems.get(i).unit;
            LeftTitleEntity leftcol = new LeftTitleEntity();
            leftcol.title = itemName;
            leftcol.type = 2;
            leftcol.unit = unit;
            leftListData.add(leftcol);
        }

        return leftListData;
    }


    private void initRightdata() {
        // The table is cleared so a rebuild does not append to old rows. The calls below run in
        // row order and must stay in step with initLeftdata, because moving one call shifts every
        // later row against its title.
        rightListData.clear();
        //每一行的数据
        initEvaluateTime();
        initDiagnosis();
        initAbnormalNum();
        initWarns();
        initDiagnosisItemTitle();
        initDiagnosisItem();
        initRelevantItemsTitle();
        initRelevantItem();
    }

    /**
     * Adds one row holding each stage's evaluateTime as plain type 0 cells, for stages 1 onward.
     */
    private void initEvaluateTime() {
        List<RightTitleEntity> rightcol = new ArrayList<>();

        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo> stageInfos = effect.stageInfos;
        for (int i = 1; stageInfos != null && i < stageInfos.size(); i++) {
            RightTitleEntity rightTitleEntity = new RightTitleEntity();
            rightTitleEntity.value = stageInfos.get(i).evaluateTime;
            rightTitleEntity.type = 0;

            rightcol.add(rightTitleEntity);
        }

        rightListData.add(rightcol);
    }

    private void initDiagnosis() {
        List<RightTitleEntity> rightcol = new ArrayList<>();
        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo> stageInfos = effect.stageInfos;
        for (int i = 1; stageInfos != null && i < stageInfos.size(); i++) {
            RightTitleEntity rightTitleEntity = new RightTitleEntity();
            rightTitleEntity.value = stageInfos.get(i).diagnosis;
            rightTitleEntity.type = 0;

            rightcol.add(rightTitleEntity);
        }

        rightListData.add(rightcol);
    }

    private void initAbnormalNum() {
        List<RightTitleEntity> rightcol = new ArrayList<>();

        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo> stageInfos = effect.stageInfos;
        for (int i = 1; stageInfos != null && i < stageInfos.size(); i++) {
            RightTitleEntity rightTitleEntity = new RightTitleEntity();
            // abnormalNum gets the 项 suffix, so 3 is shown as 3项.
            rightTitleEntity.value = stageInfos.get(i).abnormalNum + "项";
            rightTitleEntity.type = 0;

            rightcol.add(rightTitleEntity);
        }

        rightListData.add(rightcol);
    }

    /**
     * Adds one row per warning of stage 0. Within row i, cell j reads warns.get(i) of stage j, so
     * every later stage is indexed by stage 0's warning positions. With stages S0 to S2 and two
     * warnings, this adds two rows of two cells each.
     */
    private void initWarns() {
        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo.SpecialManageStageWarnInfo> warns = effect.stageInfos.get(0).warns;
        for (int i = 0; warns != null && i < warns.size(); i++) {
            List<RightTitleEntity> rightcol2 = new ArrayList<>();

            ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo> stageInfos = effect.stageInfos;
            for (int j = 1; stageInfos != null && j < stageInfos.size(); j++) {
                RightTitleEntity rightTitleEntity1 = new RightTitleEntity();
                rightTitleEntity1.value = stageInfos.get(j).warns.get(i).warnNum + "项";
                rightTitleEntity1.type = 0;

                rightcol2.add(rightTitleEntity1);
            }

            rightListData.add(rightcol2);
        }
    }

    /**
     * Blank type 2 cells form the right half of the diagnosis section header and keep one cell per
     * stage.
     */
    private void initDiagnosisItemTitle() {
        List<RightTitleEntity> rightcol = new ArrayList<>();

        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo> stageInfos = effect.stageInfos;
        for (int i = 1; stageInfos != null && i < stageInfos.size(); i++) {
            RightTitleEntity rightTitleEntity = new RightTitleEntity();
            rightTitleEntity.value = "";
            rightTitleEntity.type = 2;
            rightcol.add(rightTitleEntity);
        }

        rightListData.add(rightcol);
    }

    /**
     * Uses the same index pairing as initWarns. These type 1 cells also carry the warnLevel of the
     * matching stage item.
     */
    private void initDiagnosisItem() {
        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo.SpecialManageStageDiagnosisItem> diagnosisItems = effect.stageInfos.get(0).diagnosisItems;
        for (int i = 0; diagnosisItems != null && i < diagnosisItems.size(); i++) {
            List<RightTitleEntity> rightcol2 = new ArrayList<>();

            ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo> stageInfos = effect.stageInfos;
            for (int j = 1; stageInfos != null && j < stageInfos.size(); j++) {
                RightTitleEntity rightTitleEntity1 = new RightTitleEntity();
                rightTitleEntity1.value = stageInfos.get(j).diagnosisItems.get(i).value;
                rightTitleEntity1.type = 1;
                rightTitleEntity1.warnLevel = stageInfos.get(j).diagnosisItems.get(i).warnLevel;
                rightcol2.add(rightTitleEntity1);
            }

            rightListData.add(rightcol2);
        }
    }


    /**
     * Blank counterpart of the relevant-items header row.
     */
    private void initRelevantItemsTitle() {
        List<RightTitleEntity> rightcol = new ArrayList<>();

        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo> stageInfos = effect.stageInfos;
        for (int i = 1; stageInfos != null && i < stageInfos.size(); i++) {
            RightTitleEntity rightTitleEntity = new RightTitleEntity();
            rightTitleEntity.value = "";
            rightTitleEntity.type = 2;
            rightcol.add(rightTitleEntity);
        }

        rightListData.add(rightcol);
    }

    /**
     * Mirrors initDiagnosisItem over relevantItems, whose stage 0 names became the left-hand
     * titles.
     */
    private void initRelevantItem() {
        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo.SpecialManageStageDiagnosisItem> relevantItems = effect.stageInfos.get(0).relevantItems;
        for (int i = 0; relevantItems != null && i < relevantItems.size(); i++) {
            List<RightTitleEntity> rightcol2 = new ArrayList<>();

            ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageEffect.SpecialManageStageInfo> stageInfos = effect.stageInfos;
            for (int j = 1; stageInfos != null && j < stageInfos.size(); j++) {
                RightTitleEntity rightTitleEntity1 = new RightTitleEntity();
                rightTitleEntity1.value = stageInfos.get(j).relevantItems.get(i).value;
                rightTitleEntity1.type = 1;
                rightTitleEntity1.warnLevel = stageInfos.get(j).relevantItems.get(i).warnLevel;
                rightcol2.add(rightTitleEntity1);
            }

            rightListData.add(rightcol2);
        }
    }

    /**
     * Fills the progress bar with the current day's share of the range, then shifts the bubble so
     * its centre sits over that point.
     */
    public void setPos(int curDay) {
        // The usable track width is the screen width less 96dp.
        int mScreenWid = DensityUtil.getScreenWidth(mActivity) - DensityUtil.dip2px(mActivity, 96.0F);//两边空出48

        int allDay = DateUtils.daysBetween(effect.startDay, effect.endDay);

        // Divides by the full day count (range plus one) in integer math: curDay 3 over a range of
        // 9 gives 300 / 10 = 30.
        pb_loading.setProgress(100 * curDay / (allDay + 1));
        // The value is read back from the bar so the margin follows the progress the bar actually
        // holds.
        int p = pb_loading.getProgress();

        int width = tv_buble.getWidth();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tv_buble.getLayoutParams();

        // Pixel offset of that point along the track: p 30 on a 900 px track gives 270.
        int rateWeith = p * mScreenWid / 100;
        // Near the start, a centred bubble would stick out past the left edge, so its margin stays
        // at 0 instead.
        if (rateWeith < width * 0.5) {
            marginLayoutParams.leftMargin = 0;
        } else {
            // Otherwise the bubble is centred on the point and shifted right by 18dp. With an
            // offset of 270, 18dp as 54 px and a width of 100, this gives 270 + 54 - 50 = 274.
            marginLayoutParams.leftMargin = (int) (rateWeith + DensityUtil.dip2px(mActivity, 18.0F) - width * 0.5);
        }

        // Setting the params again makes the new margin take effect.
        tv_buble.setLayoutParams(marginLayoutParams);
    }

}
