package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydevex.baseframework.R;

/**
 * 包住内容的多状态布局：0 显示内容，1 盖上“加载失败”，2 盖上“暂无数据”。
 * 点失败或空提示时回调 MultiStateViewOnClickListener（重新加载）
 */
public class MultiStateView extends FrameLayout {

    public interface MultiStateViewOnClickListener {
        void click();
    }

    private static final int STATE_ERROR = 1;
    private static final int STATE_EMPTY = 2;

    private final TextView errorView;
    private final TextView emptyView;
    private MultiStateViewOnClickListener mListener;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children declared in XML are added after the constructor, so they sit above these
        // overlays in drawing order.
        errorView = addStateView(R.string.multi_state_error);
        emptyView = addStateView(R.string.multi_state_empty);
    }

    private TextView addStateView(int textId) {
        TextView view = new TextView(getContext());
        view.setText(textId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setBackgroundColor(Color.WHITE);
        view.setVisibility(GONE);
        // Both overlays share one listener, so the callback cannot tell an error from an empty
        // state.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.click();
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setViewState(int state) {
        // Any value other than 1 or 2, including 0, hides both overlays and leaves the content
        // visible.
        errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        // 提示盖在内容之上
        if (state == STATE_ERROR) {
            // Needed because XML children were added later and would otherwise draw over the
            // overlay.
            errorView.bringToFront();
        } else if (state == STATE_EMPTY) {
            emptyView.bringToFront();
        }
    }

    public void setClick(MultiStateViewOnClickListener listener) {
        mListener = listener;
    }

    /**
     * 空状态的提示文字
     */
    public TextView getTextView() {
        // Only the empty view is returned, so the error text cannot be changed through this.
        return emptyView;
    }
}
