/*
 * Shows the report photos passed in the Intent as a swipeable full-screen pager, with a page
 * counter, a fade between pages and a button that saves the current photo. onCreate reads the
 * "items" list and the starting "position" extra, then hands the list to AutoPhotos. AutoPhotos
 * supplies the pager adapter, and its callback reports whether an image loaded, which shows or
 * hides the save area. Saving asks AutoPhotos for the current page's file, copies it with
 * FileUtil.savePic, and then broadcasts a media scan. onDestroy releases AutoPhotos and empties
 * the list.
 */
package com.sydevex.report.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.AutoPhotos;
import com.sydevex.baseframework.view.common.StrongViewPager;
import com.sydevex.report.R;

import java.io.File;
import java.util.ArrayList;

public class ExaminationPhotoDescription extends BaseForegroundAdActivity {
    private AutoPhotos mAutoPhotos;
    private StrongViewPager mViewPager;
    /**
     * Comes from the "items" extra; it also sets the counter's total and is emptied in onDestroy.
     */
    private ArrayList<PictureReportImageItem> lists;
    private Button saveImg;
    private TextView picturesNum;
    /**
     * Index of the first page shown; it is 0 when the Intent has no "position" extra.
     */
    private int position;
    private RelativeLayout saveImgLinearLayout;

    @Override
    protected String getBaiduCountPageName() {
        return "报告照片详情页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // mAutoPhotos is created in onCreate, so this line relies on onCreate having reached that
        // point.
        mAutoPhotos.destory();
        if (lists != null) {
            lists.clear();
            lists = null;
        }
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // The unchecked cast needs the extra to be an ArrayList of PictureReportImageItem.
            lists = (ArrayList<PictureReportImageItem>) mIntent.getSerializableExtra("items");
            position = mIntent.getIntExtra("position", 0);
        }

        setContentView(R.layout.activity_examination_photo_description);
        mViewPager = (StrongViewPager) findViewById(R.id.photo_pager);
        saveImg = (Button) findViewById(R.id.save);
        picturesNum = (TextView) findViewById(R.id.pictures_num);
        saveImgLinearLayout = (RelativeLayout) findViewById(R.id.save_layout);
        mAutoPhotos = new AutoPhotos(lists, this, new AutoPhotos.IsLoadSuccessfulListener() {
            @Override
            public void isLoadSuccessfulImage(boolean isLoadSuccessful) {
                if (isLoadSuccessful) {
                    saveImgLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the save area's space in the layout, so the
                    // page does not shift when an image fails.
                    saveImgLinearLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page object can be null, or have no file path yet; in either case the click
                // does nothing and shows no message.
                AutoPhotos.PhotoPager mPhotoPager = mAutoPhotos.getPhotoPager(mViewPager.getCurrentItem());
                if (mPhotoPager != null && mPhotoPager.getFilePath() != null) {
                    String oPath = mPhotoPager.getFilePath();
                    // savePic reports success as a boolean, and the toast shows the destination as
                    // FILE_PATH followed by the photo's file name.
                    if (FileUtil.savePic(oPath, mPhotoPager.getFileName(oPath))) {
                        Toast.makeText(ExaminationPhotoDescription.this, "图片保存至"
                                + LoveHealthConstant.FILE_PATH
                                + mPhotoPager.getFileName(oPath), Toast.LENGTH_SHORT).show();
                        // From API 19 the scan request names the FILE_PATH directory. Older
                        // versions instead announce the whole external storage root as mounted,
                        // which asks for a rescan of it.
                        if (Build.VERSION.SDK_INT >= 19) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            File file = new File(LoveHealthConstant.FILE_PATH);
                            Uri contentUri = Uri.fromFile(file);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                        } else {
                            sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_MOUNTED,
                                    Uri.parse("file://"
                                            + Environment.getExternalStorageDirectory())));
                        }
                    } else {
                        Toast.makeText(ExaminationPhotoDescription.this, "保存失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

        // PhotoAdapter is an inner class, so it must be created through this AutoPhotos instance
        // and serves that instance's pages.
        AutoPhotos.PhotoAdapter mPhotoAdapter = mAutoPhotos.new PhotoAdapter();
        mViewPager.setAdapter(mPhotoAdapter);
        // The start page is set after the adapter, so the index refers to pages that exist.
        mViewPager.setCurrentItem(position);
        // The counter is 1-based: a start position of 0 with five photos shows "1/5".
        picturesNum.setText((position + 1) + "/" + lists.size());

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                picturesNum.setText((position + 1) + "/" + lists.size());
                // Each selection posts its own delayed task on a new Handler, so loading starts
                // 500 ms after selection rather than during the swipe. Fast swipes queue one load
                // for each page selected.
                Handler myHandler = new Handler();
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Here position is the selected page passed to onPageSelected, not the
                        // field holding the start page.
                        mAutoPhotos.getPhotoPager(position).initPhotoData();
                    }
                }, 500);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @SuppressLint("NewApi")
            @Override
            public void transformPage(View page, float position) {
                // position is the page's offset from the centre in page widths: 0 is centred, and
                // -1 or 1 is one full width away. Within that range alpha falls linearly, so -0.25
                // and 0.25 both give 0.75; farther pages stay fully opaque.
                if (position < -1) {
                    page.setAlpha(1);
                } else if (position <= 0) {
                    page.setAlpha(1 - Math.abs(position));
                } // (0,1]
                else if (position <= 1) {
                    page.setAlpha(1 - position);
                } // (1,+Infinity]
                else {
                    page.setAlpha(1);
                }
            }
        });

    }
}
