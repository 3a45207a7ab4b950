/*
 * Shows a grid of sport types over a background image read from a file path, then reports the
 * tapped cell's index to ChooseSportTypeLogic and closes. Callers start it through
 * action2ChooseSport, which stores the path under the "file" extra that initData reads back.
 * onCreate must run initData before initBackGround and initGridView, because both use the path and
 * the name array that it loads.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.util.ImgUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.BlurLinearLayout;

/**
 * Description:选择运动类型
 */

public class ChooseSportTypeActivity extends BaseForegroundAdActivity {

    private ChooseSportTypeAdapter chooseSportTypeAdapter;

    @BindView(R.id.grid_choose_sport_type)
    GridView gridChooseSportType;

    @BindView(R.id.btn_tool_close)
    Button btnToolClose;
    private String[] project_names;
    /**
     * Eleven drawable ids in grid order. The reported value is the cell position, so reordering
     * this array or the name array changes which index a given sport produces.
     */
    private int[] imageIds = {R.drawable.item_grid_walk, R.drawable.item_grid_run, R.drawable.item_grid_ride,
            R.drawable.item_grid_skip, R.drawable.item_grid_swimming, R.drawable.item_grid_balls,
            R.drawable.item_grid_taiji, R.drawable.item_grid_yoga, R.drawable.item_grid_gymnastics, R.drawable.item_grid_power,
            R.drawable.item_grid__household};
    private String filePath;

    @BindView(R.id.root_choose_sport)
    BlurLinearLayout rootChooseSport;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sport_type);
        // Binding has to come after setContentView so the annotated views can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        initData();
        initBackGround();
        initGridView();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    void initData() {
        filePath = getIntent().getStringExtra("file");
        // The names come from the project_names string array and are handed to the adapter
        // together with imageIds.
        project_names = getResources().getStringArray(R.array.project_names);
    }

    void initBackGround() {
        // BitmapFactory.decodeFile returns null when the path is null or the file cannot be
        // decoded. The result goes straight to ImgUtil with the factor 0.3f.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        Bitmap bitmapScale = ImgUtil.getScaledBitmap(bitmap, 0.3f);

        final Drawable bgDrawable = new BitmapDrawable(bitmapScale);
        rootChooseSport.setBackgroundDrawable(bgDrawable);
    }

    void initGridView() {
        chooseSportTypeAdapter = new ChooseSportTypeAdapter(ChooseSportTypeActivity.this, imageIds, project_names);
        gridChooseSportType.setAdapter(chooseSportTypeAdapter);
        btnToolClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseSportTypeActivity.this.finish();
            }
        });

        gridChooseSportType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the raw grid position to the logic singleton, for example 1 for the
                // second cell, and then closes without setting a result.
                ChooseSportTypeLogic.getInstance().onChooseSportTypeSuccess(position);
                ChooseSportTypeActivity.this.finish();
            }
        });

    }


    public static void action2ChooseSport(Activity activity, String filePath) {
        Intent intent = new Intent(activity, ChooseSportTypeActivity.class);
        // This key must match the one read in initData, or filePath ends up null.
        intent.putExtra("file", filePath);
        activity.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "选择运动类型界面";
    }
}
