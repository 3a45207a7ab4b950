/*
 * Shows a family member's home page, with an avatar, risk prompts in a marquee, recent records,
 * and links to report, record, settings, device and data-entry screens. The activity is a
 * RelationHomeLogic observer from onCreate until onDestroy. It requests the page in every onResume
 * and on each retry click. A successful load fills the views, caches the entity that the click
 * handler depends on, and adopts the server's relate id for later requests. Scrolling fades in a
 * title bar that starts hidden.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.Prompt;
import com.sydevex.baseframework.entity.RelationHomeEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.family.AttentionFamliyActivity;
import com.vellator.lovehealth.family.FamiliesInfoMindActivity;
import com.vellator.lovehealth.main.adapter.RelationAdapter;
import com.vellator.lovehealth.main.controller.RelationHomeLogic;
import com.vellator.lovehealth.main.observer.RelationHomeObserver;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.vellator.lovehealth.view.MarqueeView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyFamilyActiviy extends BaseForegroundAdActivity implements RelationHomeObserver, View.OnClickListener, ListenableScrollView.OnScrollListener {

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.device)
    TextView mDevice;

    @BindView(R.id.department)
    TextView mDepartment;

    @BindView(R.id.setting)
    TextView mSetting;

    @BindView(R.id.report)
    TextView mReport;

    @BindView(R.id.iv_mine_risk_head)
    CircleImageView mHeadPic;

    @BindView(R.id.mq_mine_risk)
    MarqueeView mMarqueeView;

    @BindView(R.id.tv_marquee)
    TextView mHintContent;

    @BindView(R.id.tv_mine_risk_title)
    TextView mTitleHint;

    @BindView(R.id.listenableScrollView)
    ListenableScrollView listenableScrollView;

    @BindView(R.id.listview)
    NoSlideListView mListView;

    @BindView(R.id.btn_title_left)
    TextView btnBack;

    @BindView(R.id.btn_go_write)
    TextView btn_go_write;

    @BindView(R.id.text_title_center)
    TextView btnCenter;

    @BindView(R.id.vellator_actionbar)
    RelativeLayout titleBar;


    @BindView(R.id.rl_mine_no_record)
    RelativeLayout rlNoRecord;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @BindView(R.id.write_resource)
    LinearLayout write_resource;

    private String mPersonId;

    /**
     * Starts as the Intent extra and is replaced by the server's relate id after each successful
     * load, so reloads use the returned value.
     */
    private String mRelationId;
    /**
     * Stays null until the first successful load. onClick checks it before using any of its data.
     */
    RelationHomeEntity relationHomeEntity;

    public static void action2MyFamilyActiviy(Context context, String personId, String relationId) {
        Intent intent = new Intent(context, MyFamilyActiviy.class);
        intent.putExtra("personId", personId);
        intent.putExtra("relationId", relationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family_activiy);
        ButterKnife.bind(this);
        mPersonId = getIntent().getStringExtra("personId");
        mRelationId = getIntent().getStringExtra("relationId");
        // Registered before the first request, which is sent from onResume, so its result is not
        // missed.
        RelationHomeLogic.getInstance().addObserver(this);
        showLoading();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the page after returning from the screens it opens.
        // The scroll then goes back to the top.
        RelationHomeLogic.getInstance().getRelationHome(mPersonId, mRelationId);
        listenableScrollView.smoothScrollTo(0, 0);
    }

    private void init() {
        btnBack.setOnClickListener(this);
        mBack.setOnClickListener(this);
        btn_go_write.setOnClickListener(this);
        mHeadPic.setOnClickListener(this);
        mReport.setOnClickListener(this);
        mDevice.setOnClickListener(this);
        mDepartment.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        listenableScrollView.setOnscrollListener(this);
        relationAdapter = new RelationAdapter(this);
        mListView.setAdapter(relationAdapter);

        // Hidden until onScroll sees the content scrolled more than 40 pixels.
        titleBar.setVisibility(View.GONE);
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                RelationHomeLogic.getInstance().getRelationHome(mPersonId, mRelationId);
                showLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RelationHomeLogic.getInstance().removeObserver(this);
    }

    public void showLoading() {
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(this, true, "");
    }

    public void showEmpty() {
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError() {
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity() {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }


    @Override
    public void getRelationSuccess(RelationHomeEntity entity) {
        // The entity itself is dereferenced here, so only a missing data object leads to the empty
        // state.
        if (entity.getData() == null) {
            showEmpty();
        } else {
            showActivity();
            setData(entity);
            mRelationId = entity.getData().getRelateid();
        }
    }

    private void setData(RelationHomeEntity relationHomeEntity) {
        this.relationHomeEntity = relationHomeEntity;
        updateRisk(relationHomeEntity.getData().getRiskPrompt().getPrompts(),
                relationHomeEntity.getData().getRelatName());

        // An empty head URL falls back to the bundled default avatar.
        if (TextUtils.isEmpty(relationHomeEntity.getData().getHead())) {
            Picasso.get().load(R.drawable.user_head).into(mHeadPic);
        } else {
            Picasso.get().load(relationHomeEntity.getData().getHead()).into(mHeadPic);
        }
        // The records list appears only when there are records and a person id. With no person id,
        // write_resource is shown instead. With a person id but no records, the no-record panel is
        // shown.
        if (relationHomeEntity.getData().getNewdyna() != null && relationHomeEntity.getData().getNewdyna().size() > 0 && !TextUtils.isEmpty(relationHomeEntity.getData().getPersonid())) {

            mListView.setVisibility(View.VISIBLE);
            rlNoRecord.setVisibility(View.GONE);
            write_resource.setVisibility(View.GONE);
            relationAdapter.refresh(relationHomeEntity.getData().getNewdyna());
        } else {
            if (TextUtils.isEmpty(relationHomeEntity.getData().getPersonid())) {
                mListView.setVisibility(View.GONE);
                write_resource.setVisibility(View.VISIBLE);
                rlNoRecord.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.GONE);
                write_resource.setVisibility(View.GONE);
                rlNoRecord.setVisibility(View.VISIBLE);
            }

        }


        // Posting defers the marquee start to a later pass of the main thread, after updateRisk
        // has set the new text.
        this.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mMarqueeView.startMarquee();
            }
        });
    }

    @Override
    public void getRelationFailure(int errCode, String errMsg) {
        showError();
    }

    RelationAdapter relationAdapter;

    /**
     * Joins the prompts into one newline-separated string for the marquee and sets both titles
     * from relatName.
     */
    void updateRisk(ArrayList<Prompt> prompts, String relatName) {
        StringBuffer sbf = new StringBuffer();
        DisplayMetrics dm = new DisplayMetrics();
        // Width of the whole display in pixels, used as the limit for one line.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        for (int i = 0; i < prompts.size(); i++) {
            if (!TextUtils.isEmpty(prompts.get(i).getPrompt())) {
                // Cut each prompt to the number of characters that fit in one screen width
                if (prompts.get(i).getPrompt().length() * mHintContent.getTextSize() > width) {
                    // The fit assumes each character is as wide as the text size. For example, a
                    // width of 1080 and a text size of 48 give 22.5, which truncates to 22
                    // characters. A 30-character prompt (30 × 48 = 1440 > 1080) is therefore cut
                    // to its first 22.
                    int length = (int) (width / mHintContent.getTextSize());

                    sbf.append(prompts.get(i).getPrompt().substring(0, length));
                } else {
                    sbf.append(prompts.get(i).getPrompt());
                }

            } else {
                sbf.append(prompts.get(i).getPrompt());
            }

            // Separators go only between items, so three prompts produce two line breaks.
            if (i != prompts.size() - 1) {
                sbf.append("\n");
            }
        }

        String hint = sbf.toString();
        mHintContent.setText(hint);
        // Without a name, both titles keep whatever text they already had.
        if (!TextUtils.isEmpty(relatName)) {
            mTitleHint.setText(getString(R.string.personal_risk_title, relatName));
            btnCenter.setText(getString(R.string.personal_risk_title, relatName));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the exact pair of request 11111 and result 124 closes this page. Every other result
        // goes to the base class.
        if (requestCode == 11111 && resultCode == 124) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (relationHomeEntity == null && v.getId() != R.id.back && v.getId() != R.id.btn_title_left) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.report:
                // Every relationHomeEntity use below relies on the first successful load, so taps
                // before it are ignored.
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(this, relationHomeEntity.getData().getRptUrl(), null, true);
                break;

            case R.id.department:
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(this, relationHomeEntity.getData().getRecordUrl(), null, true);
                break;

            // The avatar and the settings entry open the same screen for this relation.
            case R.id.iv_mine_risk_head:
            case R.id.setting:
                FamiliesInfoMindActivity.action2FamiliesInfoMindActivity(this, relationHomeEntity.getData().getRelateid());
                break;

            case R.id.device:
                // Both branches pass the same ids. The last flag is true only when the member has
                // no person id.
                if (TextUtils.isEmpty(relationHomeEntity.getData().getPersonid())) {
                    MyDeviceActivity.actionToMyDeviceActivity(this, relationHomeEntity.getData().getPersonid(), 1, relationHomeEntity.getData().getRelateid(), true);
                } else {
                    MyDeviceActivity.actionToMyDeviceActivity(this, relationHomeEntity.getData().getPersonid(), 1, relationHomeEntity.getData().getRelateid(), false);
                }

                break;

            case R.id.btn_go_write:
                AttentionFamliyActivity.antionToAttentionFamliyActivity(this, relationHomeEntity.getData().getRelateid());
                break;

            default:
                break;

        }
    }

    @Override
    public void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy) {

        // The bar's visibility switches at 40 pixels, before the offset is clamped for the fade.
        if (y <= 40) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
        if (y < 0) {
            y = 0;
        }
        // Clamping to 0–210 keeps the alpha values below between 0 and 1.
        if (y > 210) {
            y = 210;
        }
        titleBar.setBackgroundResource(R.drawable.group_bottom_line_bg);
        // Alpha grows linearly with scroll. For example, y = 105 gives 0.5, and any y of 210 or
        // more gives full opacity.
        btnCenter.setAlpha((float) y / 210);
        titleBar.setAlpha((float) y / 210f);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "我的家庭页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
