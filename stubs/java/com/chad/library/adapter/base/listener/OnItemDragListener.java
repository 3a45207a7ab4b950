// Stand-in for the unserved BaseRecyclerViewAdapterHelper 2.9 library: told of each drag move.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Unlike the library, there are no drag start or drag end events.
 */
public interface OnItemDragListener {

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);
}
