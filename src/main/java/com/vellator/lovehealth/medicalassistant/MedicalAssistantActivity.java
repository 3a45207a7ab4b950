/*
 * Shows the medication assistant list and keeps it in step with the shared MedicialListLogic and
 * DeleteMedicalLogic singletons, which report back through the observer callbacks this activity
 * implements. The list is fetched again on every onResume, on pull-to-refresh, on a tap on the
 * prompt view, when a child screen returns RESULT_CODE, and after a successful delete. Each
 * successful fetch replaces the contents of the items list the adapter was built on, then notifies
 * the adapter. Tapping an item opens the modify screen with that item; the add buttons open the
 * add screen; a long press asks for confirmation and then sends a delete request.
 */
package com.vellator.lovehealth.medicalassistant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.MedicalAssistEntity;
import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.medicalassistant.adapter.MedicalAssistAdapter;
import com.vellator.lovehealth.medicalassistant.controller.DeleteMedicalLogic;
import com.vellator.lovehealth.medicalassistant.controller.MedicialListLogic;
import com.vellator.lovehealth.medicalassistant.observer.DeleteMedicialObserver;
import com.vellator.lovehealth.medicalassistant.observer.MedicialListObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 用药助手列表界面
 */
public class MedicalAssistantActivity extends BaseForegroundAdActivity implements AdapterView.OnItemClickListener, OnPromptViewClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener, MedicialListObserver, DeleteMedicialObserver, OnRefreshListener {

    /**
     * Used for both the add screen and the modify screen. onActivityResult ignores the request
     * code and checks only the result code.
     */
    public static final int REQUEST_CODE = 0X63;
    /**
     * A child screen that finishes with this code (0x64) causes a reload. Any other result, such
     * as the default RESULT_CANCELED (0) after pressing back, leaves the list as it is.
     */
    public static final int RESULT_CODE = 0X64;

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.mall)
    ImageView mall;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.ll_assist_no_assist)
    RelativeLayout llAssistNoAssist;
    @BindView(R.id.lv_assist)
    ListView lvAssist;
    @BindView(R.id.btn_add)
    Button btn_add;

    private MedicalAssistAdapter medicalAssistAdapter;
    private Context context;
    /**
     * Passed to the adapter in initView. After that it is only changed in place with clear/addAll,
     * followed by notifyDataSetChanged.
     */
    private ArrayList<MedicalAssistItem> items = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_assistant);
        ButterKnife.bind(this);
        context = this;
        // The list observer is registered in onCreate and removed in onDestroy. The delete
        // observer instead follows onResume/onStop, so delete results arrive only while the screen
        // is started.
        MedicialListLogic.getInstance().addObserver(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MedicialListLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeleteMedicalLogic.getInstance().addObserver(this);
        // The wait dialog opened here is closed in both the success and the failure list
        // callbacks.
        HaloToast.showNewWaitDialog(this, true, "");
        MedicialListLogic.getInstance().getMedicialList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DeleteMedicalLogic.getInstance().removeObserver(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name handed to the base class for its page statistics.
        return "用药助手";
    }

    @Override
    protected boolean showForegroundAd() {
        // Tells the base activity to show its foreground ad on this screen.
        return true;
    }

    private void initView() {
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        textTitleCenter.setText(getString(R.string.title_assist));
        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setBackgroundResource(R.drawable.iv_add);
        btn_add.setOnClickListener(this);

        medicalAssistAdapter = new MedicalAssistAdapter(context, items);
        lvAssist.setAdapter(medicalAssistAdapter);

        mall.setOnClickListener(this);
        lvAssist.setOnItemClickListener(this);
        lvAssist.setOnItemLongClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        ((ViewGroup) lvAssist.getParent()).addView(promptView);
        lvAssist.setEmptyView(promptView);
        setOnPromptViewClickListener(this);
    }

    public static void action2MedicalAssistant(Context context) {
        context.startActivity(new Intent(context, MedicalAssistantActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses position directly as an index into items, the same list the adapter shows.
        MedicalAssistItem medicalAssistItem = items.get(position);
        Intent intent = new Intent(context, ModifyMedicalAssistActivity.class);
        Bundle bundle = new Bundle();
        // The modify screen receives the item as a Serializable extra under the key "assist".
        bundle.putSerializable("assist", medicalAssistItem);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onPromptViewClick(View v) {
        MedicialListLogic.getInstance().getMedicialList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CODE) {
            MedicialListLogic.getInstance().getMedicialList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
            case R.id.btn_add:
                // The title-bar right button and the bottom add button open the same add screen
                // with the same request code.
                startActivityForResult(new Intent(context, AddMedicalAssistActivity.class), REQUEST_CODE);
                break;
            case R.id.mall:
                // Opens the mall web view at the URL supplied by ParameterUtil.getYaoFangUrl().
                VellatorMallWebviewActivity.actionToVellatorMallActivity(this, ParameterUtil.getYaoFangUrl());
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Captured as final so the dialog callback deletes the item that was long-pressed, even if
        // items is reloaded while the dialog is open.
        final MedicalAssistItem item = items.get(position);
        HaloToast.showExitDialog(context, getString(R.string.title_delete_assist), getString(R.string.delete_memo),
                getString(R.string.cancel), getString(R.string.str_ok), new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                        // The delete request is sent from the cancel-listener callback; the other
                        // callback only closes the dialog. HaloToast.showExitDialog decides which
                        // button reaches which callback.
                        DeleteMedicalLogic.getInstance().onDeleteAssist(item.getServer_id());

                    }
                });

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onGetMedicialListSucc(MedicalAssistEntity medicalAssistEntity) {
        // The pull-to-refresh animation and the wait dialog are stopped before checking the
        // result, so they end in every outcome.
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        // A null entity or null data shows the no-assist layout and hides the list and the refresh
        // layout, but items keeps its old rows. A non-null empty list takes the other branch,
        // where the adapter has no rows and promptView appears as the empty view.
        if (medicalAssistEntity == null || medicalAssistEntity.getData() == null) {
            lvAssist.setVisibility(View.GONE);
            llAssistNoAssist.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);

        } else {
            lvAssist.setVisibility(View.VISIBLE);
            llAssistNoAssist.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            // Replaces the contents in place instead of creating a new list, because the adapter
            // was built on this instance.
            items.clear();
            items.addAll(medicalAssistEntity.getData());
            medicalAssistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetMedicialListFail(int errorCode, String errorMsg) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }

        // Error code 0x11 leads to the same no-assist layout as a missing result. Any other code
        // shows promptView with a retry message, and tapping it fetches the list again.
        if (errorCode == 0x11) {
            lvAssist.setVisibility(View.GONE);
            llAssistNoAssist.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
        }
    }

    @Override
    public void onDeleteMedicialResult(int code, String message) {
        HaloToast.dismissWaitDialog();
        // A code of 0 counts as success: the message is shown if there is one, and the list is
        // fetched again. Any other code only shows the message.
        if (code != 0) {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }

            MedicialListLogic.getInstance().getMedicialList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts a fetch; the finishRefresh call in either list callback ends the pull animation.
        MedicialListLogic.getInstance().getMedicialList();
    }
}
