/*
 * Shows a list of exam packages, each with a logo and a name, and opens a tapped package's listUrl
 * in the mall web view. As in OrganListActivity, the launchers put the packages and the title into
 * static fields that onCreate reads through init. The four-argument launcher also stores the from
 * flag there. onResume closes the screen when HealthApplication.mUserCache.isReceivePE() is true,
 * and clears that flag itself only when mFrom is false.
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
 * 体检列表页面
 */
public class PhysicalExaminationActivity extends BaseForegroundAdActivity implements BaseRecyclerViewAdapter.OnItemClickListener,View.OnClickListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btn_title_left)
    TextView btnBack;

    @BindView(R.id.text_title_center)
    TextView btnCenter;

    private static ArrayList<HealthCardEntity.Data.Card.Services.Item.Lists> mItems;
    private static String mTitleName;
    /**
     * Set only by the four-argument launcher. A three-argument launch keeps the value stored by an
     * earlier launch, or false if there was none.
     */
    private static boolean mFrom;



    /**
     *  @param context 上下文对象.
     * @param items  体检列表;
     * @param titleName  页面标题;
     */
    public static void action2PhysicalExaminationActivity(Context context,ArrayList<HealthCardEntity.Data.Card.Services.Item.Lists> items, String titleName){
        mItems = items;
        mTitleName = titleName;
        Intent intent = new Intent();
        intent.setClass(context, PhysicalExaminationActivity.class);
        context.startActivity(intent);
    }

    /**
     * OrganListActivity uses this overload with from=true.
     */
    public static void action2PhysicalExaminationActivity(Context context,ArrayList<HealthCardEntity.Data.Card.Services.Item.Lists> items, String titleName , boolean from){
        mItems = items;
        mTitleName = titleName;
        Intent intent = new Intent();
        mFrom = from;
        intent.setClass(context, PhysicalExaminationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_examination);
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(HealthApplication.mUserCache.isReceivePE()){
            // When opened with from=true the flag stays set, so OrganListActivity also finishes
            // when it resumes and clears the flag there. Otherwise this screen clears it before
            // closing.
            if(mFrom){
                finish();
            }else{
                HealthApplication.mUserCache.setIsReceivePE(false);
                finish();
            }
        }

    }

    private void init(){
        btnCenter.setText(mTitleName);
        btnBack.setOnClickListener(this);

        final PhysicalExaminationAdapter adapter = new PhysicalExaminationAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // If mItems is null or empty the adapter stays empty, because refresh skips the copy.
        adapter.refresh(mItems);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        // position lines up with mItems because the adapter rows were copied from that same list.
        String url = mItems.get(position).listUrl;
        VellatorMallWebviewActivity.actionToVellatorMallActivity(this, url);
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
        return "体检报告页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    public class PhysicalExaminationAdapter extends BaseRecyclerViewAdapter<HealthCardEntity.Data.Card.Services.Item.Lists,BaseRecyclerViewViewHolder>{

        public PhysicalExaminationAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseRecyclerViewViewHolder holder, HealthCardEntity.Data.Card.Services.Item.Lists item, int position) {
            // ImageLoader loads listLogo into item_img, and listName fills item_name.
            ImageLoader.getInstance().displayImage(item.listLogo,holder.getImageView(R.id.item_img));
            holder.getTextView(R.id.item_name).setText(item.listName);
        }

        @Override
        public void refresh(List<HealthCardEntity.Data.Card.Services.Item.Lists> data) {
            // Same rule as OrganListAdapter: only non-empty data replaces the rows, and
            // notifyDataSetChanged runs either way.
            if(data != null && data.size() > 0){
                clear();
                mDatas.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_physical_examination_adapter;
        }

        @Override
        public int getType(int position) {
            // A single view type, so every row uses item_physical_examination_adapter.
            return 0;
        }
    }
}
