package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.CiNewsData;
import com.sydevex.baseframework.entity.CiNewsEntity;
import com.sydevex.baseframework.entity.HotSearchEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthInformation.CiNewsLogic;
import com.vellator.lovehealth.healthInformation.CiNewsObsever;
import com.vellator.lovehealth.healthInformation.HotNewsSearchLogic;
import com.vellator.lovehealth.healthInformation.HotSearchObsever;
import com.vellator.lovehealth.healthInformation.InformationAdapter;
import com.vellator.lovehealth.main.adapter.SearchHistoryAdapter;
import com.vellator.lovehealth.main.adapter.SearchHotAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 资讯搜索：显示热门搜索与搜索历史（最近 10 条），按标题搜索某分类下的资讯，结果中高亮关键字
 */
public class SearchActivity extends BaseForegroundAdActivity implements View.OnClickListener, HotSearchObsever, CiNewsObsever,
        InformationAdapter.ClickRefreshListener {

    private static final int PAGE_COUNT = 15;
    private static final int MAX_HISTORY = 10;

    private String categoryType;
    private String keyword = "";
    private EditText etSearch;
    private View llSearchHome;
    private RecyclerView rvResult;
    private final List<HotSearchEntity.HotSearchData> hotList = new ArrayList<>();
    private SearchHotAdapter hotAdapter;
    private final List<String> history = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    private InformationAdapter resultAdapter;

    public static void action2SearchActivity(Context context, String categoryType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("categoryType", categoryType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        categoryType = getIntent().getStringExtra("categoryType");
        // A missing extra becomes an empty string, so the adapter and every request get a non-null
        // category.
        if (categoryType == null) {
            categoryType = "";
        }
        etSearch = (EditText) findViewById(R.id.et_search);
        llSearchHome = findViewById(R.id.ll_search_home);
        rvResult = (RecyclerView) findViewById(R.id.rv_result);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.tv_search_go).setOnClickListener(this);
        findViewById(R.id.tv_clear_history).setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        hotAdapter = new SearchHotAdapter(hotList);
        hotAdapter.setOnItemClickListener(new SearchHotAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, String item) {
                search(item);
            }
        });
        RecyclerView rvHot = (RecyclerView) findViewById(R.id.rv_hot);
        rvHot.setLayoutManager(new LinearLayoutManager(this));
        rvHot.setAdapter(hotAdapter);

        String saved = HealthApplication.mAPPCache.getSearchHistory();
        // The empty check keeps a blank entry out, since splitting an empty string yields one
        // empty element. saveHistory stores an empty history as "".
        if (!TextUtils.isEmpty(saved)) {
            history.addAll(Arrays.asList(saved.split(",")));
        }
        historyAdapter = new SearchHistoryAdapter(history);
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, String item) {
                search(item);
            }
        });
        historyAdapter.setOnDelItemClickListener(new SearchHistoryAdapter.OnDelItemListener() {
            @Override
            public void onDelItemClick(int position, String item) {
                history.remove(item);
                saveHistory();
            }
        });
        RecyclerView rvHistory = (RecyclerView) findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(historyAdapter);

        resultAdapter = new InformationAdapter(new ArrayList<CiNewsData>(), this, getResources().getDisplayMetrics().widthPixels, categoryType);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(resultAdapter);

        // The observer is added before the request so the hot list reply is not missed. onDestroy
        // removes it.
        HotNewsSearchLogic.getInstance().addObserver(this);
        HotNewsSearchLogic.getInstance().getHotList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HotNewsSearchLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tv_search_go:
                search(etSearch.getText().toString().trim());
                break;
            case R.id.tv_clear_history:
                history.clear();
                saveHistory();
                break;
            default:
                break;
        }
    }

    /**
     * 历史中最新的在最后，重复的关键字移到最后
     */
    private void search(String word) {
        // An empty or all-space entry (callers trim first) only shows a toast; keyword, history
        // and results stay as they were.
        if (TextUtils.isEmpty(word)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        keyword = word;
        // Writes the word back into the box so hot and history taps show what was searched.
        etSearch.setText(word);
        // Removing before adding keeps each word once and moves a repeat to the end, so the list
        // reads oldest first. Re-searching a word already stored leaves the size unchanged.
        history.remove(word);
        history.add(word);
        // Trimming from index 0 drops the oldest entries. With 10 stored words, an eleventh new
        // word grows the list to 11 and the first one is removed.
        while (history.size() > MAX_HISTORY) {
            history.remove(0);
        }
        saveHistory();
        resultAdapter.setKeyWord(word);
        // Every search, refresh included, passes 0 and PAGE_COUNT; this class never asks for later
        // pages.
        CiNewsLogic.getInstance().getCiNewsByCategroy(categoryType, 0, PAGE_COUNT, "", word, this);
    }

    private void saveHistory() {
        // The history is stored as one comma-joined string, the same form onCreate splits when
        // loading.
        HealthApplication.mAPPCache.setSearchHistory(TextUtils.join(",", history));
        historyAdapter.refreshData(history);
    }

    @Override
    public void onGetHotSearchSuccess(HotSearchEntity result) {
        // hotList is the list the adapter holds, so it is refilled in place. Null data leaves it
        // empty.
        hotList.clear();
        if (result.getData() != null) {
            hotList.addAll(result.getData());
        }
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetHotSearchFail(int code, String msg) {
    }

    @Override
    public void onGetCiNewsSuccess(CiNewsEntity entity) {
        // A null entity, data or inner list counts as no results. The page still switches to the
        // result list and shows a toast.
        List<CiNewsData> list = entity == null || entity.data == null || entity.data.getData() == null
                ? new ArrayList<CiNewsData>() : entity.data.getData();
        resultAdapter.refreshData(list);
        llSearchHome.setVisibility(View.GONE);
        rvResult.setVisibility(View.VISIBLE);
        if (list.isEmpty()) {
            Toast.makeText(this, "没有找到相关资讯", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetCiNewsFail(int retcode, String msg) {
        // Without a message the failure is silent and the current view stays.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refresh() {
        // Reruns the last search. Before any search keyword is empty, so this only shows the
        // prompt toast.
        search(keyword);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "资讯搜索";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
