/*
 * A SmartRefreshLayout pull-to-refresh header made of a vertical LinearLayout holding a GIF and a
 * status text. The refresh layout calls onStateChanged as the user pulls, releases and refreshes,
 * and the text shows the matching prompt. onFinish sets the success or failure text and returns
 * how long the header stays up. The other interface callbacks are left empty, so the GIF and
 * layout never change with drag progress.
 */
package com.vellator.lovehealth.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import pl.droidsonroids.gif.GifImageView;

@SuppressLint("RestrictedApi")
public class CustomHeader extends LinearLayout implements RefreshHeader {

    private TextView mHeaderText;
    private GifImageView gifImageView;

    /**
     * 0 is a fully transparent color, so the header shows whatever is behind it.
     */
    private int mBgColor = 0;

    public CustomHeader(Context context) {
        super(context);
        initView(context);
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Safe to call right after construction: every constructor runs initView, which creates
     * mHeaderText.
     */
    public void setHeaderTextColor(int color) {
        mHeaderText.setTextColor(color);
    }

    public void setHeaderTextVisibility(int visibility) {
        mHeaderText.setVisibility(visibility);
    }

    private void initView(Context context) {

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // Reads mBgColor while the constructor is still running; the field initializer has already
        // set it to 0 by then.
        setBackgroundColor(mBgColor);

        gifImageView = new GifImageView(context);

        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(Color.parseColor("#999999"));
        mHeaderText.setPadding(0, 0, 0, DensityUtil.dp2px(10));
        // The size passes through the base framework's sp2px, while the paddings and margins use
        // the refresh library's dp2px.
        mHeaderText.setTextSize(com.sydevex.baseframework.util.DensityUtil.sp2px(11, 1));

        gifImageView.setBackgroundResource(R.drawable.refresh_loading);
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The GIF is added first, at a fixed 45dp by 66dp, so it sits above the text in the
        // vertical layout.
        addView(gifImageView, DensityUtil.dp2px(45), DensityUtil.dp2px(66));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = DensityUtil.dp2px(2);
        addView(mHeaderText, lp);
        // The header is never shorter than 90dp.
        setMinimumHeight(DensityUtil.dp2px(90));

    }

    @NonNull
    @Override
    public View getView() {
        // The refresh layout adds this header view itself.
        return this;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style makes the header move along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            mHeaderText.setText("刷新完成");
        } else {
            mHeaderText.setText("刷新失败");
        }
        // The returned 500 is the delay in milliseconds before the layout closes the header, so
        // the result text stays visible for that long.
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed here leave the text as it was; None and PullDownToRefresh share the
        // pull prompt.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉开始刷新");
                break;
            case Refreshing:
                mHeaderText.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放立即刷新");
                break;
        }
    }
}
