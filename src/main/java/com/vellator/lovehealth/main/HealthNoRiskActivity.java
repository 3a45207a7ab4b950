/*
 * Shows the screen for a user with no health risk: prompt text passed in by the caller, plus a
 * list of recommended evaluations loaded through the shared HealthNoRiskLogic. The activity
 * registers as that logic's observer in onCreate and asks it for data on each onResume. Results
 * arrive in onSucc or onFail, which switch between the content layout and a tap-to-retry hint
 * layout. A scroll listener fades in the toolbar background and title over the first 170 dp of
 * scrolling. Tapping a list row opens that row's evaluation link in the mall web view.
 */
package com.vellator.lovehealth.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.HealthNoRiskEntity;
import com.sydevex.baseframework.entity.Prompt;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.main.controller.HealthNoRiskLogic;
import com.vellator.lovehealth.main.observer.HealthNoRiskObserver;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HealthNoRiskActivity extends BaseForegroundAdActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HealthNoRiskObserver {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.listView)
    NoSlideListView mListView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.after_loding_hint_layout)
    LinearLayout mAfterLodingHintLayout;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private int mState;

    private int mOffset = 0;
    private int mScrollY = 0;

    private RecommandEvalAdapter adapter;

    /**
     * Latest successful result. onItemClick indexes its data list, and refresh copied that same
     * list into the adapter, so row positions match.
     */
    private HealthNoRiskEntity entity;

    /**
     * Risk prompts from the launch intent; null when the extra is absent.
     */
    private ArrayList<Prompt> mPrompt;

    /**
     * Passes the prompts as a serializable extra under "riskPrompt", the key onCreate reads back.
     */
    public static void action2HealthNoRiskActivity(Activity context, ArrayList<Prompt> riskPrompt) {
        Intent intent = new Intent();
        intent.setClass(context, HealthNoRiskActivity.class);
        intent.putExtra("riskPrompt", riskPrompt);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_no_risk);
        ButterKnife.bind(this);
        // Registration is undone in onDestroy; onSucc and onFail below are the callbacks.
        HealthNoRiskLogic.getInstance().addObserver(this);

        HaloToast.showNewWaitDialog(this, true, getString(R.string.please_wait));

        btn_title_left.setOnClickListener(this);
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(this, 0);
            StatusBarCompat.setStatusBarColor(this, 0, true);
        }
        more.setOnClickListener(this);

        // Toolbar and title start fully transparent; the scroll listener in init fades them in.
        toolbar.setBackgroundColor(0);
        title.setAlpha(0);

        Intent intent = getIntent();
        if (intent != null) {
            mPrompt = (ArrayList<Prompt>) intent.getSerializableExtra("riskPrompt");
        }

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests fresh data on every resume, including the first one after onCreate; the answer
        // comes back through onSucc or onFail.
        HealthNoRiskLogic.getInstance().getEntity();

        if (mPrompt != null && mPrompt.size() > 0) {
            Prompt prompt = mPrompt.get(0);
            // Only the first prompt is used, split on semicolons. "a;b;c" puts "a" in tv1 and "b"
            // in tv2 and drops "c". A text with no semicolon fills tv1 alone and leaves tv2 as the
            // layout set it.
            String[] prompts = prompt.getPrompt().split(";");
            if (prompts != null && prompts.length == 1) {
                tv1.setText(prompts[0]);
            } else if (prompts != null && prompts.length > 1) {
                tv1.setText(prompts[0]);
                tv2.setText(prompts[1]);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthNoRiskLogic.getInstance().removeObserver(this);
    }

    private void init() {

        // Fades in the toolbar as the content scrolls: the scroll offset is clamped to h, which is
        // 170 dp in pixels, and mapped to an alpha. With h = 510 px and scrollY = 255, the title
        // alpha is 0.5 and the background alpha byte is 255 * 255 / 510 = 127, giving 0x7F over
        // the bar colour.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            private int h = DensityUtil.dp2px(170);
            // Masking with 0x00ffffff keeps the colour's RGB and clears its alpha byte, so the
            // computed alpha can be ORed in.
            private int color = ContextCompat.getColor(HealthNoRiskActivity.this, R.color.company_bar) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Updates run only when the previous scroll position was below h, so while the
                // view stays scrolled past h the toolbar keeps the value last set.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    title.setAlpha(1f * mScrollY / h);
                    toolbar.setBackgroundColor(((255 * mScrollY / h) << 24) | color);
                }
                lastScrollY = scrollY;
            }
        });

        adapter = new RecommandEvalAdapter(HealthNoRiskActivity.this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // The hint layout shown by onFail also serves as a retry button, handled in onClick.
        mAfterLodingHintLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.more:
                EvaluationWebActivity.actionToEvaluationWeb(this, ParameterUtil.getEvaluationAll(), "", false);
                break;
            case R.id.after_loding_hint_layout:
                // Retry: requests the data again and shows the wait dialog until onSucc or onFail
                // dismisses it.
                HealthNoRiskLogic.getInstance().getEntity();
                HaloToast.showNewWaitDialog(this, true, getString(R.string.please_wait));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (entity != null && entity.data != null) {
            VellatorMallWebviewActivity.actionToVellatorMallActivity(this, entity.data.get(position).evalUrl);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "没有健康风险页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    public void onFail(int errCode, String msg) {
        HaloToast.dismissWaitDialog();
        // A failure hides the content and shows the retry layout; the message is shown as a toast
        // only when it is non-empty.
        mContentLayout.setVisibility(View.GONE);
        mAfterLodingHintLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucc(HealthNoRiskEntity result) {
        HaloToast.dismissWaitDialog();
        mContentLayout.setVisibility(View.VISIBLE);
        mAfterLodingHintLayout.setVisibility(View.GONE);
        // A null result or null data list keeps the previous entity and rows, though the content
        // layout is still shown.
        if (result != null && result.data != null) {
            entity = result;
            adapter.refresh(result.data);
        }
    }

    public class RecommandEvalAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<HealthNoRiskEntity.Data> mData;

        public RecommandEvalAdapter(Context context) {
            mContext = context;
            mData = new ArrayList<>();
        }

        /**
         * Replaces the rows with the list's elements. Because mData holds its own copy, later adds
         * or removes on the passed list leave the adapter unchanged until the next refresh.
         */
        public void refresh(ArrayList<HealthNoRiskEntity.Data> list) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public HealthNoRiskEntity.Data getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;

            // Recycles row views. A new row inflates the layout and stores its four child views in
            // a ViewHolder tag; a reused row takes them back from that tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_risk_recommand_eval, null);
                vh.ivIcon = convertView.findViewById(R.id.img);
                vh.num = convertView.findViewById(R.id.num);
                vh.classname = convertView.findViewById(R.id.classname);
                vh.name = convertView.findViewById(R.id.name);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            HealthNoRiskEntity.Data item = getItem(position);
            Picasso.get().load(item.evalLogo).into(vh.ivIcon);
            // Shows the evaluation count with a fixed suffix appended.
            vh.num.setText(item.evalPeopleNumer + "人已评测");
            vh.classname.setText(item.className);
            vh.name.setText(item.name);
            return convertView;
        }

        private class ViewHolder {
            private ImageView ivIcon;
            private TextView num;
            private TextView classname;
            private TextView name;
        }
    }
}
