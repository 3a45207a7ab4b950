/*
 * Screen listing health live broadcasts. onCreate registers with HealthLiveLogic, then initialize
 * binds the list and adapter and sends the first request. The logic answers through
 * onRequestSuccess or onRequestFailed, which stop the pull-to-refresh spinner and the wait dialog
 * and then update the adapter or the prompt view. Pull-to-refresh and taps on the prompt view send
 * the same request again, and tapping a row opens HealthLiveDetailActivity.
 */
package com.vellator.lovehealth.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.HealthLiveEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class HealthLiveActivity extends BaseForegroundAdActivity implements OnPromptViewClickListener,
        HealthLiveObserver, View.OnClickListener, OnRefreshListener {
    @BindView(R.id.btn_title_left)
    TextView btnLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.live_list)
    ListView actListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HealthLiveAdapter actListAdapter;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
        // Must be registered before initialize, which sends the first request whose result arrives
        // only through this observer; it is removed again in onDestroy.
        HealthLiveLogic.getInstance().addObserver(this);
        initialize();
    }

    /**
     * 打开健康直播页面
     *
     * @param context
     */
    public static void action2HealthLiveActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HealthLiveActivity.class);
        context.startActivity(intent);
    }


    public void initialize() {
        mContext = this;
        btnLeft.setOnClickListener(this);
        titleCenter.setText(getString(R.string.health_live));

        actListAdapter = new HealthLiveAdapter(mContext, new ArrayList<HealthLiveEntity.LiveItem>());
        actListView.setAdapter(actListAdapter);
        refreshLayout.setOnRefreshListener(this);

        actListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's own live list, which is the list the adapter
                // displays, so rows and items stay aligned.
                HealthLiveEntity.LiveItem actItem = actListAdapter.getActList().get(position);
                // The item's share flag counts as enabled only when it equals 1; any other value
                // passes false.
                HealthLiveDetailActivity.action2HealthLiveDetailActivity(mContext,
                        actItem.getLiveTitle(),
                        actItem.getLiveUrl(),
                        actItem.getShareFlag() == 1,
                        actItem.getShareImg(),
                        getString(R.string.from_health_app));
            }
        });

        ((ViewGroup) actListView.getParent()).addView(promptView);
        // The prompt view is added to the list's parent so that the ListView can show it in place
        // of the list whenever the adapter is empty.
        actListView.setEmptyView(promptView);
        setOnPromptViewClickListener(this);

        // The wait dialog shown here is dismissed in both result callbacks.
        HaloToast.showNewWaitDialog(this, true, "");
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    public void refresh() {
        HealthLiveLogic.getInstance().getHealthLiveList();
    }

    @Override
    public void onRequestFailed(int retcode, String msg) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
        // Retcode 17 clears the stale rows and shows the no-data prompt. Any other failure keeps
        // the current rows and shows a prompt whose tap calls refresh again.
        if (retcode == 17) {
            actListAdapter.clear();
            showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
        } else {
            showPromptView(false, getResources().getString(R.string.req_fail_click_refresh),
                    2);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康直播列表页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onRequestSuccess(HealthLiveEntity response) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        // The adapter clears itself on null data, so a null list empties the screen and the check
        // below adds the no-data prompt. An empty non-null list relies on the empty view instead.
        actListAdapter.refresh(response.getData());
        if (response.getData() == null) {
            showPromptView(false, getResources().getString(R.string.temp_no_data),
                    1);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the singleton logic from calling back into a destroyed activity.
        HealthLiveLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onPromptViewClick(View view) {
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }
}
