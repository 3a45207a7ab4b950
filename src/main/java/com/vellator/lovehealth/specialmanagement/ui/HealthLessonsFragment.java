/*
 * Shows a lesson list handed in by the caller and opens a lesson's course page when it is tapped.
 * The lessons travel in the fragment arguments under "items" and are read back in onCreateView.
 * After that ButterKnife binds the views and init wires the adapter, the empty view and the item
 * clicks. refresh either shows the no-lessons layout or passes the list to the adapter. It runs
 * from init, on every resume and on pull-to-refresh. A tap marks that lesson with readStatus 2 in
 * place before starting CourseActivity, so the next resume redraws the row from the same list.
 */
package com.vellator.lovehealth.specialmanagement.ui;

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
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.ui.CourseActivity;
import com.vellator.lovehealth.specialmanagement.adapter.HealthLessonsAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class HealthLessonsFragment extends BaseNetFragment implements AdapterView.OnItemClickListener, View.OnClickListener, OnPromptViewClickListener, OnRefreshListener {

    @BindView(R.id.lv_lessons)
    ListView lvLessons;
    @BindView(R.id.ll_nolessons)
    LinearLayout llNoLessons;

    private Context context;
    private HealthLessonsAdapter healthLessonsAdapter;

    /**
     * Same list the adapter shows, so a row position indexes straight into it.
     */
    private ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageLesson> items;

    public HealthLessonsFragment() {

    }

    /**
     * The list is kept by reference in the arguments, so marking a lesson as read changes the
     * caller's list too, and a fragment the system recreates through the no-argument constructor
     * gets the lessons back.
     */
    public HealthLessonsFragment(ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageLesson> items) {
        // The "items" key must match the one read in onCreateView, or the list comes back null and
        // only the no-lessons layout shows.
        Bundle args = new Bundle();
        args.putSerializable("items", items);
        setArguments(args);
    }

    public static HealthLessonsFragment newInstance(ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageLesson> items) {
        return new HealthLessonsFragment(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Without arguments items stays null, and refresh then shows the no-lessons layout instead
        // of touching the adapter.
        context = getActivity();
        if (getArguments() != null) {
            items = (ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageLesson>) getArguments().getSerializable("items");
        }
        View rootView = inflater.inflate(R.layout.fragment_health_lessons, container, false);
        // Binding must come before init, which uses lvLessons and llNoLessons.
        ButterKnife.bind(this, rootView);

        // Only on API level 20 and above is the status bar made fully transparent.
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(getActivity(), 0);
            StatusBarCompat.setStatusBarColor(getActivity(), 0, false);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        init();

        return rootView;
    }

    /**
     * Sets the adapter before the first refresh, and puts the inherited promptView into the list's
     * parent so the ListView can use it as its empty view.
     */
    private void init() {
        healthLessonsAdapter = new HealthLessonsAdapter(context);
        lvLessons.setAdapter(healthLessonsAdapter);
        ViewGroup parent = (ViewGroup) lvLessons.getParent();
        parent.addView(promptView);
        lvLessons.setEmptyView(promptView);
        setOnPromptViewClickListener(this);
        lvLessons.setOnItemClickListener(this);

        refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position maps to items only while the adapter holds this same list in the same order.
        SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageLesson lesson = items.get(position);
        String url = lesson.destUrl;
        if (!TextUtils.isEmpty(url)) {
            // Changes the shared lesson object itself, so the read status survives the trip to
            // CourseActivity and shows when onResume refreshes. The same value 2 is passed on in
            // the intent.
            lesson.readStatus = 2;
            CourseActivity.action2CourseActivity(getActivity(), lesson.destUrl, lesson.lessonName, lesson.lessonId + "", lesson.readStatus, true);
        } else {
            // A lesson with no destUrl cannot be opened; only a short toast is shown and its
            // status is left unchanged.
            Toast.makeText(getActivity(), "课程详情获取错误", Toast.LENGTH_SHORT).show();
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
    public void onClick(View view) {

        // Only the title-bar back button is handled, and it closes the host activity; any other
        // view id is ignored.
        switch (view.getId()) {
            case R.id.btn_title_left:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPromptViewClick(View view) {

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
        // Refreshing here redraws rows after the user returns from a course with a changed
        // readStatus.
        super.onResume();

        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    /**
     * A null or empty list only shows the no-lessons layout. The adapter is not called, so it
     * keeps whatever rows it already had.
     */
    private void refresh() {
        if (items == null || items.size() == 0) {
            llNoLessons.setVisibility(View.VISIBLE);
        } else {
            llNoLessons.setVisibility(View.GONE);
            healthLessonsAdapter.refresh(items);
        }
    }
}
