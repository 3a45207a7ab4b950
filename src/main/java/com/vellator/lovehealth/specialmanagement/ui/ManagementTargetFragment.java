/*
 * Lists the items of a special-management target passed in through newInstance. onCreate restores
 * the target from the arguments and onCreateView binds the list and the state view. initView then
 * either shows the empty state or fills ManagementTargetAdapter with the output of getFormatData.
 * getFormatData turns items that share a groupName into one entry per group carrying the whole
 * group as children. The four show methods switch MultiStateView; showLoading opens a wait dialog
 * and the other three dismiss it.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.adapter.ManagementTargetAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ManagementTargetFragment extends BaseNetFragment {

    private static final String ARG_PARAM1 = "param1";

    /**
     * The target to list. It is null when the fragment has no arguments, which initView treats as
     * empty.
     */
    private SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget mTarget;

    @BindView(R.id.lv_my_special_management_target)
    ListView lv_my_special_management_target;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    private ManagementTargetAdapter managementTargetAdapter;

    public ManagementTargetFragment() {
        // Required empty public constructor
    }

    public static ManagementTargetFragment newInstance(SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget param1) {
        ManagementTargetFragment fragment = new ManagementTargetFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTarget = (SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_management_target, container, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        // The adapter is attached empty and only receives data when there are items.
        managementTargetAdapter = new ManagementTargetAdapter(mActivity, new ArrayList<>());
        lv_my_special_management_target.setAdapter(managementTargetAdapter);
        // A missing items list is treated the same as an empty one.
        if (mTarget == null || mTarget.items == null || mTarget.items.isEmpty()) {//为空
            showEmpty();
        } else {
            // The content state is set before the grouped data is handed to the adapter.
            showActivity();
            managementTargetAdapter.refresh(getFormatData());
        }
    }

    /**
     * 数据加载中
     */
    public void showLoading() {
        //显示加载中
        mMultiStateView.setViewState(0);
        // State 0 is also what showActivity sets, so only this wait dialog marks loading, and any
        // other show method closes it.
        HaloToast.showNewWaitDialog(mActivity, true, "");
    }

    /**
     * 暂无数据
     */
    public void showEmpty() {
        //显示空数据
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    /**
     * 加载失败
     */
    public void showError() {
        //显示加载失败/网路异常
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    /**
     * 正常显示
     */
    public void showActivity() {
        //显示正常
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    //按groupName分组，同组多于一项时作为分组项展示
    private ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> getFormatData() {
        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> beans = new ArrayList<>();
        Map<Object, SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> map = new LinkedHashMap<>();
        for (int i = 0; mTarget.items != null && i < mTarget.items.size(); i++) {
            SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem data = mTarget.items.get(i);
            String groupName = data.groupName;
            // A later item with the same groupName replaces the stored one while keeping the
            // original position. So the last item of each group becomes its representative, for
            // example A1, B, A2 gives entries A2 and B.
            // An item without a groupName gets its own unique key and is never grouped.
            map.put(groupName != null ? groupName : new Object(), data);
        }

        Iterator entries = map.entrySet().iterator();//获取EntrySet集合
        while ((entries.hasNext())) {
            Map.Entry<Object, SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> entry = (Map.Entry<Object, SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem>) entries.next();
            Object key = entry.getKey();
            SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem value = entry.getValue();
            // Second pass: collects every item of this entry's group in list order, scanning the
            // full list once per entry.
            ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> childList = new ArrayList<>();
            for (int i = 0; mTarget.items != null && i < mTarget.items.size(); i++) {
                SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem data = mTarget.items.get(i);
                // The unique key of an ungrouped item matches no groupName.
                if (key.equals(data.groupName)) {
                    childList.add(data);
                }
            }

            // A group with two or more items becomes type 1 and keeps all of them, itself
            // included, as children. For A1, B, A2, entry A2 gets children A1 and A2, and B
            // becomes type 0.
            if (childList.size() > 1) {
                value.type = 1;
                value.childList = childList;

                beans.add(value);
            } else {
                // A single or ungrouped item becomes plain type 0. These writes change the item
                // objects held in mTarget.items itself.
                value.type = 0;

                beans.add(value);
            }
        }

        return beans;
    }
}
