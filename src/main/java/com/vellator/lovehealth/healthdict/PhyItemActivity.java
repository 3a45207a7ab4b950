/*
 * Shows a caller-supplied list of check items and opens the detail page for the item tapped.
 * action2PhyItem packs the item list and a title into the launching Intent under the keys "items"
 * and "title", and onCreate reads them back, so the keys in both methods must stay in step. Row
 * taps index into the same items list the adapter displays, so each list position matches one
 * entry.
 */
package com.vellator.lovehealth.healthdict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.PhyItemAdapter;
import com.vellator.lovehealth.healthdict.entity.PhyItemEntity;

import java.util.ArrayList;

public class PhyItemActivity extends BaseForegroundAdActivity {

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.lv_item)
    ListView lvItem;

    private PhyItemAdapter phyItemAdapter;
    private Context context;
    /**
     * The list the adapter shows; row clicks look up entries by position in this same list, not in
     * a copy.
     */
    private ArrayList<PhyItemEntity> items;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phy_item);
        ButterKnife.bind(this);
        context = this;
        // getExtras() must be non-null here; action2PhyItem always supplies both the item list and
        // the title.
        items = (ArrayList<PhyItemEntity>) getIntent().getExtras().getSerializable("items");
        title = getIntent().getExtras().getString("title");
        phyItemAdapter = new PhyItemAdapter(context,items);
        lvItem.setAdapter(phyItemAdapter);
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhyItemEntity entity = items.get(position);
                // Passes the tapped item's id and name, plus the constant 1, straight to the
                // detail page.
                DictDetailActivity.action2DictDetail(entity.getId(),1,entity.getName(),context);
            }
        });
        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textTitleCenter.setText(title);
    }
    /**
     * Entry point for callers; the ArrayList travels as a Serializable inside the Intent's extras,
     * under the same keys onCreate reads.
     */
    public static void action2PhyItem(Context context, ArrayList<PhyItemEntity> items,String title) {
        Intent intent = new Intent(context, PhyItemActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("items",items);
        bundle.putString("title",title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * Name under which this page is reported for page statistics.
     */
    @Override
    protected String getBaiduCountPageName() {
        return "\u4f53\u68c0\u77e5\u8bc6\u5e93\u5b50\u9879\u9875\u9762";
    }
}
