/*
 * Shows the second page of the service grid: each service after the first four in the shared
 * services list, with no photo tiles. Both the inner adapter and onItemClick translate a grid
 * position p to list index p + 4, so position 0 is the fifth service. The adapter is built once,
 * in onCreateView, from the static list. Clicks dispatch on isMy and type the same way as the
 * first page: they open the report import page, send a doctor reminder, open the service item
 * page, or open the mall page.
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

public class ServeItemTwoFragment extends BaseNetFragment implements AdapterView.OnItemClickListener {

    /**
     * Static, so it is shared by every instance of this class and holds whatever list the
     * one-argument constructor last received.
     */
    static ArrayList<PersonalConversationEntity.Data.Services> mService;
    private UnScrollGridView mServeItem;
    private ServeItemGridViewAdapter adapter;

    public ServeItemTwoFragment(ArrayList<PersonalConversationEntity.Data.Services> mService) {
        this.mService = mService;
    }

    /**
     * Climbs getParentFragment to the topmost fragment and returns it; it expects this fragment to
     * have at least one parent.
     */
    private Fragment getRootFragment() {
        Fragment fragment = getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    public ServeItemTwoFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_serve_item, null);
        mServeItem = rootView.findViewById(R.id.serve_item);
        // Unlike the first page, the listener and adapter are attached once, when the view is
        // created, rather than on every resume.
        mServeItem.setOnItemClickListener(this);
        //设置不显示分割线
        mServeItem.setShowLine(false);
        adapter = new ServeItemGridViewAdapter(getActivity(), mService);
        mServeItem.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first four services appear on ServeItemFragment, so grid position 0 corresponds to
        // mService index 4. For example, position 2 reads mService.get(6).
        PersonalConversationEntity.Data.Services services = mService.get(position + 4);
        // isMy == 1 routes by type: "2" or "8" opens the report import page, "9" sends a reminder,
        // and any other type opens the service item page. Other isMy values open the mall page.
        if (services.isMy == 1) {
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

    /**
     * Only delegates to the superclass, so a menu visibility change triggers no extra work here.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    /**
     * Binds the services from index 4 onward to grid tiles, using the same row layout as the first
     * page.
     */
    class ServeItemGridViewAdapter extends BaseAdapter {
        private ArrayList<PersonalConversationEntity.Data.Services> mServices;
        private Context mContext;

        public ServeItemGridViewAdapter(Context context, ArrayList<PersonalConversationEntity.Data.Services> services) {
            this.mContext = context;
            this.mServices = services;
        }

        /**
         * Clears and refills the held list, which is the fragment's mService reference, then
         * redraws the grid.
         */
        public void refresh(ArrayList<PersonalConversationEntity.Data.Services> services) {
            this.mServices.clear();
            this.mServices.addAll(services);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list gives no tiles. Otherwise the count is size − 4; for example, 7
            // services give 3 tiles.
            if (mServices == null) {
                return 0;
            }
            return mServices.size() != 0 ? mServices.size() - 4 : 0;
        }

        @Override
        public Object getItem(int position) {
            // Applies the same offset of four as onItemClick, so the drawn tile and the tapped
            // service match.
            return mServices.get(position + 4);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_serveb_gridview_personalconversasion, null);
                holder = new ViewHolder();
                holder.ivHead = (ImageView) convertView.findViewById(R.id.icon);
                holder.tvName = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Tiles are bound only when the list holds more than one service. Any exception from
            // the lookup or binding is printed and swallowed.
            if (mServices.size() > 1) {
                try {
                    PersonalConversationEntity.Data.Services serve = (PersonalConversationEntity.Data.Services) getItem(position);
                    ImageLoader.getInstance().displayImage(serve.icon, holder.ivHead);
                    holder.tvName.setText(serve.title);
                    // Owned services get dark text. Others get grey text and an icon at alpha 100
                    // out of 255.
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
            return convertView;
        }

        private class ViewHolder {
            public ImageView ivHead;
            public TextView tvName;
        }

    }

}
