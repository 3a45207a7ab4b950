/*
 * Lists the reports of one special management item inside a tab of the detail screen. newInstance
 * passes the list into the arguments bundle, and onCreateView reads it back, binds the views and
 * calls init. init attaches the adapter, an empty view and the click listener, then refresh either
 * fills the adapter or shows the no-report layout. onResume refreshes again from the same items,
 * and tapping a report opens its destination URL in a web page activity when one is present.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ReportWebActivity;
import com.vellator.lovehealth.specialmanagement.adapter.SpecialReportFragAdapter;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;

public class SpecialReportFragment extends BaseNetFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    private Context context;
    @BindView(R.id.lv_report)
    ListView lvReport;
    @BindView(R.id.ll_noreport)
    LinearLayout llNoReport;
    private SpecialReportFragAdapter reportFragAdapter;
    private  ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageReport> items;

    /**
     * This public empty constructor is the one used when the fragment is instantiated again from
     * saved state.
     */
    public SpecialReportFragment() {
    }

    /**
     * The list goes in the arguments, so a fragment recreated through the empty constructor gets
     * the same items back.
     */
    @SuppressLint("ValidFragment")
    public SpecialReportFragment (ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageReport> items) {
        Bundle args = new Bundle();
        args.putSerializable("items", items);
        setArguments(args);
    }

    public static SpecialReportFragment newInstance(ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageReport> items) {
        return new SpecialReportFragment (items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // Without arguments, items stays null and refresh shows the no-report layout.
        if (getArguments() != null) {
            items = (ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageReport>) getArguments().getSerializable("items");
        }
        View v = inflater.inflate(R.layout.fragment_special_report, container, false);
        ButterKnife.bind(this,v);
        // This branch runs only from API 20 upward, since KITKAT is 19 and the test is strictly
        // greater.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            //将状态栏设为透明
            BarUtils.setStatusBarAlpha(getActivity(),0);
            StatusBarCompat.setStatusBarColor(getActivity(), 0, false);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        init();
        return v;
    }

    private void init() {
        reportFragAdapter = new SpecialReportFragAdapter(context);
        lvReport.setAdapter(reportFragAdapter);
        ((ViewGroup)lvReport.getParent()).addView(promptView);
        lvReport.setEmptyView(promptView);
        lvReport.setOnItemClickListener(this);
        refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into items, the same list handed to the adapter in
        // refresh.
        SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageReport report = items.get(position);
        // A report without destUrl shows an error toast instead of opening; the report id is
        // passed as a string.
        if(!TextUtils.isEmpty(report.destUrl)){
            ReportWebActivity.actionToReportWebActivity(mActivity, report.destUrl,
                    false, report.id+"", 0, 0, false);
        }else {
            Toast.makeText(getActivity(), getString(R.string.get_report_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the title's back button is handled, and it finishes the hosting activity.
        switch (v.getId()) {
            case R.id.btn_title_left:
                getActivity().finish();
                break;
            default:
                break;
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
        // On first display, refresh runs twice, once from init and once here, and both pass the
        // same items to the adapter.
        refresh();
    }

    private void refresh() {
        // Null or empty items only show the no-report layout and leave the adapter untouched;
        // otherwise the layout is hidden and the whole list goes to the adapter.
        if(items ==null || items.size() ==0){
            llNoReport.setVisibility(View.VISIBLE);
        }else {
            llNoReport.setVisibility(View.GONE);
            reportFragAdapter.refresh(items);
        }
    }
}
