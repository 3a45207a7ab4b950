/*
 * Shows the logged-in user's stored blood-oxygen records as an expandable list and lets the user
 * share a snapshot of the screen. onCreate binds the views, then setData asks BloodOxgenLogic to
 * load the records and passes its record list and int value array to UAListAdapter, which relies
 * on index i of both describing the same record. Each record is one group with exactly one detail
 * child, and opening a group collapses the rest. Sharing captures ll_ua to a file and uploads it
 * through ScreenShareLogic. The activity registers as observer for that upload and gets
 * onGetUpImgSucc or onGetUpImgFailed, which re-enable the share button and unregister it.
 */
package com.vellator.lovehealth.healthTool.bloodoxygen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BloodOxygenListActivity extends BaseForegroundAdActivity implements View.OnClickListener, ScreenShareObserver, ExpandableListView.OnGroupExpandListener {

    private View ask_btn;
    private ExpandableListView list = null;
    private UAListAdapter adapter = null;
    private ArrayList<DownItem> mItems = new ArrayList<DownItem>();
    private int[] bloodOxgenValueArray = null;
    private TextView titleLeft;
    private TextView titleCenter;
    private TextView shareBtn;
    private TextView btn_title_right2;

    private ShareBoardPicker share;
    private LinearLayout ll_ua;
    private Button record_btn;
    private File file;
    /**
     * Guards the share button: it is false while an upload is pending and is set back to true by
     * either upload callback or by cancelling the wait dialog.
     */
    private boolean flag=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp02_list);
        initView();
        setData();

    }

    /**
     * No extras are put on the intent; the screen loads everything itself through BloodOxgenLogic.
     */
    public static void actionToBloodOxygenListActivity(Context context) {
        Intent intent = new Intent(context, BloodOxygenListActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        list = (ExpandableListView) findViewById(R.id.list_detaillist);
        list.setOnGroupExpandListener(this);
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.blood_oxygen);
        btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
        btn_title_right2.setOnClickListener(this);
        btn_title_right2.setBackgroundResource(R.drawable.trend_btn);
        shareBtn = (TextView) findViewById(R.id.btn_title_right);
        shareBtn.setOnClickListener(this);
        // Only when getSourceApp is "1" does the share button get the share_normal background;
        // otherwise the layout's own look stays.
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
        ll_ua = (LinearLayout) findViewById(R.id.ll_ua);
        record_btn = (Button) findViewById(R.id.record_btn);
        ask_btn = (Button) findViewById(R.id.ask_btn);
        record_btn.setOnClickListener(this);
        ask_btn.setOnClickListener(this);
    }

    private void setData() {
        // Without a login no adapter is set, so the list stays empty and the adapter field stays
        // null.
        if (!HealthApplication.mUserCache.isLogined()) {
            return;
        }
        // setListData must run first, because the two getters only return what it cached. mItems
        // is the same list object BloodOxgenLogic holds, so changes the adapter makes to it also
        // show there.
        BloodOxgenLogic.getInstance().setListData();
        mItems = BloodOxgenLogic.getInstance().getmItems();
        bloodOxgenValueArray = BloodOxgenLogic.getInstance().getBloodOxgenValueArray();
        adapter = new UAListAdapter(this, mItems, bloodOxgenValueArray);
        list.setAdapter(adapter);

    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapsing every other group keeps at most one record's detail open at a time.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                list.collapseGroup(i);
            }
        }
    }

    /**
     * Groups are records and each has one detail child. items and bloodOxgenValueArray must have
     * equal length and the same order, since both are indexed by groupPosition.
     */
    public class UAListAdapter extends BaseExpandableListAdapter {
        private ArrayList<DownItem> items = new ArrayList<DownItem>();
        private LayoutInflater inflater;
        private int[] bloodOxgenValueArray;

        public UAListAdapter(Context ctx, ArrayList<DownItem> items, int[] bloodOxgenValueArray) {
            inflater = LayoutInflater.from(ctx);
            this.items = items;
            this.bloodOxgenValueArray = bloodOxgenValueArray;
        }

        /**
         * Clears and refills the list passed to the constructor, which is the list held by
         * BloodOxgenLogic. bloodOxgenValueArray is not replaced here, so t has to keep the order
         * that array was built for.
         */
        public void refresh(List<DownItem> t) {
            items.clear();
            items.addAll(t);
            notifyDataSetChanged();
        }

        /**
         * Returns null instead of throwing for positions outside 0..size-1.
         */
        public DownItem getItem(int position) {
            if (position < items.size() && position >= 0) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each record has exactly one child, its detail panel.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Group and child objects and ids are just their positions, and hasStableIds reports
            // false because positions are not tied to particular records.
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.healthtools_list_item_sport, null);
                holder = new GroupViewHolder();
                holder.bloodPressure = (TextView) convertView.findViewById(R.id.pressure_item);
                holder.heart_rate = (TextView) convertView.findViewById(R.id.heart_rate);
                holder.measureTime = (TextView) convertView.findViewById(R.id.measure_time);
                holder.iv_fold = (ImageView) convertView.findViewById(R.id.fold);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            // The rank from HealthRankUtil sets the text color, and the value shown with "%" is
            // the truncated integer made by setListData.
            int uaValue = bloodOxgenValueArray[groupPosition];
            HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().
                    getUserId()).getSP02Rank(uaValue);
            holder.bloodPressure.setTextColor(getResources().getColor(rank.colorID));

            holder.bloodPressure.setText(bloodOxgenValueArray[groupPosition] + "%");
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            Type listType = new TypeToken<List<SpecificValueItem>>() {
            }.getType();
            // The record's JSON is parsed again on every bind to tell whether it is a continuous
            // recording, which a non-empty list on the first element marks.
            List<SpecificValueItem> menuList = gson.fromJson(items.get(groupPosition).getValue(), listType);

            //显示是否连续血氧
            if (!TextUtils.isEmpty(menuList.get(0).getList())) {
                holder.heart_rate.setVisibility(View.VISIBLE);
                holder.heart_rate.setText(getString(R.string.continuous_spo2));
            } else {
                // INVISIBLE keeps the label's space in the row, so the other texts do not shift.
                holder.heart_rate.setVisibility(View.INVISIBLE);
            }
            String time = items.get(groupPosition).getTime();
            // Drops the first five characters; for a time shaped like yyyy-MM-dd HH:mm:ss that
            // removes the year and its dash. A time shorter than five characters throws
            // StringIndexOutOfBoundsException.
            time = time.substring(5);


            holder.measureTime.setText(time);
            holder.iv_fold.setImageResource(isExpanded ? R.drawable.unfold : R.drawable.fold);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ox2_children_item, null);
                holder = new ChildViewHolder();
                holder.recordTime = (TextView) convertView.findViewById(R.id.record_time);
                holder.result = (TextView) convertView.findViewById(R.id.msg);
                holder.au = (TextView) convertView.findViewById(R.id.au);
                holder.device = (TextView) convertView.findViewById(R.id.device);
                holder.tv_spo2_lst = (TextView) convertView.findViewById(R.id.tv_spo2_lst);

                holder.ll_device = (LinearLayout) convertView.findViewById(R.id.ll_device);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            int uaValue = bloodOxgenValueArray[groupPosition];
            HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().
                    getUserId()).getSP02Rank(uaValue);
            // The child shows the full stored time, while the group row shows it without its first
            // five characters.
            holder.recordTime.setText(items.get(groupPosition).getTime());
            // rank.msg is the text verdict for this value, shown next to the number.
            holder.result.setText(rank.msg);
            holder.au.setText("" + bloodOxgenValueArray[groupPosition]);

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            Type listType = new TypeToken<List<SpecificValueItem>>() {
            }.getType();
            List<SpecificValueItem> menuList = gson.fromJson(items.get(groupPosition).getValue(), listType);

            //显示是否连续血氧
            if (TextUtils.isEmpty(menuList.get(0).getList())) {
                holder.tv_spo2_lst.setVisibility(View.GONE);
            } else {
                holder.tv_spo2_lst.setVisibility(View.VISIBLE);
                // The listener is set on each bind because recycled child views may have shown
                // another record. The captured groupPosition makes the click open the continuous
                // trend screen for this record.
                holder.tv_spo2_lst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContinuousBloodOxygenTrendAndStaticsActivity.actionToContinuousBloodOxygenTrendAndStaticsActivity(BloodOxygenListActivity.this, items.get(groupPosition));
                    }
                });
            }

            // The device row appears only when the record carries a device name.
            if (!TextUtils.isEmpty(items.get(groupPosition).getDeviceName())) {
                holder.ll_device.setVisibility(View.VISIBLE);
                holder.device.setText(items.get(groupPosition).getDeviceName());
            } else {
                holder.ll_device.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable; within them only the continuous-data label reacts to
            // clicks.
            return false;
        }

        class GroupViewHolder {
            TextView bloodPressure;
            TextView heart_rate;
            TextView measureTime;
            ImageView iv_fold;
        }

        class ChildViewHolder {
            TextView recordTime;
            TextView result;

            TextView au;
            TextView device;

            TextView tv_spo2_lst;
            LinearLayout ll_device;
        }

    }

    @Override
    public void onGetUpImgSucc(PicPostEntity Result) {
        // Re-enables the share button first, then passes the uploaded image's URL and the local
        // file to the share builder as a blood-oxygen-trend share.
        flag=true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder().setContext(this).setBusinType(
                ShareVellaTor.BusinType.SHARE_BLOOD_OXYGEN_TREND).setUrl(
                Result.getData().getUrl()).setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE).setImgOfFile(file).setmType(1).setmServiceId("0").build().show();
        // The observer is removed after each result, so every new share click must add it again,
        // as onClick does.
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int failCode, String errMsg) {
        flag=true;
        HaloToast.dismissWaitDialog();
        if (TextUtils.isEmpty(errMsg)) {
            // A fixed message, reading that sharing failed, is shown when no error text came back.
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // flag blocks a second capture and upload while one is still pending.
                if(flag){
                    flag=false;
                    HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface arg0) {
                            // Cancelling the wait dialog only re-enables the button; the observer
                            // added below stays registered until a callback arrives.
                            if(!flag){
                                flag=true;
                            }
                        }
                    });
                    // The observer is added before upImg is called and is removed again in both
                    // upload callbacks.
                    ScreenShareLogic.getInstance().addObserver(this);
                    // The snapshot of ll_ua, made with R.drawable.adv passed in, is saved to a
                    // file kept in the field, because onGetUpImgSucc hands that same file to the
                    // share board.
                    file = ScreenShareLogic.getInstance().getShareImageFile(this, ll_ua, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(12, file.getName(), file.getAbsolutePath(), 1);
                }
                break;
            case R.id.btn_title_right2:
                // The trend button also just finishes this screen, returning to the screen that
                // started it.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && share != null)

            share.activityResult(requestCode, resultCode, data);

    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name reported for page statistics; it reads blood oxygen list screen.
        return "血氧列表界面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Turns on the base class's foreground ad for this screen.
        return true;
    }
}
