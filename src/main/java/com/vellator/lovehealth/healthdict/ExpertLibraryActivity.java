/*
 * Lists the questions of one tag, taken from the tagid and title extras, and supports drilling
 * down: a type 1 item opens another instance of this screen for that item's id, and any other item
 * opens its url in DictWebActivity. initView sends the first request through the ExpertListLogic
 * singleton, and pull-to-refresh and prompt-view taps send the same request again. Replies arrive
 * through onGetQuestionSucc or onGetQuestionFail, which ignore any tagid other than this screen's,
 * since stacked instances of this screen can all be registered at once.
 */
package com.vellator.lovehealth.healthdict;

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

import com.sydevex.baseframework.entity.QuestionData;
import com.sydevex.baseframework.entity.QuestionEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.QuestionItemAdapter;
import com.vellator.lovehealth.healthdict.controller.ExpertListLogic;
import com.vellator.lovehealth.healthdict.observer.ExpertObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ExpertLibraryActivity extends BaseForegroundAdActivity implements View.OnClickListener, ExpertObserver, OnPromptViewClickListener, AdapterView.OnItemClickListener, OnRefreshListener {

    private Context context;

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;

    @BindView(R.id.lv_question)
    ListView lvQuestion;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int tagid;
    private String title;
    private QuestionItemAdapter questionItemAdapter;
    private QuestionEntity questionEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_library);
        ButterKnife.bind(this);
        context = this;
        // Missing extras leave tagid at 0 and title null.
        tagid = getIntent().getIntExtra("tagid", 0);
        title = getIntent().getStringExtra("title");

        ExpertListLogic.getInstance().addObserver(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // A null or empty title falls back to the default question title.
        if (TextUtils.isEmpty(title))
            title = getString(R.string.title_dict_question);

        textTitleCenter.setText(title);
        questionItemAdapter = new QuestionItemAdapter(context, new ArrayList<QuestionData>());
        lvQuestion.setOnItemClickListener(this);
        lvQuestion.setAdapter(questionItemAdapter);
        refreshLayout.setOnRefreshListener(this);
        ((ViewGroup) lvQuestion.getParent()).addView(promptView);
        lvQuestion.setEmptyView(promptView);
        setOnPromptViewClickListener(this);
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnTitleRight.setBackgroundResource(R.drawable.icon_dict_search_black);

        HaloToast.showNewWaitDialog(this, true, "");
        ExpertListLogic.getInstance().getQuestionList(tagid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExpertListLogic.getInstance().removeObserver(this);
    }

    public static void action2ExpertLibrary(Context context, int tagid, String title) {
        Intent intent = new Intent(context, ExpertLibraryActivity.class);
        intent.putExtra("tagid", tagid);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onGetQuestionSucc(int tagid, QuestionEntity entity) {
        // The refresh spinner and wait dialog end before the tagid check, so even a reply for
        // another tag stops them on this screen.
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (this.tagid != tagid) {
            return;
        }
        // With no data, the prompt shows no-data and the earlier questionEntity and adapter rows
        // are kept.
        if (entity == null || entity.getData() == null || entity.getData().size() == 0) {
            showPromptView(false, getResources().getString(R.string.temp_nodata), 1);
        } else {
            // Kept so onItemClick can map a clicked position back to its QuestionData.
            this.questionEntity = entity;
            questionItemAdapter.refresh(entity.getData());
        }
    }

    @Override
    public void onGetQuestionFail(int tagid, int code, String message) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (this.tagid != tagid) {
            return;
        }
        // A non-empty server message is toasted in addition to the prompt.
        if (!TextUtils.isEmpty(message))
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        // Code 17 shows the no-data prompt (type 1); any other code shows the network-error prompt
        // (type 2).
        if(code == 17) {
            showPromptView(false, getResources().getString(R.string.temp_nodata), 1);
        }else {
            showPromptView(false, getResources().getString(R.string.str_network_error_msg), 2);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // Opens search with an empty query and type code 3.
                DictSearchActivity.actionToDictSearchActivity(context, "", 3);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // questionEntity is set only by a non-empty success, which is also the only time the
        // adapter receives rows, so a clickable position indexes its data list.
        QuestionData data = questionEntity.getData().get(position);
        if (data.getType() == 1) {
            // Uses the item's id as the new screen's tagid and its name as the title.
            action2ExpertLibrary(context, data.getId(), data.getName());
        } else {
            DictWebActivity.action2DictWebActivity(context, data.getUrl(), data.getName());
        }
    }

    @Override
    public void onPromptViewClick(View view) {
        // Retries the same tag's request; the reply goes through the same success and failure
        // callbacks.
        ExpertListLogic.getInstance().getQuestionList(tagid);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The refresh spinner is stopped in both reply callbacks.
        ExpertListLogic.getInstance().getQuestionList(tagid);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "常见知识库页面";
    }
}
