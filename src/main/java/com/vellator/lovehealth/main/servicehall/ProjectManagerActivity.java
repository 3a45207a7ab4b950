package com.vellator.lovehealth.main.servicehall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.ProjectManagerEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.adapter.ProjectManagerAdapter;
import com.squareup.picasso.Picasso;

/**
 * 专科项目：头图与该专科下本机构的医生团队，团队的擅长标签按给定颜色显示，点标签进入团队介绍
 */
public class ProjectManagerActivity extends BaseForegroundAdActivity {

    /**
     * Kept in fields because load() reads them again on the background thread.
     */
    private String specialtyId;
    private String hmoId;
    private ProjectManagerAdapter adapter;

    /**
     * 颜色为 "#RRGGBB" 形式：btnColor 为标题栏颜色，labelColor、txtColor 为擅长标签的底色与文字色
     */
    public static void action2ProjectManagerActivity(Context context, String specialtyId, String hmoId, String name, String headerImg,
                                                     String btnColor, String labelColor, String txtColor) {
        // Each color must be a string Color.parseColor accepts when non-empty, or onCreate throws
        // while parsing it.
        Intent intent = new Intent(context, ProjectManagerActivity.class);
        intent.putExtra("specialtyId", specialtyId);
        intent.putExtra("hmoId", hmoId);
        intent.putExtra("name", name);
        intent.putExtra("headerImg", headerImg);
        intent.putExtra("btnColor", btnColor);
        intent.putExtra("labelColor", labelColor);
        intent.putExtra("txtColor", txtColor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_manager);
        Intent intent = getIntent();
        specialtyId = intent.getStringExtra("specialtyId");
        hmoId = intent.getStringExtra("hmoId");
        ((TextView) findViewById(R.id.text_title_center)).setText(intent.getStringExtra("name"));
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String btnColor = intent.getStringExtra("btnColor");
        // A missing or empty btnColor keeps the title bar color from the layout.
        if (!TextUtils.isEmpty(btnColor)) {
            findViewById(R.id.rl_project_title).setBackgroundColor(Color.parseColor(btnColor));
        }
        String headerImg = intent.getStringExtra("headerImg");
        // With no header image, the layout's own image stays. Otherwise the logo shows until the
        // download arrives.
        if (!TextUtils.isEmpty(headerImg)) {
            Picasso.get().load(headerImg).placeholder(R.drawable.hmo_logo).into((ImageView) findViewById(R.id.iv_project_header));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_project);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Note the argument order: txtColor comes before labelColor here, unlike the launcher. The
        // adapter must exist before load() because onFore refreshes it.
        adapter = new ProjectManagerAdapter(this, specialtyId, intent.getStringExtra("txtColor"), intent.getStringExtra("labelColor"));
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        new BackForeTask(true) {
            ProjectManagerEntity result = null;

            @Override
            public void onBack() {
                // Runs off the UI thread. A null result stands for a failed request.
                result = ProtocolImpl.getInstance().getProjectManagerList(specialtyId, hmoId);
            }

            @Override
            public void onFore() {
                // A null result shows the network error text. A nonzero retcode shows the server's
                // message, if it has one. In both cases the list stays as it was.
                if (result == null || result.getRetcode() != 0) {
                    String msg = result == null ? getString(R.string.str_network_error_msg) : result.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(ProjectManagerActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Each successful response replaces the cached token before the list is shown.
                HealthApplication.mUserCache.setToken(result.getToken());
                adapter.refresh(result.data);
            }
        };
    }

    @Override
    protected String getBaiduCountPageName() {
        return "专科项目页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
