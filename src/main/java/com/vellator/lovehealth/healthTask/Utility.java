package com.vellator.lovehealth.healthTask;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sydevex.baseframework.entity.UserTaskEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 健康计划页面的工具方法
 */
public class Utility {

    /**
     * 按提醒时间（HH:mm）从早到晚排序，没有提醒时间的排在最后
     */
    public static void sortTasksByTime(List<UserTaskEntity> tasks) {
        // A null list is left as is. The list passed in is reordered in place.
        if (tasks == null) {
            return;
        }
        // The comparison is by text, so times must be zero-padded "HH:mm". "09:30" sorts before
        // "10:00", but "9:30" would sort after it.
        Collections.sort(tasks, new Comparator<UserTaskEntity>() {
            @Override
            public int compare(UserTaskEntity a, UserTaskEntity b) {
                boolean noA = TextUtils.isEmpty(a.getRemindtime());
                boolean noB = TextUtils.isEmpty(b.getRemindtime());
                if (noA || noB) {
                    // An empty or null time counts as later than any set time. Two tasks with no
                    // time compare equal.
                    return noA == noB ? 0 : (noA ? 1 : -1);
                }
                return a.getRemindtime().compareTo(b.getRemindtime());
            }
        });
    }

    /**
     * 把列表的高度设为全部行的高度之和，使其放在可滚动的容器里时完整显示
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before layout the width is 0, so rows are measured with no width limit. After layout
        // AT_MOST caps rows at the list width, so text that wraps is measured at its real height.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth() : 0,
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 40px with a 2px divider give 124. With no rows
        // the height is 0, not minus one divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
