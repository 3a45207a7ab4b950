/*
 * Screen that lists the banks available for opening an e-card and hands the chosen bank to the
 * next step. On creation it binds views, installs an empty adapter, registers itself with the
 * shared open-resource logic and then starts the request. The success callback fills the adapter
 * with the returned list. Tapping a row writes that bank's code and name into the shared user
 * cache before launching the account-info route.
 */
package com.sydevex.pufa.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.pufa.R;
import com.sydevex.pufa.R2;
import com.sydevex.pufa.adapter.BankListAdapter;
import com.sydevex.pufa.controller.ECardOpenResourceLogic;
import com.sydevex.pufa.observer.ECardOpenResourceObserver;

import java.util.ArrayList;

public class OpenECardSupportedBankListActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ECardOpenResourceObserver {

    @BindView(R2.id.text_title_center) TextView text_title_center;
    @BindView(R2.id.btn_title_left) TextView btn_title_left;
    @BindView(R2.id.btn_title_right) TextView btn_title_right;
    @BindView(R2.id.lv_bank_list) ListView lv_bank_list;

    private Context mContext;

    private ECardOpenResourceEntity eCardOpenResourceEntity;
    private BankListAdapter bankListAdapter;

    /**
     * Accepts any Context. A non-activity context would need a new-task flag to start the screen,
     * and none is added here.
     */
    public static void action2OpenECardSupportedBankListActivity(Context activity) {
        activity.startActivity(new Intent(activity, OpenECardSupportedBankListActivity.class));
    }

    @Override
    protected String getBaiduCountPageName() {
        return "支持的银行列表";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ecard_bank_list);

        ButterKnife.bind(this);
        // Kept so the adapter and the route launcher receive this activity as their context.
        mContext = this;

        initView();

        // 获取开卡资源
        ECardOpenResourceLogic.getInstance().addObserver(this);
        ECardOpenResourceLogic.getInstance().getECardOpenResource("Pufa", 2);
    }

    private void initView() {
        text_title_center.setText(getString(R.string.pufa_account_bank_list));
        btn_title_left.setOnClickListener(this);

        // The adapter starts with an empty list. If the request fails, the screen stays empty.
        bankListAdapter = new BankListAdapter(mContext, new ArrayList<>());
        lv_bank_list.setAdapter(bankListAdapter);
        lv_bank_list.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ECardOpenResourceEntity.ECardOpenResourceData item = bankListAdapter.getItem(position);
        // The code and name are cached before the launch, so they are already stored when the next
        // screen opens. The row's openType is passed along with the route.
        UserCache.getInstance().setBankCode(item.key);
        UserCache.getInstance().setBankName(item.name);

        RTCModuleTool.launchNormal(mContext, "/pufa/open_ecard_account_info", item.openType);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onGetECardOpenResourceSucc(ECardOpenResourceEntity resp) {
        // Unregistering on the first result stops the singleton logic from keeping a reference to
        // this activity.
        ECardOpenResourceLogic.getInstance().removeObserver(this);
        eCardOpenResourceEntity = resp;
        bankListAdapter.refresh(resp.data);
    }

    @Override
    public void onGetECardOpenResourceFail(int errCode, String msg) {
        // A failure only unregisters; the list keeps its empty state and no error is shown.
        ECardOpenResourceLogic.getInstance().removeObserver(this);
    }
}
