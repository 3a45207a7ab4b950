/*
 * Searches dictionary entries by keyword and shows paged results. With no keyword, the screen
 * shows a fixed row of keyword buttons, and tapping one relaunches this activity with that
 * keyword. Requests go to the DictSearchLogic singleton, and replies return through
 * onSearchDictSucc or onSearchDictFail. Those callbacks replace or extend the adapter depending on
 * isLoadmore, and they turn load-more on while more pages remain. Extras are read in onResume
 * rather than onCreate, so an intent delivered through onNewIntent starts a fresh search; tapping
 * a result opens its URL in DictWebActivity.
 */
package com.vellator.lovehealth.healthdict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DictSearchEntity;
import com.sydevex.baseframework.entity.DictSearchItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.DictSearchAdapter;
import com.vellator.lovehealth.healthdict.controller.DictSearchLogic;
import com.vellator.lovehealth.healthdict.observer.DictSearchObserver;
import com.vellator.lovehealth.view.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * .知识库搜索
 */

public class DictSearchActivity extends BaseForegroundAdActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DictSearchObserver, OnLoadMoreListener {
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.hint_image)
    ImageView hintImage;
    @BindView(R.id.hint_txt)
    TextView hintTxt;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.keyword_label)
    FlowLayout keywordLabel;

    private DictSearchAdapter searchAdapter;

    private Context context;
    private String mKeyword;
    private int mType;

    /**
     * The page of the last request. Each new search resets it to 1, and onLoadMore adds 1.
     */
    private int pageNo = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * True while a load-more request is pending, so the next success appends instead of replacing;
     * a success or a new search clears it.
     */
    private boolean isLoadmore = false;
    /**
     * The intent that onResume last processed. It is compared by reference, so returning to the
     * screen does not search again.
     */
    private Intent handledIntent;
    /**
     * Quick-access keywords. Each button's tag is its index here, and onClick uses that index to
     * pick the keyword.
     */
    String result[] = {"血压", "血糖", "尿酸", "胆固醇", "BMI", "糖化血红蛋白"};

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent gives the next onResume a different object, so the new extras get
        // handled.
        setIntent(intent);
    }

    /**
     * Extras are read and initView runs on each resume with an intent not yet handled, so
     * listeners and a fresh empty adapter are set up again for each new intent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // searchAdapter is null only before the first initView, so the first resume always gets
        // past this check.
        if (searchAdapter != null && intent == handledIntent) {
            return;
        }
        handledIntent = intent;
        if (intent != null) {
            mKeyword = intent.getStringExtra("keyword");
            mType = intent.getIntExtra("type", 0);
        } else {
            mKeyword = "";
            mType = 0;
        }
        initView();
        if (!TextUtils.isEmpty(mKeyword)) {
            // With a keyword, the buttons are hidden, the list area is shown, the keyword is put
            // in the search box and page 1 is requested.
            keywordLabel.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            etSearch.setText(mKeyword);
            // The search restarts at page 1, so a later load-more continues from page 2.
            pageNo = 1;
            isLoadmore = false;
            DictSearchLogic.getInstance().onDictSarch(PAGE_SIZE, pageNo, mKeyword, mType);
            HaloToast.showNewWaitDialog(this, true, "");
        } else {
            showQuickAccess();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict_search);
        ButterKnife.bind(this);
        context = this;
        // Registered once for each instance; onDestroy removes it.
        DictSearchLogic.getInstance().addObserver(this);
    }


    /**
     * Rebuilds the buttons from result on each call; removeAllViews runs first so that a repeat
     * call does not add duplicates.
     */
    private void showQuickAccess() {
        refreshLayout.setVisibility(View.GONE);
        keywordLabel.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        keywordLabel.removeAllViews();
        new ArrayList<>();

        for (int i = 0; i < result.length; ++i) {
            Button btnLabel = (Button) inflater.inflate(R.layout
                            .label_key_word,
                    keywordLabel, false);
            btnLabel.setTag(i);
            btnLabel.setOnClickListener(this);
            btnLabel.setText(result[i]);
            keywordLabel.addView(btnLabel);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DictSearchLogic.getInstance().removeObserver(this);
    }

    private void initView() {
        btnTitleLeft.setOnClickListener(this);
        refreshLayout.setEnableRefresh(false);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action and a hardware Enter both start a search, and the
                // event is consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNo = 1;
                    isLoadmore = false;
                    // Load-more stays off until a reply shows that more pages exist.
                    refreshLayout.setEnableLoadMore(false);
                    hideSoft();
                    // Empty text sends no request and shows the no-word prompt in text-only mode
                    // (code 4).
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        // Uses the typed text, but mType still comes from the launching intent.
                        DictSearchLogic.getInstance().onDictSarch(PAGE_SIZE,
                                pageNo, etSearch.getText().toString(),
                                mType);
                        HaloToast.showNewWaitDialog(DictSearchActivity.this, true, "");
                        lvSearch.setVisibility(View.GONE);
                        llError.setVisibility(View.GONE);
                    } else {
                        HaloToast.dismissWaitDialog();
                        lvSearch.setVisibility(View.GONE);
                        llError.setVisibility(View.VISIBLE);
                        showPromptView(getString(R.string.dict_search_no_word), 4);
                    }
                    return true;
                }
                return false;
            }
        });
        searchAdapter = new DictSearchAdapter(context, new ArrayList<DictSearchItem>());
        lvSearch.setAdapter(searchAdapter);
        lvSearch.setOnItemClickListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        lvSearch.setEmptyView(promptView);
    }

    /**
     * onResume reads these extras; an empty or null keyword shows the quick-access buttons instead
     * of searching.
     */
    public static void actionToDictSearchActivity(Context context, String keyword, int type) {
        Intent intent = new Intent(context, DictSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    public void onSearchDictSucc(DictSearchEntity dictSearchEntity) {
        refreshLayout.finishLoadMore();
        keywordLabel.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // A null at any level or an empty list shows the no-data prompt, and the adapter keeps
        // what it had.
        if (dictSearchEntity == null || dictSearchEntity.getData() == null
                || dictSearchEntity.getData().getDatas() == null
                || dictSearchEntity.getData().getDatas().size() == 0) {
            HaloToast.dismissWaitDialog();
            lvSearch.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            showPromptView(getString(R.string.dict_search_no_data), 4);
            return;
        }

        HaloToast.dismissWaitDialog();
        lvSearch.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);

        if (isLoadmore) {
            searchAdapter.add(dictSearchEntity.getData().getDatas());
            isLoadmore = false;
        } else {
            searchAdapter.refresh(dictSearchEntity.getData().getDatas());
        }

        // Load-more is enabled only while pageCnt exceeds the returned pageNo: for example,
        // pageCnt 3 with pageNo 2 enables it, and pageNo 3 disables it.
        if (dictSearchEntity.getData().getPageCnt() > dictSearchEntity.getData().getPageNo())
            refreshLayout.setEnableLoadMore(true);
        else
            refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onSearchDictFail(int errorCode, String message) {
        refreshLayout.finishLoadMore();
        HaloToast.dismissWaitDialog();
        lvSearch.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        keywordLabel.setVisibility(View.GONE);
        // Error code -1 gets the network-error text with the request-failed image (code 2); any
        // other code gets the no-data image (code 1). A non-empty message replaces the default
        // text in both cases.
        if (errorCode == -1) {
            showPromptView(TextUtils.isEmpty(message) ? getString(R.string.str_network_error_msg) : message, 2);
        } else {
            showPromptView(TextUtils.isEmpty(message) ? getString(R.string.temp_no_data_dict) : message, 1);
        }
    }

    // code: 1 no data, 2 request failed, 4 text only
    public void showPromptView(String txt, int code) {
        // For codes other than 1, 2 and 4, the image is made visible and the text is left
        // unchanged.
        hintImage.setVisibility(View.VISIBLE);
        if (code == 1) {
            hintImage.setClickable(false);
            hintImage.setImageResource(R.drawable.drawable_no_data);
            hintTxt.setText(txt);
        } else if (code == 2) {
            hintImage.setImageResource(R.drawable.click_refresh_selector);
            hintTxt.setText(txt);
            hintImage.setClickable(false);
        } else if (code == 4) {
            hintImage.setVisibility(View.GONE);
            hintTxt.setText(txt);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_dict_label:
                // The tag set in showQuickAccess indexes result, and type 0 is passed whatever
                // mType is.
                actionToDictSearchActivity(context, result[(int) v.getTag()], 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DictSearchItem item = searchAdapter.getItem(position);
        // Results without a URL do nothing when tapped.
        if(!TextUtils.isEmpty(item.getUrl())){
            DictWebActivity.action2DictWebActivity(context, item.getUrl(), item.getTitle());
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page for the text currently in the search box; the success callback
        // appends because isLoadmore is now true.
        isLoadmore = true;
        pageNo += 1;
        DictSearchLogic.getInstance().onDictSarch(PAGE_SIZE,
                pageNo, etSearch.getText().toString(),
                mType);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "知识库搜索页面";
    }
}
