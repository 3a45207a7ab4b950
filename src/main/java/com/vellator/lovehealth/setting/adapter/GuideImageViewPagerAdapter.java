/*
 * Feeds a ViewPager with round logo images for a list of organization records and lets it scroll
 * without end: with two or more records getCount reports Integer.MAX_VALUE and getItem maps any
 * page position back onto the list by modulo. Each page is a CircleImageView that carries its
 * OrganizInfo as its tag, and onClick reads that tag to open the record's URL in
 * OrganizWebViewActivity. When the list is empty, the single page shows a built-in logo with a
 * default record.
 */
package com.vellator.lovehealth.setting.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.OrganizInfo;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.OrganizWebViewActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @Description 机构信息展示页
 *   支持无限循环
 */
public class GuideImageViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * This is the list object the caller passed in, not a copy; refresh clears and refills it in
     * place.
     */
    private ArrayList<OrganizInfo> headList;

    public GuideImageViewPagerAdapter(Context applicationContext, ArrayList<OrganizInfo> headList) {
        this.mContext = applicationContext;
        this.headList = headList;
    }

    public void refresh(ArrayList<OrganizInfo> homeList) {
        if (getSize() != 0) {
            headList.clear();
        }
        headList.addAll(homeList);
        notifyDataSetChanged();
    }

    public OrganizInfo getItem(int position) {
        if (getSize() == 0) {
            return null;
        }
        // Position 7 with 3 records maps to record 1, so pages repeat the list in a cycle.
        return headList.get(position % getSize());
    }

    public int getSize() {
        return headList.size();
    }

    @Override
    public int getCount() {
        int size = getSize();
        return size == 0 || size == 1? 1 : Integer.MAX_VALUE;

    }

    /**
     * 判断是否要复用
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ViewPager vp = (ViewPager) view;
        final OrganizInfo info = getItem(position);
        CircleImageView imageView;
        if (info != null) {
            imageView = new CircleImageView(mContext);
            imageView.setImageResource(R.drawable.load_before_big);

            ImageLoader.getInstance().displayImage(info.getLogo(), imageView);
            imageView.setTag(info);
            imageView.setOnClickListener(this);
            vp.addView(imageView);
        } else {
            imageView = new CircleImageView(mContext);
            imageView.setImageResource(R.drawable.vellator_logo);
            OrganizInfo  defaultInfo=new OrganizInfo();
            defaultInfo.setName(HealthApplication.getContext().getString(R.string.organition_default));
            defaultInfo.setUrl("http://static.example/staticpage/org/default-info.html");
            imageView.setTag(defaultInfo);
            imageView.setOnClickListener(this);
            vp.addView(imageView);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE tells the ViewPager that every existing page is stale, so after refresh
        // all pages are destroyed and rebuilt from the new list.
        return POSITION_NONE;
    }
    @Override
    public void onClick(View view) {
        // Both branches of instantiateItem set an OrganizInfo tag before attaching the click
        // listener, including the empty-list default, so the cast finds a record here.
        OrganizInfo info = (OrganizInfo) view.getTag();
        OrganizWebViewActivity.actionToOrganizWebViewActivity(mContext,info.getUrl());

    }
}
