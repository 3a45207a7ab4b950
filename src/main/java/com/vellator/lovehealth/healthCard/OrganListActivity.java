/*
 * Lists institutions, each row showing an image and an address, and sends a tapped row either
 * straight to the mall web view or to the exam-package list. The launcher stores the items and the
 * title in static fields before starting the activity, and init reads them to fill the title and
 * the inner adapter. So action2OrganListActivity must run before onCreate. onResume closes the
 * screen once HealthApplication.mUserCache.isReceivePE() is true, resetting that flag.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构列表页面
 */
public class OrganListActivity extends BaseForegroundAdActivity implements View.OnClickListener , BaseRecyclerViewAdapter.OnItemClickListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btn_title_left)
    TextView btnBack;

    @BindView(R.id.text_title_center)
    TextView btnCenter;

    /**
     * The Intent carries no extras, so these static fields are the only way the list and title
     * reach onCreate. Each launch overwrites them.
     */
    private static ArrayList<HealthCardEntity.Data.Card.Services.Item> mItems;
    private static String mTitleName;

    /**
     *  @param context 上下文对象.
     * @param items  机构列表;
     * @param titleName  页面标题;
     */
    public static void action2OrganListActivity(Context context,ArrayList<HealthCardEntity.Data.Card.Services.Item> items,String titleName){
        mItems = items;
        mTitleName = titleName;
        Intent intent = new Intent();
        intent.setClass(context, OrganListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_list);
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A PhysicalExaminationActivity opened from here gets from=true and finishes without
        // clearing the flag. This screen, resuming next, then clears it and closes as well.
        if(HealthApplication.mUserCache.isReceivePE()){
            HealthApplication.mUserCache.setIsReceivePE(false);
            finish();
        }

    }

    private void init(){

        btnCenter.setText(mTitleName);
        btnBack.setOnClickListener(this);

        final OrganListAdapter adapter = new OrganListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Rows come from mItems. If mItems is null or empty, the adapter keeps its rows and only
        // notifies.
        adapter.refresh(mItems);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        // An item with exactly one package opens that package's listUrl directly. Any other count,
        // including zero, goes to the package list.
        if(mItems.get(position).lists.size() == 1){
            String url = mItems.get(position).lists.get(0).listUrl;
            VellatorMallWebviewActivity.actionToVellatorMallActivity(this, url);
        }else{

            // from=true tells PhysicalExaminationActivity to leave the isReceivePE flag for this
            // screen to clear.
            PhysicalExaminationActivity.action2PhysicalExaminationActivity(this,mItems.get(position).lists, "选择体检套餐",true);
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "机构列表页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }


    public class OrganListAdapter extends BaseRecyclerViewAdapter<HealthCardEntity.Data.Card.Services.Item,BaseRecyclerViewViewHolder>{

        public OrganListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseRecyclerViewViewHolder holder, HealthCardEntity.Data.Card.Services.Item item, int position) {
            // ImageLoader loads itemUrl into organ_bg, and itemAddress fills organ_address.
            ImageLoader.getInstance().displayImage(item.itemUrl,holder.getImageView(R.id.organ_bg));
            holder.getTextView(R.id.organ_address).setText(item.itemAddress);
        }

        @Override
        public void refresh(List<HealthCardEntity.Data.Card.Services.Item> data) {
            // Rows are replaced only by a non-empty list. Null or empty input keeps the current
            // rows but still calls notifyDataSetChanged.
            if(data != null && data.size() > 0){
                clear();
                mDatas.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_organization_list_adapter;
        }

        @Override
        public int getType(int position) {
            // Every row has view type 0 and so uses the single layout from getLayoutId.
            return 0;
        }
    }


}
