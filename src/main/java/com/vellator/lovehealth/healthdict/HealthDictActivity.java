/*
 * Shows the health dictionary home screen: four category images and a search bar that each open
 * another screen, plus a row of keyword buttons filled in from KeyWordsLogic. onCreate binds the
 * views and wires the clicks. It then registers this activity as an observer of the KeyWordsLogic
 * singleton and requests the keywords. The reply comes back through onGetKeywordSucc or
 * onGetKeywordFail. onDestroy unregisters the observer, and action2HealthDict is the static way to
 * open this screen.
 */
package com.vellator.lovehealth.healthdict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.KeyWordsEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.controller.KeyWordsLogic;
import com.vellator.lovehealth.healthdict.observer.KeyWordsObserver;
import com.vellator.lovehealth.view.FlowLayout;

/**
 * 健康词典
 */
public class HealthDictActivity extends BaseForegroundAdActivity implements View.OnClickListener, KeyWordsObserver{

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.iv_dict_phy)
    ImageView ivDictPhy;
    @BindView(R.id.iv_dict_disease)
    ImageView ivDictDisease;
    @BindView(R.id.iv_dict_common)
    ImageView ivDictCommon;
    @BindView(R.id.iv_dict_medicine)
    ImageView ivDictMedicine;
    @BindView(R.id.rl_dict_search)
    RelativeLayout rlDictSearch;
    @BindView(R.id.keyword_label)
    FlowLayout keywordLabel;

    /**
     * Holds this activity so the anonymous click listeners can pass it as the launch context.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_health_dict);
        // Views must be bound before initView, which sets listeners on the bound fields and would
        // hit null references otherwise.
        ButterKnife.bind(this);
        context = this;
        initView();
        // The observer is added before the request so the reply to the request below reaches this
        // activity.
        KeyWordsLogic.getInstance().addObserver(this);
        KeyWordsLogic.getInstance().getKeyWords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the KeyWordsLogic singleton from calling back into a destroyed
        // activity.
        KeyWordsLogic.getInstance().removeObserver(this);
    }

    private void initView(){
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(getString(R.string.title_dict));

        rlDictSearch.setOnClickListener(this);
        ivDictCommon.setOnClickListener(this);
        ivDictPhy.setOnClickListener(this);
        ivDictDisease.setOnClickListener(this);
        ivDictMedicine.setOnClickListener(this);
    }

    /**
     * 进入健康词典
     *
     * @param context
     */
    public static void action2HealthDict(Context context) {
        Intent intent = new Intent(context, HealthDictActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            /** 返回 */
            case R.id.btn_title_left:

                finish();

                break;

            case R.id.iv_dict_common:
                ExpertLibraryActivity.action2ExpertLibrary(context, 0,"");
                break;

            case R.id.rl_dict_search:
                // Opens search with no preset text; the keyword buttons below pass the same
                // trailing argument 0, but with their keyword as the text.
                DictSearchActivity.actionToDictSearchActivity(context, "", 0);
                break;

            /** 查看健康词典下所有搜索词 */
            case R.id.btn_dict_label:

                break;

            case R.id.iv_dict_phy:
                PhyLibraryActivity.action2PhyLibrary(context);
                break;
            case R.id.iv_dict_disease:
                DiseaseLibraryActivity.action2DiseaseLibrary(context);
                break;
            case R.id.iv_dict_medicine:
                MedicineLibraryActivity.action2MedicineLibraryActivity(context);
                break;
            default:
                break;
        }

    }

    @Override
    public void onGetKeywordSucc(final KeyWordsEntity result) {
        // Made visible again here because onGetKeywordFail hides it.
        keywordLabel.setVisibility(View.VISIBLE);
        LayoutInflater mInflater = LayoutInflater.from(this);
        //清空已有textview
        keywordLabel.removeAllViews();
        // Adds one button per keyword, in list order; for example, three keywords give three
        // buttons tagged 0, 1 and 2.
        for (int i = 0; i < result.getData().size(); i++) {
            Button btn = (Button) mInflater.inflate(R.layout.label_key_word,
                    keywordLabel, false);
            btn.setTag(i);

            // The loop counter is copied into a final local so each listener captures the index of
            // its own keyword.
            final int finalI = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DictSearchActivity.actionToDictSearchActivity(context, result.getData().get(finalI).getName(), 0);
                }
            });
            btn.setText(result.getData().get(i).getName());
            keywordLabel.addView(btn);
        }
    }

    @Override
    public void onGetKeywordFail(int retCode, String retMsg) {
        // Hides the keyword area; buttons from an earlier success stay in it but are not shown.
        keywordLabel.setVisibility(View.GONE);
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page name returned to the base class's page-name hook.
        return "健康词典页面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Asks the base class to show its foreground ad on this screen.
        return true;
    }
}
