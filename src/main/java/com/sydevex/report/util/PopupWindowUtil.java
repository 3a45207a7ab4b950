/*
 * Builds vertical popup menus from PlanTypeItem lists and shows them as PopupWindows placed
 * relative to an anchor view. Every row is tagged with its list index and routes clicks to this
 * class, which forwards the row and the popup to the OnPopupClickListener given at construction.
 * The popupWindow field is replaced by each show call, so a click always reports the most recently
 * shown popup. showActionWindowHasNum dims the host activity through darkenBackground, and both a
 * row click and dismissal set the window alpha back to 1.
 */
package com.sydevex.report.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PlanTypeItem;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.report.R;

import java.util.List;

/**
 * One instance serves one activity; its window is the one dimmed, and its resources size and
 * position the popups.
 */
public class PopupWindowUtil<T> implements View.OnClickListener {

    /**
     * Receives every row click; no null check is made before calling it.
     */
    private OnPopupClickListener onPopupClickListener;

    private Activity context;

    /**
     * Holds the popup from the latest show call; onClick hands it to the listener so the listener
     * can dismiss it.
     */
    PopupWindow popupWindow;

    int width = 0;
    /**
     * Selects the horizontal margin and vertical overlap in showActionWindow: 1 and 3 have their
     * own margin resources and offsets, and any other value uses half the default margin.
     */
    private int type = 1;
    /**
     * Window alpha applied while a popup with counts is shown.
     */
    private float alpha = 0.4f;

    public PopupWindowUtil(Activity context, OnPopupClickListener onPopupClickListener, int type) {
        this.context = context;
        this.onPopupClickListener = onPopupClickListener;
        this.type = type;

    }

    /**
     * Right-aligns the popup to the screen edge, minus a margin, just below the anchor.
     */
    public void showActionWindow(View v, List<PlanTypeItem> mReportTypes) {
        int[] location = new int[2];
        int width = context.getResources().getDimensionPixelOffset(R.dimen.popupWindow_width);
        // The screen position of the anchor is read before layout so that y can be derived from
        // its top edge.
        v.getLocationOnScreen(location); // 获取当前View的位置
        View view = getView(context, mReportTypes);
        popupWindow = new PopupWindow(view, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Giving the popup a background drawable lets outside touches dismiss it on older platform
        // versions; focusable and outside-touchable alone are not enough there.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        if (type == 1) {
            // For example, with a 1080 px display, a 300 px popup and a 20 px margin, x = 1080 -
            // 300 - 20 = 760. The y value places the popup 20 px up into the bottom of the anchor.
            int x = (int) (widthPixels - popupWindow.getWidth() - context.getResources().getDimension(R.dimen.popupWindow_margin));
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, (location[1] + v.getHeight() - 20)); // 设置弹出窗口View的位置（x,y）
        } else if (type == 3) {
            int x = (int) (widthPixels - popupWindow.getWidth() - context.getResources().getDimension(R.dimen.popupWindow_margin_evaluation));
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, (location[1] + v.getHeight() - 9)); // 设置弹出窗口View的位置（x,y）
        } else {
            // Only half of the default margin is subtracted here, so this popup sits closer to the
            // right edge than in type 1.
            int x = (int) (widthPixels - popupWindow.getWidth() - context.getResources().getDimension(R.dimen.popupWindow_margin) / 2);
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, (location[1] + v.getHeight())); // 设置弹出窗口View的位置（x,y）
        }
    }

    /**
     * Does the same job as showActionWindow but always uses a 10 dp right margin and the bottom of
     * the anchor as y, with no type-based cases. It returns the popup so the caller can dismiss it
     * directly.
     */
    public PopupWindow showActionWindow(View v, List<PlanTypeItem> mReportTypes, int i) {
        int[] location = new int[2];
        int width = context.getResources().getDimensionPixelOffset(R.dimen.popupWindow_width);
        v.getLocationOnScreen(location); // 获取当前View的位置
        View view = getView(context, mReportTypes);
        popupWindow = new PopupWindow(view, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (ScreenUtils.getScreenWidth(v.getContext()) - popupWindow.getWidth() - DensityUtil.dip2px(context, 10))
                , (location[1] + v.getHeight()));
        return popupWindow;
    }

    /**
     * Shows rows that carry a count badge and dims the activity window until the popup is
     * dismissed or a row is clicked.
     */
    public void showActionWindowHasNum(View v, List<PlanTypeItem> mReportTypes) {
        int[] location = new int[2];
        int width = context.getResources().getDimensionPixelOffset(R.dimen.popupWindow_width);
        v.getLocationOnScreen(location); // 获取当前View的位置
        View view = getViewHasNum(context, mReportTypes);
        // A one-row list gets a fixed 40 dp height instead of WRAP_CONTENT.
        if (mReportTypes.size() == 1) {
            popupWindow = new PopupWindow(view, width, DensityUtil.dip2px(context, 40));
        } else
            popupWindow = new PopupWindow(view, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (ScreenUtils.getScreenWidth(v.getContext()) - popupWindow.getWidth() - DensityUtil.dip2px(context, 10))
                , (location[1] + v.getHeight())); // 设置弹出窗口View的位置（x,y）

        // Dismissal by an outside touch or by the back key restores full window opacity; without
        // this the activity would stay dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        // Dimming is applied after showAtLocation, so it takes effect once the popup is on screen.
        darkenBackground(alpha);
    }

    /**
     * Adds one Button per item in list order, with a divider line between rows but none after the
     * last. An empty list yields an empty layout. A null element gets an empty label, because
     * instanceof is false for null.
     */
    private View getView(Context context, List<PlanTypeItem> data) {
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundResource(R.drawable.background_popup);
        for (int i = 0; i < data.size(); i++) {

            if (i != data.size() - 1) {
                String name = "";
                if (data.get(i) instanceof PlanTypeItem) {
                    name = data.get(i).getTypename();
                }
                Button btn = getButton(context, name, i);
                ImageView iv = getImageView(context);
                ll.addView(btn);
                ll.addView(iv);
            } else {
                String name = "";
                if (data.get(i) instanceof PlanTypeItem) {
                    name = data.get(i).getTypename();
                }
                Button btn = getButton(context, name, i);
                ll.addView(btn);
            }
        }
        return ll;
    }

    /**
     * Same row and divider layout as getView, but each row is an inflated item layout with a count
     * badge. Elements are dereferenced for getNum and getTypeid, so a null element throws here.
     */
    private View getViewHasNum(Context context, List<PlanTypeItem> data) {
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundResource(R.drawable.background_popup);
        for (int i = 0; i < data.size(); i++) {

            if (i != data.size() - 1) {
                String name = "";
                if (data.get(i) instanceof PlanTypeItem) {
                    name = data.get(i).getTypename();
                }
                RelativeLayout ll2 = getLinearLayout(context, name, i, data.get(i).getNum(), data.get(i).getTypeid());
                ll2.setBackground(context.getResources().getDrawable(R.drawable.btn_popup_clicked));
                ImageView iv = getImageView(context);
                ll.addView(ll2);
                ll.addView(iv);
            } else {
                String name = "";
                if (data.get(i) instanceof PlanTypeItem) {
                    name = data.get(i).getTypename();
                }
                RelativeLayout ll2 = getLinearLayout(context, name, i, data.get(i).getNum(), data.get(i).getTypeid());
                ll2.setBackground(context.getResources().getDrawable(R.drawable.btn_popup_clicked));
                ll.addView(ll2);
            }
        }
        return ll;
    }


    /**
     * Inflates one badge row, tags it with index i for onClick, and shows the badge only for
     * positive counts. mHintNum must parse as an int; a null or non-numeric value throws
     * NumberFormatException. For example, "0" hides the badge, while "3" shows "3".
     */
    private RelativeLayout getLinearLayout(Context context, String mCategory, final int i, String mHintNum, int typeId) {
        RelativeLayout ll = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_pop, null);
        final TextView txt_item_name = (TextView) ll.findViewById(R.id.item_name);
        final TextView hint_num = (TextView) ll.findViewById(R.id.hint_num);
        txt_item_name.setText(mCategory);
        ll.setTag(i);
        ll.setOnClickListener(this);
        if (Integer.valueOf(mHintNum) <= 0) {
            hint_num.setVisibility(View.GONE);
        } else {
            hint_num.setText(mHintNum);
            hint_num.setVisibility(View.VISIBLE);
        }
        txt_item_name.setTextColor(context.getResources().getColor(R.color.frame_msg));
        return ll;
    }


    /**
     * Plain-text row button; its tag holds the row index, which the listener reads to tell which
     * item was picked.
     */
    private Button getButton(Context context, String type, int i) {
        Button btn = new Button(context);
        btn.setText(type);
        btn.setTextColor(context.getResources().getColor(R.color.white));
        btn.setTextSize(16);
        btn.setTag(i);
        btn.setPadding(20, 25, 20, 25);
        btn.setBackgroundColor(Color.TRANSPARENT);
        // The color state list replaces the white set above, so the text color follows the pressed
        // and selected states.
        btn.setTextColor(context.getResources().getColorStateList(R.color.popup_text_selector));
        btn.setOnClickListener(this);
        return btn;
    }


    /**
     * One-pixel-high divider spanning the row width, inset 30 px on each side.
     */
    private static ImageView getImageView(Context context) {
        ImageView iv = new ImageView(context);
        iv.setBackgroundResource(R.color.popup_line);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(30, 0, 30, 0);
        iv.setLayoutParams(lp);
        return iv;
    }

    /**
     * Restores opacity first, then forwards the click. The popup is not dismissed here, so
     * dismissing it is left to the listener.
     */
    @Override
    public void onClick(View v) {
        darkenBackground(1f);
        onPopupClickListener.onClick(v, popupWindow);
    }


    /**
     * 在控件下方、与其左边对齐显示的弹出框;
     */
    public void showActionRecyclerView(View view, List<PlanTypeItem> mReportTypes, int id) {

        //获取需要在其下方显示的控件的位置信息
        int[] location = new int[2];
        // Unlike the other show methods, this one left-aligns with the anchor at location[0] and
        // does not dim the background.
        int width = context.getResources().getDimensionPixelOffset(R.dimen.popupWindow_width);
        view.getLocationOnScreen(location);
        //获取弹出框的视图
        View popupView = getView(context, mReportTypes);
        //创建PopupWindow实例
        popupWindow = new PopupWindow(popupView, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置好参数之后再show
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //显示PopupWindow
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight());

    }

    /**
     * Sets the alpha of the whole activity window: 1 is fully opaque and 0.4 makes it translucent.
     * FLAG_DIM_BEHIND is added on every call and never cleared.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgcolor;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
