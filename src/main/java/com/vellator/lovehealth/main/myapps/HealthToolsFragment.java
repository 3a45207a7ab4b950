package com.vellator.lovehealth.main.myapps;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.HealthToolsSortEntity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonSimpleWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的应用：上面是我的应用（最多 11 个），下面是全部工具。编辑时拖动调整我的应用的顺序，
 * 点我的应用中的一项移除，点全部工具中的一项加入；完成时保存到服务器。
 */
public class HealthToolsFragment extends Fragment implements HealthToolsListObserver, HealthToolsSortObserver {

    private static final int MAX_APPS = 11;

    public boolean mEdit;
    private String hmoId;
    private TextView btnEdit;
    private final List<HealthToolsListEntity.HealthTools.AppItem> myApps = new ArrayList<>();
    private final List<HealthToolsListEntity.HealthTools.AppItem> allTools = new ArrayList<>();
    private ItemDragAdapter myAppsAdapter;
    private ItemDragAdapter allToolsAdapter;
    private ItemTouchHelper touchHelper;

    public static HealthToolsFragment newInstance(String hmoId) {
        HealthToolsFragment fragment = new HealthToolsFragment();
        Bundle args = new Bundle();
        args.putString("hmoId", hmoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hmoId = getArguments() == null ? "" : getArguments().getString("hmoId");
        View view = inflater.inflate(R.layout.fragment_health_tools, container, false);
        ((TextView) view.findViewById(R.id.text_title_center)).setText("我的应用");
        view.findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        btnEdit = (TextView) view.findViewById(R.id.btn_title_right);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode the button enters it; in edit mode it saves.
                if (mEdit) {
                    save();
                } else {
                    setEdit(true);
                }
            }
        });

        RecyclerView rvMyApps = (RecyclerView) view.findViewById(R.id.rv_my_apps);
        rvMyApps.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        myAppsAdapter = new ItemDragAdapter(myApps);
        rvMyApps.setAdapter(myAppsAdapter);
        myAppsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                HealthToolsListEntity.HealthTools.AppItem item = myApps.get(position);
                // Items whose id equals ItemDragAdapter.mNotFull do nothing on tap, in or out of
                // edit mode.
                if (item.id == ItemDragAdapter.mNotFull) {
                    return;
                }
                if (mEdit) {
                    myApps.remove(position);
                    myAppsAdapter.notifyDragAdapter();
                } else {
                    open(item);
                }
            }
        });
        // Drag works in all four directions but the swipe flags are 0, so onSwiped is never
        // reached. Items are only reordered, never dismissed.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                return mEdit;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                myAppsAdapter.onItemDragMoving(source, target);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(rvMyApps);

        RecyclerView rvAllTools = (RecyclerView) view.findViewById(R.id.rv_all_tools);
        rvAllTools.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        allToolsAdapter = new ItemDragAdapter(allTools);
        rvAllTools.setAdapter(allToolsAdapter);
        allToolsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                HealthToolsListEntity.HealthTools.AppItem item = allTools.get(position);
                if (!mEdit) {
                    open(item);
                    return;
                }
                // clearEmpty runs before the size and duplicate checks, so both see the list as it
                // stands after it.
                myAppsAdapter.clearEmpty(myApps);
                // At 11 apps a further add only shows a toast. An app whose id is already present
                // is skipped silently.
                if (myApps.size() >= MAX_APPS) {
                    Toast.makeText(getActivity(), "最多添加" + MAX_APPS + "个应用", Toast.LENGTH_SHORT).show();
                } else if (!contains(item)) {
                    myApps.add(item);
                }
                myAppsAdapter.notifyDragAdapter();
            }
        });

        setEdit(false);
        // Observers are registered before the list request so its reply is not missed.
        // onDestroyView removes them, so a recreated view does not register twice.
        HealthToolsListLogic.getInstance().addObserver(this);
        HealthToolsSortLogic.getInstance().addObserver(this);
        HealthToolsListLogic.getInstance().getHealthToolsList(hmoId);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HealthToolsListLogic.getInstance().removeObserver(this);
        HealthToolsSortLogic.getInstance().removeObserver(this);
    }

    /**
     * Matches by id only, so a tool counts as present when any item in myApps has the same id.
     */
    private boolean contains(HealthToolsListEntity.HealthTools.AppItem item) {
        for (HealthToolsListEntity.HealthTools.AppItem app : myApps) {
            if (app.id == item.id) {
                return true;
            }
        }
        return false;
    }

    private void open(HealthToolsListEntity.HealthTools.AppItem item) {
        // Items with no url do nothing when opened.
        if (!TextUtils.isEmpty(item.url)) {
            CommonSimpleWebActivity.action2CommonSimpleWebActivity(getActivity(), item.url, item.name);
        }
    }

    private void setEdit(boolean edit) {
        mEdit = edit;
        btnEdit.setText(edit ? "完成" : "编辑");
    }

    private void save() {
        myAppsAdapter.clearEmpty(myApps);
        // A copy is sent so later edits do not change the list handed to the request. Edit mode
        // ends only in onHealthToolsSortSuccess; on failure it stays on so the user can save
        // again.
        HealthToolsSortLogic.getInstance().getHealthToolsSort(hmoId, new ArrayList<>(myApps));
        myAppsAdapter.notifyDragAdapter();
    }

    /**
     * 编辑中返回时询问是否保存：保存后留在本页，不保存则离开
     */
    public void checkSave() {
        HaloToast.showExitDialog(getActivity(), "提示", "是否保存对我的应用的修改？", "不保存", "保存", new DialogOKInterface() {
            @Override
            public void onDialogListener(AlertDialog dialog) {
                dialog.dismiss();
                setEdit(false);
                getActivity().finish();
            }

            @Override
            public void onDialogCancelListener(AlertDialog dialog) {
                dialog.dismiss();
                save();
            }
        });
    }

    @Override
    public void onGetHealthToolsListSuccess(HealthToolsListEntity result) {
        myApps.clear();
        allTools.clear();
        if (result.data != null) {
            if (result.data.myApps != null) {
                myApps.addAll(result.data.myApps);
            }
            if (result.data.modeList != null) {
                for (HealthToolsListEntity.HealthTools.ModeList mode : result.data.modeList) {
                    if (mode.appList != null) {
                        allTools.addAll(mode.appList);
                    }
                }
            }
        }
        myAppsAdapter.notifyDragAdapter();
        allToolsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetHealthToolsListFailed(int errorCode, String errorMsg) {
        if (getActivity() != null && !TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHealthToolsSortSuccess(HealthToolsSortEntity result) {
        setEdit(false);
        Toast.makeText(getActivity(), "已保存", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHealthToolsSortFailed(int errorCode, String errorMsg) {
        if (getActivity() != null && !TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
