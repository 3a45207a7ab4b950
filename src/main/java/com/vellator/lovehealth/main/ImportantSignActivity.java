/*
 * Shows a vertical list of health-indicator records that the caller passes in through the
 * launching Intent. A caller starts it with action2ImportantSignActivity, which stores the records
 * under the "myHealth" extra. onCreate inflates the layout, binds the views, and then calls init.
 * init wires the back button and the title, attaches a RecyclerView with an ImportantSignAdapter,
 * and hands the extra's list to the adapter's myHealth field.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.adapter.ImportantSignAdapter;

import java.io.Serializable;
import java.util.List;

public class ImportantSignActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    private ImportantSignAdapter importantSignAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_sign);
        recyclerView = findViewById(R.id.recyclerview);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "重要健康指标";
    }

    private void init() {
        btnTitleLeft.setOnClickListener(this);
        this.textTitleCenter.setText(getString(R.string.mine_health_sign));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        importantSignAdapter = new ImportantSignAdapter(this);
        recyclerView.setAdapter(importantSignAdapter);
        // The cast is unchecked. A missing extra leaves myHealth null, and an extra that is not a
        // List throws ClassCastException here.
        importantSignAdapter.myHealth = (List) getIntent().getSerializableExtra("myHealth");
    }

    public static void action2ImportantSignActivity(Context context, Object myHealth) {
        Intent intent = new Intent(context, ImportantSignActivity.class);
        // The cast happens in the caller's process before the activity starts, so an argument that
        // is not Serializable throws ClassCastException here.
        intent.putExtra("myHealth", (Serializable) myHealth);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        // Opting into the base class's foreground ad for this screen.
        return true;
    }
}
