/*
 * Shows the services of one health card as a vertical list and sends a tap on each entry to a web
 * page or a device-binding screen. Callers start it through action2HealthRoomActivity, which puts
 * the service group and card id in static fields before launching. onCreate reads those fields and
 * closes the screen at once if no group was stored. The inner adapter draws each item and picks
 * its status label from the item type and the group's serviceStatus. onItemClick uses the same
 * type and status to choose where a tap goes.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.setting.DeviceBindXinruishiActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 健康小屋
 */
public class HealthRoomActivity extends BaseForegroundAdActivity implements BaseRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.btn_title_left)
    TextView btnBack;
    @BindView(R.id.text_title_center)
    TextView btnCenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private HealthRoomAdapter adapter;
    /**
     * Static so the launcher can pass the group without putting it in the Intent; it holds the
     * group from the latest call to action2HealthRoomActivity and is shared by every instance of
     * this screen.
     */
    private static HealthCardEntity.Data.Card.Services mItems;
    /**
     * Card id from the same launch; only the status-2 branch of onItemClick passes it on, to the
     * device-binding screen.
     */
    private static String mCardId;

    /**
     * 参数1 健康小屋列表数据 mItems.items
     * 参数2 卡id
     */
    public static void action2HealthRoomActivity(Context context, HealthCardEntity.Data.Card.Services items, String cardId) {
        // Both fields must be set before startActivity, because the new screen's onCreate reads
        // them instead of Intent extras.
        mItems = items;
        mCardId = cardId;
        Intent intent = new Intent(context, HealthRoomActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that skipped action2HealthRoomActivity leaves mItems null, so the screen
        // finishes before it inflates the layout or creates the adapter.
        if (mItems == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_health_room);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row from the adapter's list each time the screen returns to the
        // foreground; the adapter exists here because init ran in onCreate.
        adapter.notifyDataSetChanged();
    }

    private void init() {
        btnCenter.setText(getString(R.string.health_room));
        btnBack.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HealthRoomAdapter(this);
        recyclerView.setAdapter(adapter);
        // mItems is set by action2HealthRoomActivity; onCreate closes the screen when it is
        // missing, so it is not null here.
        adapter.refresh(mItems.items);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 设置服务項小屋适配器
     */
    public class HealthRoomAdapter extends BaseRecyclerViewAdapter<HealthCardEntity.Data.Card.Services.Item, BaseRecyclerViewViewHolder> {
        public HealthRoomAdapter(Context context) {
            super(context);
        }

        @Override
        public void refresh(List<HealthCardEntity.Data.Card.Services.Item> items) {
            // A null or empty list keeps the rows already held, so the data is replaced only when
            // new items exist; the redraw below runs either way.
            if (items != null && items.size() > 0) {
                clear();
                mDatas.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseRecyclerViewViewHolder helper, HealthCardEntity.Data.Card.Services.Item item, int position) {
            ImageLoader.getInstance().displayImage(item.itemLogo, helper.getImageView(R.id.item_img));
            helper.getTextView(R.id.item_name).setText(item.itemName);

            // Type 1 items always show the watch label. Other types take their label from the
            // group's serviceStatus: 2 shows wait-to-bind, 3 shows bound, and 1 or any other value
            // leaves the label as it is.
            if (item.itemType == 1) {
                helper.getTextView(R.id.item_state).setText(getString(R.string.wacth));
            } else {
                switch (mItems.serviceStatus) {
                    case 1:  //自动绑定
                        break;
                    case 2://待绑定
                        helper.getTextView(R.id.item_state).setText(getString(R.string.wait_bind));
                        break;
                    case 3://已经绑定
                        helper.getTextView(R.id.item_state).setText(getString(R.string.bind));
                        break;
                }
            }
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.item_health_room_adapter;
        }

        @Override
        public int getType(int position) {
            return 0;
        }
    }

    /**
     * 服务項小屋列表item项点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // The position indexes mItems.items directly; this matches the rows because refresh copied
        // that same list in order.
        HealthCardEntity.Data.Card.Services.Item item = mItems.items.get(position);
        // Type 1 opens itemUrl in the web view. Type 2 branches on serviceStatus: 1 also opens
        // itemUrl, 2 goes to device binding, 3 goes to the bound-device screen. Any other type or
        // status does nothing.
        if (item.itemType == 1) {
            VellatorMallWebviewActivity.actionToVellatorMallActivity(this, item.itemUrl);
        } else if (item.itemType == 2) {
            switch (mItems.serviceStatus) {
                case 1:  //自动绑定
                    VellatorMallWebviewActivity.actionToVellatorMallActivity(this, item.itemUrl);
                    break;
                // The binding screen also gets the logged-in user's person id from the application
                // cache and this launch's card id; the status-3 screen below receives neither.
                case 2://待绑定
                    //跳转至设备列表描述页
                    DeviceBindXinruishiActivity.actionToDeviceBindXinruishiActivity(this, 6
                            , mItems.detailUrl, item.itemLogo, item.itemUrl, item.itemAddress, item.itemMobile, mItems.serviceId
                            , HealthApplication.mUserCache.getPersonId(), mCardId, mItems);
                    break;
                case 3: //已经绑定
                    XinRuiShiBindActivity.action2XinRuiShiBindActivity(this, mItems.detailUrl, item.itemLogo, item.itemUrl,item.itemAddress,item.itemMobile
                            , mItems.serviceId, mItems);

                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康小屋界面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returns true so the base activity shows its foreground ad here, unlike the two history
        // screens, which return false.
        return true;
    }
}
