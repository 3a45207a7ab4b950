/*
 * Lets the user pick photos from a paged grid and hands the picks back to the screen that started
 * it. onCreate reads the size and canChangePhoto extras. init then binds the views, adapter and
 * scroll listener and asks BitmapUtils for the album page at offset 0, which comes back through
 * onPhotoLoaded. execute, the AutoLoadListener callback, moves the offset on by 60 and marks the
 * next delivery as an append. onImageSelected and save share the images map, and save returns its
 * entries with result code 100.
 */
package com.sydevex.report.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.util.AutoLoadListener;
import com.sydevex.baseframework.util.AutoLoadListener.AutoLoadCallBack;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.R;
import com.sydevex.report.adapter.ChooseImageAdapter;
import com.sydevex.report.observer.OnImageSelectListener;
import com.sydevex.report.observer.PhotosCallBack;
import com.sydevex.report.util.BitmapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class ChooseImageActivity extends BaseForegroundAdActivity implements OnClickListener, PhotosCallBack, OnImageSelectListener, AutoLoadCallBack {

    /**
     * Set to this in onCreate and passed to the adapter and BitmapUtils.
     */
    private Context mContext;

    private TextView titleCenter, btnLeft, btnRight;
    private GridView gridView;

    /** 预览图片集合 */
    private ArrayList<PictureReportImageItem> items = new ArrayList<>();
    /** 需要选择的图片数量*/
    private int size;
    /** 适配器*/
    private ChooseImageAdapter mAdapter;
    /** 选中的照片是否可以切换  默认为FALSE */
    private boolean canChangePhoto = false;


    /**
     * Selections keyed by grid position; the TreeMap keeps keys ascending, so save returns photos
     * in grid order whatever the tap order, and picking a position again overwrites its entry.
     */
    @SuppressLint("UseSparseArrays")
    TreeMap<Integer, PictureReportImageItem> images = new TreeMap<>();


    /** 是否为滚动到底部后的加载更多 */
    private boolean isLoad = false;


    /**
     * Album offset passed to BitmapUtils.getPhotoAlbum: 0 on the first load, then 60, 120 and so
     * on as execute runs.
     */
    private int position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since init looks up views with findViewById.
        setContentView(R.layout.activity_chooseimage);
        mContext = this;
        Intent info = getIntent();
        // A missing extra gives 0, so the first pick already reaches the limit and disables
        // further picks.
        size = info.getIntExtra("size", 0);
        // Defaults to false; when true, each new pick clears earlier ones, so at most one stays
        // selected.
        canChangePhoto = info.getBooleanExtra("canChangePhoto", false);
        init();
    }

    void init() {
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnRight = (TextView) findViewById(R.id.btn_title_right);
        gridView = (GridView) findViewById(R.id.gridView);
        btnRight.setText(getString(R.string.complete));

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        mAdapter = new ChooseImageAdapter(mContext, this,canChangePhoto);
        gridView.setAdapter(mAdapter);
        AutoLoadListener autoLoadListener = new AutoLoadListener(this);
        gridView.setOnScrollListener(autoLoadListener);
        // The counter shows picked/limit, for example 0/3 before any pick.
        titleCenter.setText("0/"+size);

        // The first delivery replaces the grid contents rather than appending.
        isLoad = false;
        BitmapUtils.getPhotoAlbum(mContext, position, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            back();
        } else if (id == R.id.btn_title_right) {
            save();
        }
    }

    @Override
    public void onPhotoLoaded(List<PictureReportImageItem> imageItems) {

        // A null or empty page, such as one past the album's end, changes nothing.
        if(imageItems==null||imageItems.size()==0){

            return;
        }
        // isLoad stays true after the first execute, so every later page appends to both items and
        // the adapter, keeping their positions aligned for onImageSelected.
        if (isLoad) {
            items.addAll(imageItems);
            mAdapter.add(imageItems);
        } else {
            items = (ArrayList<PictureReportImageItem>) imageItems;
            mAdapter.setData(imageItems);
        }


    }

    @Override
    public void onImageSelected(int position, boolean select) {
        // Example with size 3: picking positions 5 then 2 gives keys {2, 5} and a title of 2/3.
        // Picking 7 reaches 3/3 and disables selection, and unpicking 5 enables it again.
        if (select) {
            if(canChangePhoto) {
                // Single-pick mode drops the earlier choice before storing the new one, so the
                // count never goes above one.
                images.clear();
            }
            images.put(position, items.get(position));
        } else {
            // Removing a position that was never picked leaves the map unchanged.
            images.remove(position);
        }

        titleCenter.setText(images.size() + "/" + size);

        if (images.size() >= size) {
            mAdapter.setSelectAble(false);
        } else {
            mAdapter.setSelectAble(true);
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives no items extra.
     */
    void back() {
        finish();
    }

    void save() {

        ArrayList<PictureReportImageItem> selectedPhotos = new ArrayList<PictureReportImageItem>();
        // Keys come out in ascending position, so selectedPhotos follows grid order; with nothing
        // picked an empty list is sent.
        Iterator<Integer> iterator = images.keySet().iterator();
        while (iterator.hasNext()) {
           selectedPhotos.add(images.get(iterator.next()));
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", selectedPhotos);
        intent.putExtras(bundle);
        // The caller reads the photos from the items extra under result code 100.
        this.setResult(100, intent);
        finish();
    }

    @Override
    public void execute() {
        // Set before the request so that the page arriving in onPhotoLoaded is appended.
        isLoad = true;
        // Each page starts 60 items further on: 60, 120, 180.
        position += 60;
        BitmapUtils.getPhotoAlbum(mContext, position, this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "图片选择页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
