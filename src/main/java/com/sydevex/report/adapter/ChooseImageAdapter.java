/*
 * Shows local images in a list with a tap-to-select toggle. Selection lives on each item's own
 * select flag. Each change is reported to the listener with the position and the new state. The
 * selectAble flag decides whether a tap may add a selection. canChangeAble switches to a mode
 * where the tapped image becomes the only selected one. setData replaces the items and add appends
 * to them, and both keep a parallel list of thumbnail paths computed from the items.
 */
package com.sydevex.report.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.R;
import com.sydevex.report.observer.OnImageSelectListener;
import com.sydevex.report.util.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseImageAdapter extends BaseAdapter {

    private List<PictureReportImageItem> items = new ArrayList<>();

    ImageLoader imageLoader;

    DisplayImageOptions defaultOption;

    private Context mContext;

    /**
     * Thumbnail paths in the same order as items. setData recomputes the whole list, while add
     * appends paths for the new items only.
     */
    private List<String> ids;

    /**
     * When true, selecting an image first clears every other selection, giving single-select
     * behaviour.
     */
    boolean canChangeAble = false;

    /**
     * When false, tapping an unselected image does not select it through the first branch.
     * Deselecting still works.
     */
    private boolean selectAble = true;

    public boolean isSelectAble() {
        return selectAble;
    }

    public void setSelectAble(boolean selectAble) {
        this.selectAble = selectAble;
    }


    public ChooseImageAdapter(Context c, OnImageSelectListener listenerOnImageSelectListener, boolean changeAble) {
        this.mContext = c;
        listener = listenerOnImageSelectListener;
        imageLoader = ImageLoader.getInstance();
        canChangeAble = changeAble;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public void setData(List<PictureReportImageItem> list) {
        items.clear();
        items.addAll(list);
        // Paths are computed from the already-copied items, so they line up with the adapter's own
        // list.
        ids = BitmapUtils.getThumbnailPahtsByIds(mContext, items);
        notifyDataSetChanged();
    }


    public void add(List<PictureReportImageItem> list) {
        items.addAll(list);
        // Thumbnail paths are computed for the added items only and appended to ids.
        if (ids == null) {
            ids = new ArrayList<>();
        }
        ids.addAll(BitmapUtils.getThumbnailPahtsByIds(mContext, list));
        notifyDataSetChanged();
    }

    private OnImageSelectListener listener;

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
         final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_chooseimage, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageview);
            holder.button = (ImageView) convertView
                    .findViewById(R.id.button1);
            holder.llChooseImage = (LinearLayout) convertView.findViewById(R.id.ll_choose_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imgPath = items.get(position).getPath();

        imageLoader.displayImage("file://" + imgPath, holder.imageView);
        // Listeners are replaced on every bind because the captured position changes when a row
        // view is recycled.
        holder.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deselecting updates this row's views directly, with no full refresh. Selecting
                // in canChangeAble mode clears every item, reselects this one and refreshes the
                // whole list, so the other rows redraw as unselected. If both flags are set, the
                // listener receives the selected callback once from each branch.
                if (items.get(position).isSelect()) {
                    items.get(position).setSelect(false);
                    holder.button.setImageResource(R.color.transparent);
                    holder.llChooseImage.setSelected(false);
                    listener.onImageSelected(position, false);
                } else {
                    if (selectAble) {
                        items.get(position).setSelect(true);
                        listener.onImageSelected(position, true);
                        holder.button.setImageResource(R.drawable.bg_choose_image_selected);
                        holder.llChooseImage.setSelected(true);
                    }
                    if (canChangeAble) {
                        clearSelected();
                        items.get(position).setSelect(true);
                        listener.onImageSelected(position, true);
                        notifyDataSetChanged();
                    }
                }

            }
        });
        // Tapping the image container runs the same toggle as tapping the button.
        holder.llChooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.get(position).isSelect()) {
                items.get(position).setSelect(false);
                holder.button.setImageResource(R.color.transparent);
                holder.llChooseImage.setSelected(false);
                listener.onImageSelected(position, false);
            } else {
                if (selectAble) {
                    items.get(position).setSelect(true);
                    listener.onImageSelected(position, true);
                    holder.button.setImageResource(R.drawable.bg_choose_image_selected);
                    holder.llChooseImage.setSelected(true);
                }
                if (canChangeAble) {
                    clearSelected();
                    items.get(position).setSelect(true);
                    listener.onImageSelected(position, true);
                    notifyDataSetChanged();
                }
            }
            }
        });

        // The row's look is reset from the item's flag on each bind, because a recycled view may
        // still show another item's state.
        if (items.get(position).isSelect()) {
            holder.button.setImageResource(R.drawable.bg_choose_image_selected);
            holder.llChooseImage.setSelected(true);
        } else {
            holder.button.setImageResource(R.color.transparent);
            holder.llChooseImage.setSelected(false);
        }
        return convertView;
    }

    /**
     * Changes only the model. It does not refresh or call the listener for the items it deselects,
     * so callers must call notifyDataSetChanged afterwards.
     */
    void clearSelected() {
        for (PictureReportImageItem item : this.items) {
            item.setSelect(false);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        public ImageView imageView;
        public ImageView button;
        public LinearLayout llChooseImage;
    }

}
