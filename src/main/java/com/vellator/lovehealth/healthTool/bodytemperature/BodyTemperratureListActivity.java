/*
 * Lists recorded body temperatures as an expandable list with one group per record and a single
 * detail child. setData runs only for a logged-in user. It has BodyTemperratureLogic build the
 * list data, then reads the records, the values and the site types, which the adapter indexes in
 * parallel by group position. Rows are colored and labeled by the HealthRankUtil rank for each
 * site and value, and expanding one group collapses the rest. The share button renders ll_bt to an
 * image file and uploads it through ScreenShareLogic. The observer callbacks then open the share
 * dialog or show a toast, and flag blocks a second share until a callback or a dialog cancel
 * resets it.
 */
package com.vellator.lovehealth.healthTool.bodytemperature;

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
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BodyTemperratureListActivity extends BaseForegroundAdActivity implements View.OnClickListener, ScreenShareObserver, ExpandableListView.OnGroupExpandListener {

    private TextView titleLeft;
    private TextView titleCenter;
    private TextView btn_title_right2;
    private TextView shareBtn;
    private Button record_btn;
    private Button ask_btn;
    private LinearLayout ll_bt;
    private ExpandableListView list = null;
    /**
     * Despite its name, this adapter renders the temperature records.
     */
    private BloodPressureAdapter adapter = null;
    private List<DownItem> mItems = new ArrayList<DownItem>();
    /**
     * Position i matches mItems position i; bodyTemperratureTypeArray follows the same indexing.
     */
    private float[] bodyTemperratureValueArray = null;
    private String[] bodyTemperratureTypeArray = null;
    private ShareBoardPicker share;

    private File file;
    /**
     * True when no share upload is in progress; it is cleared on tap and reset by either upload
     * callback or by cancelling the wait dialog.
     */
    private boolean flag = true;
    /**
     * Assigned in setData and read by the adapter's getBT for every row, so rows can only be drawn
     * after setData has set it.
     */
    HealthRankUtil rankUtil;

    public static void actionToBodyTemperratureListActivity(Context context) {
        Intent intent = new Intent(context, BodyTemperratureListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体温列表";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodytemperature_list);
        initView();
        setData();
    }

    private void initView() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.body_temperature);

        btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
        btn_title_right2.setOnClickListener(this);
        btn_title_right2.setBackgroundResource(R.drawable.trend_btn);

        shareBtn = (TextView) findViewById(R.id.btn_title_right);
        shareBtn.setOnClickListener(this);
        // The share button gets its share icon only when the source app value is "1".
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
        ll_bt = (LinearLayout) findViewById(R.id.ll_bt);
        list = (ExpandableListView) findViewById(R.id.list_detaillist);
        record_btn = (Button) findViewById(R.id.record_btn);
        ask_btn = (Button) findViewById(R.id.ask_btn);
        record_btn.setOnClickListener(this);
        ask_btn.setOnClickListener(this);

        list.setOnGroupExpandListener(this);
    }

    private void setData() {
        // Without a login no adapter is attached, so the list stays empty.
        if (!HealthApplication.mUserCache.isLogined()) {
            return;
        }
        // setListData must run first; the three getters below read the lists it prepares.
        BodyTemperratureLogic.getInstance().setListData();
        mItems = BodyTemperratureLogic.getInstance().getmItems();
        bodyTemperratureValueArray = BodyTemperratureLogic.getInstance().getBodyTemperratureValueArray();
        bodyTemperratureTypeArray = BodyTemperratureLogic.getInstance().getBodyTemperratureTypeArray();

        adapter = new BloodPressureAdapter(BodyTemperratureListActivity.this, mItems, bodyTemperratureValueArray, bodyTemperratureTypeArray);
        list.setAdapter(adapter);

        rankUtil = HealthRankUtil.getInstance(UserCache.getInstance().getUserId());
    }


    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every group except the one just opened, so at most one record shows its
        // details at a time.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                list.collapseGroup(i);
            }
        }
    }

    /**
     * Field names are kept as they are: bloodPressure shows the temperature, heartRate shows the
     * site label and measureTime shows the time.
     */
    class GroupViewHolder {
        ImageView iv_fold;
        TextView bloodPressure;
        TextView measureTime;
        TextView heartRate;
    }

    class ChildViewHolder {
        TextView recordTime;
        TextView bloodsugar;
        TextView result;
        TextView device;
        LinearLayout ll_device;
    }

    class BloodPressureAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        private List<DownItem> items = new ArrayList<DownItem>();
        private float[] bodyTemperratureValueArray = null;
        private String[] bodyTemperratureTypeArray = null;

        public BloodPressureAdapter(Context context, List<DownItem> items, float[] bodyTemperratureValueArray2, String[] bodyTemperratureTypeArray2) {
            inflater = LayoutInflater.from(context);
            this.items = items;
            this.bodyTemperratureTypeArray = bodyTemperratureTypeArray2;
            this.bodyTemperratureValueArray = bodyTemperratureValueArray2;
        }

        /**
         * Replaces the contents of the held list in place and redraws. The value and type arrays
         * are not touched.
         */
        public void refresh(List<DownItem> item) {
            items.clear();
            items.addAll(item);
            notifyDataSetChanged();
        }

        public DownItem getItem(int position) {
            // Positions outside 0 to size minus one return null instead of throwing.
            return (position < items.size() && position >= 0) ? items.get(position) : null;
        }


        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Sets the site label on deviceTV when one is given, then returns the rank for the type
         * and value at that position. The child view passes null to get only the rank.
         */
        private HealthRankUtil.Rank getBT(int groupPosition, TextView deviceTV) {
            HealthRankUtil.Rank rank;
            if ("oral".equals(bodyTemperratureTypeArray[groupPosition])) {
                if (deviceTV != null) {
                    deviceTV.setText(getResources().getString(R.string.bt_type_oral));
                }
            } else if ("rect".equals(bodyTemperratureTypeArray[groupPosition])) {
                if (deviceTV != null) {
                    deviceTV.setText(getResources().getString(R.string.bt_type_rect));
                }
            } else if ("body".equals(bodyTemperratureTypeArray[groupPosition])) {
                if (deviceTV != null) {
                    deviceTV.setText(getResources().getString(R.string.bt_type_body));
                }
            } else {
                if (deviceTV != null) {
                    deviceTV.setText("");
                }
            }
            // Logs the value at this position at error level.
            CLog.e("groupPosition==", "" + bodyTemperratureValueArray[groupPosition]);
            // The rank depends on both the value and whether it was oral, rectal or armpit.
            rank = rankUtil.getBTRankByType(bodyTemperratureTypeArray[groupPosition], bodyTemperratureValueArray[groupPosition]);
            return rank;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.healthtools_list_item_sport, null);
                holder = new GroupViewHolder();
                holder.bloodPressure = (TextView) convertView
                        .findViewById(R.id.pressure_item);
                holder.heartRate = (TextView) convertView
                        .findViewById(R.id.heart_rate);
                holder.measureTime = (TextView) convertView
                        .findViewById(R.id.measure_time);
                holder.iv_fold = (ImageView) convertView.findViewById(R.id.fold);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            //根据不同的类型获取体温级别
            HealthRankUtil.Rank rank = getBT(groupPosition, holder.heartRate);
            // The temperature text takes the rank's color; the value is shown as the float's
            // default string, e.g. 36.5 shows "36.5".
            holder.bloodPressure.setTextColor(getResources().getColor(rank.colorID));
            holder.bloodPressure.setText(bodyTemperratureValueArray[groupPosition] + "");
            // Drops the first five characters of the time, so a time shaped like yyyy-MM-dd HH:mm
            // shows as MM-dd HH:mm in the group row.
            String time = items.get(groupPosition).getTime().substring(5);
            holder.measureTime.setText(time);
            // The fold icon follows the expanded state each time the row is bound.
            holder.iv_fold.setImageResource(isExpanded ? R.drawable.unfold : R.drawable.fold);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bt_children_item, null);
                holder = new ChildViewHolder();
                holder.recordTime = (TextView) convertView.findViewById(R.id.record_time);
                holder.bloodsugar = (TextView) convertView.findViewById(R.id.heartrate);
                holder.result = (TextView) convertView.findViewById(R.id.msg);
                holder.device = (TextView) convertView.findViewById(R.id.device);
                holder.ll_device = (LinearLayout) convertView.findViewById(R.id.ll_device);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // The child shows the full time string, unlike the shortened group row.
            holder.recordTime.setText(items.get(groupPosition).getTime());
            HealthRankUtil.Rank rank = getBT(groupPosition, null);
            holder.bloodsugar.setText(bodyTemperratureValueArray[groupPosition] + "");
            // The detail line shows the rank's message for this site and value.
            holder.result.setText(rank.msg);

            // The device row appears only when the record has a non-empty device name; otherwise
            // it is hidden so recycled rows do not show an old name.
            if (!TextUtils.isEmpty(items.get(groupPosition).getDeviceName())) {
                holder.ll_device.setVisibility(View.VISIBLE);
                holder.device.setText(items.get(groupPosition).getDeviceName());
            } else {
                holder.ll_device.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Children cannot be selected.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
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
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one detail child.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the position itself; the record is read by index from items instead.
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }
    }


    @Override
    public void onGetUpImgSucc(PicPostEntity entity) {
        // Re-enables sharing and closes the wait dialog. It then opens the share board with the
        // uploaded image URL and the local file, and unregisters so later uploads from other
        // screens do not reach this activity.
        flag = true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder().setContext(BodyTemperratureListActivity.this)
                .setmType(1)
                .setmServiceId("0")
                .setBusinType(ShareVellaTor.BusinType.SHARE_BODY_TEMPERATURE_TREND)
                .setUrl(entity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(file)
                .build().show();
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int code, String message) {
        // On failure the server message is shown if present, otherwise the fixed failure text; the
        // observer is removed here too.
        flag = true;
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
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
                // Only one share can start at a time; flag stays false until a callback or a
                // cancel resets it.
                if (flag) {
                    flag = false;
                    // Cancelling the wait dialog sets flag back to true, which lets the share
                    // button be tapped again.
                    HaloToast.showNewWaitDialog(BodyTemperratureListActivity.this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (!flag) {
                                flag = true;
                            }
                        }
                    });
                    // Registers before the upload starts so the success or failure callback
                    // reaches this activity.
                    ScreenShareLogic.getInstance().addObserver(BodyTemperratureListActivity.this);
                    // Renders the ll_bt area with the given drawable into an image file, which is
                    // uploaded next and later handed to the share board.
                    file = ScreenShareLogic.getInstance().getShareImageFile(BodyTemperratureListActivity.this, ll_bt, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(13, file.getName(), file.getAbsolutePath(), 1);
                }
                break;
            // Finishes like the back button. The trend screen's btn_title_right2 opens this list,
            // so finishing returns there when that is how it was opened.
            case R.id.btn_title_right2:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share board only when one exists and the result carries data.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }
}
