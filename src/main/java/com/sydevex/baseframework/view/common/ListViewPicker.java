package com.sydevex.baseframework.view.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.R;

/**
 * 从底部弹出的选项列表，下面一个取消按钮；选项和取消的处理由调用方设置
 */
public class ListViewPicker {

    private final Context mContext;
    private final View layout;
    private final TextView titleTV;
    private final ListView listView;
    private final View cancelBtn;
    private final PopupWindow mPopupWindow;

    public ListViewPicker(String[] items, Context context) {
        // Empty arrays mean no item gets a custom color.
        this(items, new int[0], new int[0], context);
    }

    /**
     * @param colorPositions 要改文字颜色的选项位置
     * @param colors         与 colorPositions 一一对应的颜色
     */
    public ListViewPicker(String[] items, final int[] colorPositions, final int[] colors, Context context) {
        mContext = context;
        layout = LayoutInflater.from(context).inflate(R.layout.listviewpicker, null);
        titleTV = (TextView) layout.findViewById(R.id.listviewpicker_title);
        listView = (ListView) layout.findViewById(R.id.listviewpicker_list);
        cancelBtn = layout.findViewById(R.id.listviewpicker_cancel);
        // simple_list_item_1's root is a TextView, which the cast in getView relies on.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                // Reset on every call because convertView may be a recycled row colored for
                // another position.
                view.setTextColor(0xFF333333);
                // colors must be at least as long as colorPositions. If a position is listed
                // twice, the later color wins.
                for (int i = 0; i < colorPositions.length; i++) {
                    if (colorPositions[i] == position) {
                        view.setTextColor(colors[i]);
                    }
                }
                return view;
            }
        });
        // A tap outside the list closes the picker. The cancel button does nothing until
        // setCancelListener gives it a listener.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPopupWindow = new ListPopUpWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, including the back key and outside
                // taps.
                setWindowAlpha(1f);
            }
        });
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    public void setOnSelectListener(AdapterView.OnItemClickListener listener) {
        // Selecting an item does not close the picker, so call dismiss() from the listener.
        listView.setOnItemClickListener(listener);
    }

    public void setTitleVisible(boolean visible) {
        titleTV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        titleTV.setText(title);
    }

    public void show() {
        // Dims the window before showing. Every show needs a matching dismissal to restore alpha
        // 1.
        setWindowAlpha(0.5f);
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
