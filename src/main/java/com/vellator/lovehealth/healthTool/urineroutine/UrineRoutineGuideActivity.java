/*
 * Shows a four-step urine test guide: a ViewPager of step pictures, a row of dot indicators, and a
 * step image kept in sync with the selected page. initViews builds the dots and the page
 * ImageViews from imgIdArray, then attaches GuidePagerAdapter. Each page change goes through
 * onPageSelected to setImageBackground, which recolors the dots and swaps the step image from
 * stepArray. Four buttons jump straight to pages 0 to 3, and the title bar offers back and share
 * actions.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.util.BitmapUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;

import java.util.List;

/**
 * 尿常规指南
 */

public class UrineRoutineGuideActivity extends BaseForegroundAdActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.vp_splash)
    ViewPager vpSplash;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    @BindView(R.id.btn_urine_guide_1)
    View btnUrineGuide1;
    @BindView(R.id.btn_urine_guide_2)
    View btnUrineGuide2;
    @BindView(R.id.btn_urine_guide_3)
    View btnUrineGuide3;
    @BindView(R.id.btn_urine_guide_4)
    View btnUrineGuide4;
    private List<View> views;
    private ViewPager vp;
    private UrineGuideAdapter vpAdapter;
    private ImageView[] tips;

    /**
     * The dot and page counts both come from imgIdArray, and stepArray is indexed by the same page
     * number, so stepArray needs at least as many entries as imgIdArray.
     */
    private int imgIdArray[] = {R.drawable.urine_image_1, R.drawable.urine_image_2, R.drawable.urine_image_3, R.drawable.urine_image_4};
    private int[] stepArray = {R.drawable.urine_step_1, R.drawable.urine_step_2, R.drawable.urine_step_3, R.drawable.urine_step_4};
    private ImageView[] mImageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_routine_course);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        textTitleCenter.setText(getString(R.string.urine_routine_guide_title));
        // The share icon is set only when the source app is "1"; the click listener below is
        // attached either way.
        if (HealthApplication.getSourceApp().equals("1")) {
            btnTitleRight.setBackgroundResource(R.drawable.share_normal);
        }
        vpAdapter = new UrineGuideAdapter(views, this);
        vp = (ViewPager) findViewById(R.id.vp_splash);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnUrineGuide1.setOnClickListener(this);
        btnUrineGuide2.setOnClickListener(this);
        btnUrineGuide3.setOnClickListener(this);
        btnUrineGuide4.setOnClickListener(this);
        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        // One dot per guide image; only dot 0 starts in the on state, matching the pager's initial
        // page.
        tips = new ImageView[imgIdArray.length];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.urine_guide_on);
            } else {
                tips[i].setBackgroundResource(R.drawable.urine_guide_off);
            }
            // Margins of 5 px on each side space the dots 10 px apart. These wrap-content params
            // are the ones addView applies, in place of the 10-by-10 params set above.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            group.addView(imageView, layoutParams);
        }
        //将图片装载到数组中
        mImageViews = new ImageView[imgIdArray.length];
        // Pages are built once here and reused by GuidePagerAdapter, which adds and removes these
        // same views instead of creating new ones.
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            mImageViews[i] = imageView;
            imageView.setBackgroundResource(imgIdArray[i]);
        }
        //设置Adapter
        vp.setAdapter(new GuidePagerAdapter());
        //设置监听，主要是设置点点的背景
        vp.setOnPageChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Entry point for other screens; it needs only a Context and passes no extras.
     */
    public static void action2UrineGuideActivity(Context context) {
        context.startActivity(new Intent(context, UrineRoutineGuideActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                UrineRoutineGuideActivity.this.finish();
                break;
            case R.id.btn_title_right:
                // Shares a link from ParameterUtil together with a bitmap made from a bundled
                // drawable, shown through the share dialog builder with fixed title and
                // description text.
                String url = ParameterUtil.getNdfCourseUrl();
                Bitmap bitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.urine_routin));
                new ShareVellaTor.Builder().setContext(UrineRoutineGuideActivity.this).setBusinType(ShareVellaTor.BusinType.SHARE_ACTIVITY).setShareImgType(ShareVellaTor.ShareImgType.TYPE_BITMAP).setTitle("慈云健康尿常规检测教程").setImgOfBitmap(bitmap).setUrl(url).setDesc("检测尿常规11项，就是这么方便快捷").build().show();
                break;
            // Each guide button jumps to its page. When the page actually changes, the pager calls
            // onPageSelected, which moves the dot and the step image.
            case R.id.btn_urine_guide_1:
                vp.setCurrentItem(0);
                break;
            case R.id.btn_urine_guide_2:
                vp.setCurrentItem(1);
                break;
            case R.id.btn_urine_guide_3:
                vp.setCurrentItem(2);
                break;
            case R.id.btn_urine_guide_4:
                vp.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPageSelected(int position) {
        // With four pages, positions run 0 to 3, so the modulo leaves them unchanged: position 2
        // selects dot 2 and stepArray[2].
        setImageBackground(position % mImageViews.length);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * 设置选中的tip的背景
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        // Only the dot at selectItems is set on and all others are reset off, so earlier
        // selections need no tracking.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.urine_guide_on);
            } else {
                tips[i].setBackgroundResource(R.drawable.urine_guide_off);
            }
        }
        image.setImageResource(stepArray[selectItems]);
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page name string returned to the base activity.
        return "尿大夫引导页";
    }

    /**
     * 通过实现PageAdapter来实现页面的初始化
     */
    public class GuidePagerAdapter extends PagerAdapter {
        /**
         * 获取数量
         */
        @Override
        public int getCount() {
            // The page count follows mImageViews, so it matches the dot count built from the same
            // array length.
            return mImageViews.length;
        }

        /* 移除一个给定位置的页面。适配器有责任从容器中移除这个视图
         * <<该函数已过时>>
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews[position]); // 移除。
        }


        /**
         * 这个方法用来实例化页卡
         */
        @Override
        public Object instantiateItem(View container, int position) { // 初始化
            ((ViewPager) container).addView(mImageViews[position]);// 加入
            // The ImageView itself serves as the page key, which is why isViewFromObject can
            // compare by identity.
            return mImageViews[position];
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            // A page view matches only the exact object returned from instantiateItem.
            return container == object;
        }

    }

    @Override
    protected boolean showForegroundAd() {
        // Answers the base activity's foreground-ad query with false for this screen.
        return false;
    }
}
