/*
 * Shows a diet suggestion built from the "diet" entity and "details" list passed in the intent
 * extras. When both are present and the entity has copies, the details are sorted and shown in a
 * list. That list gets a header holding the charge link, a nested category list and the calorie
 * count, plus a footer. Otherwise the content is hidden and a hint is shown instead. Tapping a
 * category row or a detail row opens that item's web page, and tapping the charge link opens a
 * dialog with the charge text.
 */
package com.vellator.lovehealth.healthTask;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DietDetailEntity;
import com.sydevex.baseframework.entity.DietEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.healthTask.adapter.DietAdapter;
import com.vellator.lovehealth.healthTask.adapter.DietHeaderAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class DietSuggestActivity extends BaseForegroundAdActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "DietSuggestActivity";

    private TextView tvCharge, tvTitleLeft, tvTitleCenter, tvHeat;

    private ListView lvDiet, lvCategory;

    private Context mContext;

    private DietAdapter dietAdapter;

    private DietEntity dietEntity;

    /**
     * Detail items in the order the adapter shows them. onItemClick indexes this list, so it must
     * stay in the sorted order the adapter received.
     */
    private ArrayList<DietDetailEntity> dietDetailEntities;

    private DietHeaderAdapter headerAdapter;

    private LinearLayout llContent;

    private RelativeLayout rlHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet);
        mContext = this;
        init();
    }

    void init() {
        Bundle bundle = getIntent().getExtras();
        dietEntity = (DietEntity) bundle.getSerializable("diet");
        dietDetailEntities = (ArrayList<DietDetailEntity>) bundle.getSerializable("details");

        rlHint = (RelativeLayout) findViewById(R.id.rl_diet);
        tvTitleLeft = (TextView) findViewById(R.id.btn_title_left);
        tvTitleCenter = (TextView) findViewById(R.id.text_title_center);

        llContent = (LinearLayout) findViewById(R.id.ll_diet_content);
        tvTitleLeft.setOnClickListener(this);
        tvTitleCenter.setText(getString(R.string.title_dietsuggest));

        // The entity, its copies and the details must all be non-null, or the hint is shown.
        if (dietEntity != null && dietEntity.getCopies() != null && dietDetailEntities != null) {

            // Sorts by DietDetailEntity's own natural ordering before the adapter is built, so the
            // rows and the click indices agree.
            Collections.sort(dietDetailEntities);

            // lvDiet must be found before addHeader and addFooter add views to it. Both run before
            // setAdapter.
            lvDiet = (ListView) findViewById(R.id.lv_diet);
            addHeader();
            addFooter();

            dietAdapter = new DietAdapter(mContext, dietDetailEntities);
            lvDiet.setAdapter(dietAdapter);
            lvDiet.setOnItemClickListener(this);

        } else {
            llContent.setVisibility(View.GONE);
            rlHint.setVisibility(View.VISIBLE);
        }
    }

    void addHeader() {
        View headerView = getLayoutInflater().inflate(R.layout.header_diet,
                null);
        tvCharge = (TextView) headerView.findViewById(R.id.tv_diet_charge);

        // Hides the charge link when there is no charge text.
        if (dietEntity.getCharge() == null || dietEntity.getCharge().equals("")) {
            tvCharge.setVisibility(View.GONE);
        }

        lvCategory = (ListView) headerView
                .findViewById(R.id.lv_diet_category);
        tvHeat = (TextView) headerView.findViewById(R.id.tv_diet_heat_value);

        tvCharge.setOnClickListener(this);

        headerAdapter = new DietHeaderAdapter(mContext, dietEntity.getCopies());
        lvCategory.setAdapter(headerAdapter);
        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A category row opens the web page of the copy at the same position.
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(DietSuggestActivity.this,
                        dietEntity.getCopies().get(position).getWeburl(), null, true);
            }
        });
        Utility.setListViewHeightBasedOnChildren(lvCategory);

        // Added with isSelectable false, so taps on the header are not passed to onItemClick, but
        // the header still takes list position 0.
        lvDiet.addHeaderView(headerView, null, false);
        // Fills the calorie count from the entity into the format string.
        tvHeat.setText(getString(R.string.calorie_count, dietEntity.getHeatcnt()));
    }

    void addFooter() {
        View footerView = getLayoutInflater().inflate(R.layout.footer_diet,
                null);
        lvDiet.addFooterView(footerView, null, false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tv_diet_charge:
                // Falls back to the default suggestion text when the charge is null or empty.
                String tip = getString(R.string.suggest_content);
                if (dietEntity.getCharge() != null && !dietEntity.getCharge().equals("")) {
                    tip = dietEntity.getCharge();
                }
                HaloToast.showEnjoinDialog(mContext,
                        getString(R.string.suggest_title), tip);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position counts the header row, so one is subtracted; for example, the first detail
        // row at position 1 reads index 0.
        ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(this,
                dietDetailEntities.get(position - 1).getWeburl(), null, true);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "饮食推荐页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
