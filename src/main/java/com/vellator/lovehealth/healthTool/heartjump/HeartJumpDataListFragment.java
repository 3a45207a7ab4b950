/*
 * Shows a list of time-slot heart-rate counts passed in through newInstance, drops entries whose
 * count is "0" and lists the rest in reverse order. The list travels as a Serializable argument
 * and is filtered once in onCreate. On each onResume it is copied, reversed and pushed into the
 * HeartJumpAdapter that onCreateView attached to the RecyclerView.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeartJumpDataListFragment extends BaseNetFragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument list after zero filtering; onResume reads it unconditionally, so the fragment has
     * to be created through newInstance for it to be set.
     */
    private CopyOnWriteArrayList<HeartJumpEntity> entitys;
    private LinearLayoutManager layoutManager;
    private HeartJumpAdapter jumpAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public HeartJumpDataListFragment() {
    }

    public static HeartJumpDataListFragment newInstance(CopyOnWriteArrayList<HeartJumpEntity> param1) {
        HeartJumpDataListFragment fragment = new HeartJumpDataListFragment();
        Bundle args = new Bundle();
        // The CopyOnWriteArrayList is stored as a Serializable, and onCreate casts it back to the
        // same type.
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entitys = (CopyOnWriteArrayList<HeartJumpEntity>) getArguments().getSerializable(ARG_PARAM1);
            // 过滤
            for (HeartJumpEntity entity : entitys) {
                if ("0".equals(entity.count)) {
                    entitys.remove(entity);
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        jumpAdapter = new HeartJumpAdapter(getActivity());

        // Set the adapter
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(jumpAdapter);
        // Nested scrolling is turned off so the RecyclerView does not run its own nested scroll
        // inside a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 倒序显示
        List<HeartJumpEntity> jumpEntities = new ArrayList<HeartJumpEntity>();
        jumpEntities.addAll(entitys);
        Collections.reverse(jumpEntities);
        jumpAdapter.refresh(jumpEntities);
    }
}
