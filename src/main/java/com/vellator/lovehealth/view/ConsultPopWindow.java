package com.vellator.lovehealth.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 长按聊天消息的菜单：有文字时可复制，自己两分钟内的消息可撤回
 */
public class ConsultPopWindow extends PopupWindow {

    public interface PopMsgCallBack {
        void actionRevert(int position);
    }

    /**
     * If content is empty and canRevert is false, the window holds no items.
     */
    public ConsultPopWindow(final Context context, final String content, boolean canRevert, final int position, final PopMsgCallBack callBack) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(0xEE333333);
        if (!TextUtils.isEmpty(content)) {
            layout.addView(createItem(context, "复制", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("content", content));
                    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }));
        }
        if (canRevert) {
            layout.addView(createItem(context, "撤回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is dismissed before the callback runs, so the callback sees it
                    // closed.
                    dismiss();
                    if (callBack != null) {
                        callBack.actionRevert(position);
                    }
                }
            }));
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets the outside-touchable setting dismiss the window when
        // the user taps outside it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView createItem(Context context, String text, View.OnClickListener listener) {
        // Horizontal padding is 20 dp and vertical padding is 10 dp.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * 显示在消息上方居中
     */
    public void show(View anchor) {
        // The popup is not shown yet, so it is measured here to learn its size before placing it.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + (anchor.getWidth() - getContentView().getMeasuredWidth()) / 2;
        // The popup's bottom edge sits on the anchor's top edge. For an anchor near the top of the
        // screen, y can be negative.
        int y = location[1] - getContentView().getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
