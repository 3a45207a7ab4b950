package com.vellator.lovehealth.main.servicehall.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.FindHmoEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.adapter.HmoListAdapter;
import com.vellator.lovehealth.main.servicehall.controller.FindHmoLogic;
import com.vellator.lovehealth.main.servicehall.observer.FindHmoObserver;

import java.util.ArrayList;

/**
 * 找医院：按城市列出医疗机构，可切换城市；选中一家即关注它，从找医院页进入时随后关闭该页
 */
public class FindHmoFragment extends Fragment implements FindHmoObserver {

    private boolean fromActivity;
    private String cityName = "";
    private TextView tvCity;
    private HmoListAdapter adapter;

    public static FindHmoFragment newInstance(boolean fromActivity) {
        FindHmoFragment fragment = new FindHmoFragment();
        Bundle args = new Bundle();
        args.putBoolean("fromActivity", fromActivity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments count as false.
        fromActivity = getArguments() != null && getArguments().getBoolean("fromActivity");
        View view = inflater.inflate(R.layout.fragment_find_hmo, container, false);
        tvCity = (TextView) view.findViewById(R.id.tv_hmo_city);
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current city goes in as all three arguments. An empty name is the "全部"
                // state.
                ChangeCityActivity.actionToChangeCityActivity(getActivity(), cityName, cityName, cityName);
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.lv_hmo);
        adapter = new HmoListAdapter(getActivity(), new ArrayList<FindHmoEntity.HmoItem>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                FindHmoEntity.HmoItem item = (FindHmoEntity.HmoItem) adapter.getItem(position);
                // Choosing an item only records the attention hmo id. The host closes only when
                // this fragment sits inside the find-hospital activity.
                HealthApplication.mUserCache.setAttentionHmoId(item.getHmoId());
                if (fromActivity) {
                    getActivity().finish();
                }
            }
        });
        // Registered before the first request so its answer reaches this fragment. Removed in
        // onDestroyView to pair with this call.
        FindHmoLogic.getInstance().addObserver(this);
        showCity();
        // The first query uses an empty city name, i.e. all cities.
        FindHmoLogic.getInstance().getHmoList(cityName, "", "");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FindHmoLogic.getInstance().removeObserver(this);
    }

    private void showCity() {
        tvCity.setText("当前城市：" + (TextUtils.isEmpty(cityName) ? "全部" : cityName) + "  切换");
    }

    @Override
    public void getHmoListSuccess(FindHmoEntity findHmoEntity) {
        adapter.refresh(findHmoEntity.getData());
    }

    /**
     * 17 表示该城市没有机构，消息中是有机构的城市，改按它查询
     */
    @Override
    public void getHmoListFail(int code, String message) {
        // The inequality check stops an endless loop if code 17 names the city just queried.
        if (code == 17 && !TextUtils.isEmpty(message) && !message.equals(cityName)) {
            changeCitySuccess(message);
        } else if (getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void changeCitySuccess(String cityName) {
        // The field must be set before showCity() and the reload, since both read it.
        this.cityName = cityName;
        showCity();
        FindHmoLogic.getInstance().getHmoList(cityName, "", "");
    }
}
