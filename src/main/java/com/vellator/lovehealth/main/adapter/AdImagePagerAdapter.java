/*
 * Supplies the pages of a banner pager of ad images. The constructor copies the given items and
 * pads them with the last item in front and the first at the back, so N items give N+2 pages. Each
 * page is a new rounded, center-cropped image view, loaded from its item's image URL and tagged
 * with its padded index. A tap reads that index back and opens ActDetailActivity with that entry's
 * link.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.acts.ActDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<DistrictImgEntity.DistrictImgItem.DistrictImgDetail> mList;
    private RelativeLayout.LayoutParams headerLayoutParams;

    public AdImagePagerAdapter(Context context, ArrayList<DistrictImgEntity.DistrictImgItem.DistrictImgDetail> mList, int headerImgHeight) {
        this.context = context;
        this.mList = new ArrayList<>();
        this.mList.addAll(mList);
        //末尾加上第一张，第一张上最后一张
        this.mList.add(0, mList.get(mList.size() - 1));
        this.mList.add(mList.get(0));
        // Every page view reuses this one params object: full width, the given pixel height and
        // 15dp side margins.
        headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerImgHeight);
        headerLayoutParams.setMargins(DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15), 0);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RoundAngleImageView view = new RoundAngleImageView(context);
        view.setRoundHeight(DensityUtil.dip2px(context,5));
        view.setRoundWidth(DensityUtil.dip2px(context,5));
        view.setLayoutParams(headerLayoutParams);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setBackgroundResource(R.drawable.load_before_big);
        ImageLoader.getInstance().displayImage(mList.get(position).getImg_url(), view);
        view.setTag(position);
        view.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        DistrictImgEntity.DistrictImgItem.DistrictImgDetail data = mList.get(position);
        ActDetailActivity.action2ActivityDetail(context, data.getUrl(),0,false);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and rebuild every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
