/*
 * Shows the first page of a conversation's service grid: two fixed tiles for choosing and taking a
 * photo, then up to four service tiles from the shared services list. The same position scheme is
 * used by the inner adapter for drawing and by onItemClick for dispatching: positions 0 and 1 are
 * the photo tiles, and any later position maps to a list index two lower. The adapter is rebuilt
 * from the list each time the fragment resumes. Photo taps are forwarded to the outermost parent
 * fragment, cast to PersonalConversationFragment. Service taps open a web page, send a reminder or
 * open the mall page, depending on the service's isMy and type fields.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.healthConsult.controller.RemindDoctorLogic;
import com.vellator.lovehealth.view.UnScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ServeItemFragment extends BaseNetFragment implements AdapterView.OnItemClickListener {

    /**
     * Static, so every instance of this class, including one built with the no-argument
     * constructor, sees the list most recently passed to the one-argument constructor.
     */
    static ArrayList<PersonalConversationEntity.Data.Services> mService;
    private UnScrollGridView mServeItem;
    private ServeItemGridViewAdapter adapter;
    private int page;

    /**
     * Stores the caller's list reference as is; the adapter later receives this same reference.
     */
    public ServeItemFragment(ArrayList<PersonalConversationEntity.Data.Services> mService) {
        this.mService = mService;
    }

    public ServeItemFragment() {
    }

    /**
     * Follows getParentFragment upward until it reaches a fragment with no parent, and returns
     * that fragment. It expects this fragment to be nested in at least one parent, because the
     * first call's result is dereferenced directly.
     */
    private Fragment getRootFragment() {
        Fragment fragment = getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as the root means the layout's own top-level layout parameters are not
        // resolved against container.
        View rootView = inflater.inflate(R.layout.fragment_serve_item, null);
        mServeItem = rootView.findViewById(R.id.serve_item);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener and a fresh adapter are set on every resume, so the grid is redrawn from
        // the current contents of mService whenever the fragment returns to the foreground.
        mServeItem.setOnItemClickListener(this);
        //设置不显示分割线
        mServeItem.setShowLine(false);
        adapter = new ServeItemGridViewAdapter(getActivity(), mService);
        mServeItem.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are the fixed photo tiles. Any later position p reads mService index p
        // − 2; for example, tapping position 3 reads mService.get(1).
        if (position == 0) {
            ((PersonalConversationFragment)getRootFragment()).pickPhoto();
        } else if (position == 1) {
            ((PersonalConversationFragment)getRootFragment()).takePhoto();
        } else {
            PersonalConversationEntity.Data.Services services = mService.get(position - 2);
            // isMy == 1 takes the per-type branch. Any other value opens the mall page with the
            // same applyUrl.
            if (services.isMy == 1) {
                // Types "2" and "8" open the report import page. Type "9" sends a reminder for
                // personServiceId without opening a screen. Every other type opens the generic
                // service item page.
                if ("2".equals(services.type) || "8".equals(services.type)) {
                    ImportReportWebActivity.actionToImportReportWebActivity(getActivity(), services.applyUrl);
                }
                else if ("9".equals(services.type)) {//消息提醒
                    RemindDoctorLogic.getInstance().remindDoctor(services.personServiceId);
                }
                else {
                    ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(getContext(), services.applyUrl, null, true);
                }
            } else {
                VellatorMallWebviewActivity.actionToVellatorMallActivity(getContext(), services.applyUrl);
            }
        }
    }

    /**
     * Supplies grid tiles: the two photo tiles first, followed by service tiles bound from the
     * list it holds.
     */
    class ServeItemGridViewAdapter extends BaseAdapter {
        private ArrayList<PersonalConversationEntity.Data.Services> mServices;
        private Context mContext;

        public ServeItemGridViewAdapter(Context context, ArrayList<PersonalConversationEntity.Data.Services> services) {
            this.mContext = context;
            this.mServices = services;
        }

        /**
         * Empties the held list, refills it from services and redraws the grid. The held list is
         * the fragment's mService reference, so that list changes as well.
         */
        public void refresh(ArrayList<PersonalConversationEntity.Data.Services> services) {
            this.mServices.clear();
            this.mServices.addAll(services);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The two photo tiles are always counted. With one to four services the count is size
            // + 2; beyond four it is capped at 6. For 7 services, this page shows services 0 to 3,
            // and ServeItemTwoFragment shows the rest.
            if (mServices == null || mServices.size() == 0) {
                return 2;
            } else if (mServices.size() <= 4) {
                return mServices.size() + 2;
            }
            return 6;
        }

        @Override
        public Object getItem(int position) {
            // The photo tiles have no backing data, so positions 0 and 1 return null.
            if (position > 1) {
                return mServices.get(position - 2);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; the click handler works from position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are recycled. A row is inflated, and its icon and title cached in a ViewHolder
            // tag, only when no convertView is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_serveb_gridview_personalconversasion, null);
                holder = new ViewHolder();
                holder.ivHead = (ImageView) convertView.findViewById(R.id.icon);
                holder.tvName = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Photo tiles use fixed drawables and strings rather than list data.
            if (position <= 1) {
                if (position == 0) {
                    holder.ivHead.setBackgroundResource(R.drawable.select_photo);
                    holder.tvName.setText(getString(R.string.photo));
                } else {
                    holder.ivHead.setBackgroundResource(R.drawable.take_photo);
                    holder.tvName.setText(getString(R.string.take_photos));
                }
            } else {
                if (mServices.size() >= 1) {
                    // Any exception while binding a service tile is printed and swallowed, which
                    // leaves the tile as inflated or as last recycled.
                    try {
                        PersonalConversationEntity.Data.Services serve = (PersonalConversationEntity.Data.Services) getItem(position);
                        ImageLoader.getInstance().displayImage(serve.icon, holder.ivHead);
                        holder.tvName.setText(serve.title);
                        // Owned services get opaque dark text. Others get grey text, and their
                        // icon is set to alpha 100 on ImageView's 0–255 scale, about 39% opacity.
                        if (serve.isMy == 1) {
                            holder.tvName.setTextColor(0xFF333333);
                        } else {
                            holder.tvName.setTextColor(0xFFB8B8B8);
                            holder.ivHead.setAlpha(100);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return convertView;
        }

        private class ViewHolder {
            public ImageView ivHead;
            public TextView tvName;
        }

    }

}
