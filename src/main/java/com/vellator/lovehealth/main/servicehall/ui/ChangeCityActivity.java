/*
 * Shows a screen for picking a city: the header shows the current city, the list holds cities
 * loaded through ChangeCityLogic, and a letter sidebar scrolls the list. Callers start it with
 * actionToChangeCityActivity, and initialize reads that method's three extras back by the same
 * keys. initialize registers the activity as a ChangeCityObserver and then requests the list;
 * getCityListSuccess or getCityListFail then switch the MultiStateView and close the wait dialog.
 * Tapping a city passes the name to FindHmoLogic and finishes, so the choice travels through that
 * class rather than through an activity result.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.ChangeCityEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.adapter.CityListAdapter;
import com.vellator.lovehealth.main.servicehall.controller.ChangeCityLogic;
import com.vellator.lovehealth.main.servicehall.controller.FindHmoLogic;
import com.vellator.lovehealth.main.servicehall.observer.ChangeCityObserver;
import com.vellator.lovehealth.main.servicehall.observer.OnCityClickListener;
import com.gjiazhe.wavesidebar.WaveSideBar;

import java.util.ArrayList;

/**
 * 切换当前城市
 *
 */
public class ChangeCityActivity extends BaseForegroundAdActivity implements OnClickListener, ChangeCityObserver {
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;//返回
    @BindView(R.id.text_title_center)
    TextView tv_title_center;//标题

    @BindView(R.id.tv_city_name_hint)
    TextView tv_city_name_hint;//当前城市
    @BindView(R.id.tv_gps)
    TextView tv_gps;//gps图标

    @BindView(R.id.lv_city_list)
    ListView lv_city_list;//城市列表

    @BindView(R.id.side_bar)
    WaveSideBar side_bar;//首字母导航

    /**
     * The three city fields come from the launch extras and may be null or empty; initialize picks
     * the first non-empty one for the header.
     */
    private String mLocationCity;//gps定位的城市
    /**
     * Also overwritten when the user taps a city, just before the activity finishes.
     */
    private String mSelectedCity;
    private String mDefaultCity;
    private CityListAdapter cityListAdapter;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_city);
        ButterKnife.bind(this);

        initialize();
    }

    /**
     * The extra keys here must match the ones initialize reads, or the header falls back to a
     * later city or shows only the label.
     */
    public static void actionToChangeCityActivity(Activity from, String locationCity, String selectCity, String defaultCity) {
        Intent intent = new Intent();
        intent.setClass(from, ChangeCityActivity.class);
        intent.putExtra("locationCity", locationCity);
        intent.putExtra("selectedCity", selectCity);
        intent.putExtra("defaultCity", defaultCity);
        from.startActivity(intent);
    }

    /**
     * Sets the same view state as showActivity; the only difference is that this one opens the
     * wait dialog and the other closes it.
     */
    public void showLoading() {
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(this, true, "");
    }

    /**
     * Each state method other than showLoading also dismisses the wait dialog, so every reply path
     * closes the dialog that showLoading opened.
     */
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

    public void initialize() {
        mContext = this;
        btn_title_left.setOnClickListener(this);
        tv_title_center.setText(R.string.change_city);
        Intent intent = getIntent();
        mLocationCity = intent.getStringExtra("locationCity");
        mSelectedCity = intent.getStringExtra("selectedCity");
        mDefaultCity = intent.getStringExtra("defaultCity");
        // Precedence is selected, then located, then default city; for example, an empty selected
        // city with located city "A" shows "A" with the GPS icon visible, and no other branch
        // shows the icon.
        String city = "";
        if (!TextUtils.isEmpty(mSelectedCity)) {
            tv_gps.setVisibility(View.INVISIBLE);
            tv_city_name_hint.setText("当前城市：" + mSelectedCity);
            city = mSelectedCity;
        } else if (!TextUtils.isEmpty(mLocationCity)) {
            tv_city_name_hint.setText("当前城市：" + mLocationCity);
            tv_gps.setVisibility(View.VISIBLE);
            city = mLocationCity;
        } else if (!TextUtils.isEmpty(mDefaultCity)) {
            tv_gps.setVisibility(View.INVISIBLE);
            tv_city_name_hint.setText("当前城市：" + mDefaultCity);
            city = mDefaultCity;
        } else {
            tv_gps.setVisibility(View.INVISIBLE);
            tv_city_name_hint.setText("当前城市：");
        }

        // Every branch above starts the text with the label, so start is 0 and end is 5, the
        // label's length; only the label turns gray (102,102,102) and the city name keeps the
        // view's own color.
        SpannableString styledText = new SpannableString(tv_city_name_hint.getText().toString());
        int start = tv_city_name_hint.getText().toString().indexOf("当前城市：");
        int end = start + "当前城市：".length();
        styledText.setSpan(new ForegroundColorSpan(Color.rgb(102, 102, 102)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_city_name_hint.setText(styledText);
        // The final copy is what the anonymous listener and the adapter capture.
        final String cityName = city;

        cityListAdapter = new CityListAdapter(mContext, new ArrayList<>(), cityName,
                new OnCityClickListener() {
                    @Override
                    public void onCityClick(final String cName) {
                        mSelectedCity = cName;
                        FindHmoLogic.getInstance().fireChangeCitySuccess(cName);
                        finish();
                    }
                });
        lv_city_list.setAdapter(cityListAdapter);

        //首字母导航
        this.side_bar.setIndexItems("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
        this.side_bar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                CLog.d("WaveSideBar==", index);
                int position = cityListAdapter.getPositionForSection(index.charAt(0));
                CLog.d("position==", position + "");
                // When the adapter returns -1 for the letter, the list jumps to the top rather
                // than staying where it was.
                if (position != -1) {
                    lv_city_list.setSelection(position);
                } else {
                    lv_city_list.setSelection(0);
                }
            }
        });

        // The loading state is set first, and the observer is registered before the request, so a
        // reply that comes back at once still reaches this activity.
        showLoading();
        ChangeCityLogic.getInstance().addObserver(this);
        ChangeCityLogic.getInstance().getHmoCityList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the observer here stops ChangeCityLogic from keeping or calling this activity
        // after it is destroyed.
        ChangeCityLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        }
    }

    @Override
    public void getCityListSuccess(ChangeCityEntity changeCityEntity) {
        // A null or empty list shows the empty state, and the adapter keeps the empty list it was
        // created with.
        if (changeCityEntity.getData() != null && !changeCityEntity.getData().isEmpty()) {
            showActivity();
            cityListAdapter.refresh(changeCityEntity.getData());
        } else {
            showEmpty();
        }
    }

    @Override
    public void getCityListFail(int code, String message) {
        // The toast is skipped for a null or empty message, but the error state is shown in every
        // case.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
        showError();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "切换城市界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
