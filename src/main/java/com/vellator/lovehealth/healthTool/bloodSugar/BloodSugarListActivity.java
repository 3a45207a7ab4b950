/*
 * Shows the signed-in user's blood sugar records as an expandable list and lets the user delete a
 * record, add one, or share a screenshot of the screen. Record data is reloaded from the
 * BloodSugarLogic singleton by setData, which fills the adapter's list and two arrays (values and
 * category codes) that the adapter reads by group index. Deletion removes the record locally right
 * away in one case, and in the other first asks the server and finishes in onSuccess. Sharing
 * renders the layout to an image file, uploads it through ScreenShareLogic, and opens the share
 * dialog from the upload callback.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the observer for both the delete request (SignLogicObserver) and the image upload
 * (ScreenShareObserver), registering just before each request and unregistering in the matching
 * success or failure callback.
 */
public class BloodSugarListActivity extends BaseForegroundAdActivity implements View.OnClickListener, SignLogicObserver, ScreenShareObserver {
    private ExpandableListView list = null;
    private BloodPressureAdapter adapter = null;
    /**
     * Holds the list reference returned by BloodSugarLogic; the adapter keeps its own copy of the
     * items, filled by setNewsList.
     */
    private List<DownItem> mItems = new ArrayList<>();
    /**
     * Read by group index in the adapter together with txts, so both arrays are taken to line up
     * with the item list supplied by the same setListData call.
     */
    private float[] sugerValue = null;
    private String[] txts = null;
    private Button record_btn, ask_btn;
    private ShareBoardPicker share;
    private TextView titleCenter, titleLeft, btn_title_right2, shareBtn;
    /**
     * Group index of the record picked for deletion, kept so that onSuccess can find the same
     * record after the server replies.
     */
    private int currentposition = 0;
    private LinearLayout ll_bloodsugar;
    private HealthRankUtil rankUtil;
    /**
     * True when no share upload is in progress; it stops a second tap on the share button from
     * starting another upload.
     */
    private boolean flag = true;
    /**
     * The screenshot file made for sharing, kept so that onGetUpImgSucc can attach it to the share
     * dialog.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodsugar_list);
        // Ranks are looked up through a helper tied to the current user's id, so the thresholds
        // used for colours and messages come from that instance.
        rankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.blood_suger);
        btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
        btn_title_right2.setOnClickListener(this);
        btn_title_right2.setBackgroundResource(R.drawable.trend_btn);
        shareBtn = (TextView) findViewById(R.id.btn_title_right);
        shareBtn.setOnClickListener(this);
        // The share icon is only set when the source app value is "1"; otherwise the button keeps
        // its layout background but still responds to clicks.
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }

        ll_bloodsugar = (LinearLayout) findViewById(R.id.ll_bloodsugar);
        list = (ExpandableListView) findViewById(R.id.list_detaillist);
        record_btn = (Button) findViewById(R.id.record_btn);
        ask_btn = (Button) findViewById(R.id.ask_btn);
        record_btn.setOnClickListener(this);
        ask_btn.setOnClickListener(this);
        adapter = new BloodPressureAdapter(this);
        list.setAdapter(adapter);
        // The list is filled once here, and again in onResume, which also runs when the activity
        // first starts.
        setData();
        // 当二级列表展开的时候，关闭其它展开项
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int j = 0; j < adapter.getGroupCount(); j++) {
                    if (groupPosition != j) {
                        list.collapseGroup(j);
                    }
                }
            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表位置转换为分组位置（展开的子项会占用列表位置）
                deleteData(ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(position)));
                // Returning false leaves the long press unconsumed, so the list may still handle
                // it further after the delete dialog is shown.
                return false;
            }
        });
    }

    /**
     * Shows a confirmation dialog for the record at the given group index; nothing is deleted
     * until the user presses the delete button.
     */
    private void deleteData(final int position) {
        // Saved before the dialog appears because the server path finishes later in onSuccess,
        // which reads this field instead of the captured parameter.
        currentposition = position;
        HaloToast.showNewDialog(this, getResources().getString(R.string.str_hint),
                getResources().getString(R.string.is_sure_delete_record),
                getResources().getString(R.string.str_cancel),
                getResources().getString(R.string.str_delete), new DialogOKInterface() {

                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    // This callback is tied to the delete label and does the removal; the other
                    // callback only closes the dialog.
                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        DownItem item = adapter.getItem(position);
                        String serverId = item.getServerId();
                        // A record whose upload flag is 1 is removed from local storage at once;
                        // any other record must first be deleted on the server, with the local
                        // removal delayed until onSuccess.
                        if (item.getIsUpload() == 1) {
                            BloodSugarLogic.getInstance().deleteByIdFromLocal(item.getID());
                            setData();
                        } else {
                            // The wait dialog cannot be cancelled, so it stays until onSuccess or
                            // onFailed closes it.
                            HaloToast.showNewWaitDialog(BloodSugarListActivity.this, false, "请稍候...");
                            // The observer is added before the request so the reply reaches this
                            // activity; both callbacks remove it again.
                            BloodSugarLogic.getInstance().addObserver(BloodSugarListActivity.this);
                            BloodSugarLogic.getInstance().deleteSignRecordFromServer("GLU", item.getID(), serverId);
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Reloads records from BloodSugarLogic into the adapter; if the user is not logged in it
     * returns at once and the list keeps whatever it showed before.
     */
    private void setData() {
        if (!HealthApplication.mUserCache.isLogined()) return;
        BloodSugarLogic.getInstance().setListData();
        // The item list and the two arrays below are read after setListData, so all three reflect
        // the same reload.
        mItems = BloodSugarLogic.getInstance().getmItems();
        for (int i = 0; i < mItems.size(); i++) {
            CLog.e("jsfdfs", mItems.get(i).toString());
        }
        sugerValue = BloodSugarLogic.getInstance().getSugerValue();
        txts = BloodSugarLogic.getInstance().getTxts();
        // setNewsList copies the items into the adapter's own list, and notifyDataSetChanged then
        // redraws the groups.
        adapter.setNewsList(mItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String token, String msg) {
        HealthApplication.mUserCache.setToken(token);

        HaloToast.dismissWaitDialog();
        BloodSugarLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
        // The record is found through the adapter's current list, so the list must not have been
        // reloaded between the dialog and this reply, or a different record would sit at that
        // index.
        BloodSugarLogic.getInstance().deleteByIdFromLocal(adapter.getItem(currentposition).getID());
        setData();
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        HaloToast.dismissWaitDialog();
        BloodSugarLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one group row per record plus a single detail child, reading values and category
     * codes from the activity's sugerValue and txts arrays by group index.
     */
    class BloodPressureAdapter extends BaseExpandableListAdapter {
        private ArrayList<DownItem> items = new ArrayList<>();
        private LayoutInflater inflater;
        private LayoutInflater childInflater;

        public BloodPressureAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            childInflater = LayoutInflater.from(context);
        }

        /**
         * Clears the old items and copies in the new ones; a null or empty list leaves the adapter
         * empty, giving zero groups.
         */
        public void setNewsList(List<DownItem> newsList) {
            if (items.size() > 0) {
                items.clear();
            }
            if (newsList != null && newsList.size() > 0) {
                items.addAll(newsList);
            }
        }

        /**
         * Returns null for an index outside the list, for example -1 or the list size, so callers
         * get null rather than an exception.
         */
        public DownItem getItem(int position) {
            if (position < items.size() && position >= 0) {
                return items.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions and hasStableIds is false, so the list cannot keep track of a
            // record by id across reloads.
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Chooses the label and ranking rule for the record at groupPosition from its category
         * code in txts, writes the label into tv when tv is not null, and returns the rank with
         * its colour and message. Codes are checked in turn, and each branch calls one of three
         * rank methods (getGLURank, getGLUOneRank or getGLUTwoRank) with the same code and value.
         * A code that matches no branch leaves rank null.
         */
        private HealthRankUtil.Rank getGlu(int groupPosition, TextView tv) {
            HealthRankUtil.Rank rank = null;
            // The first three branches each accept either a short numeric code ("1", "2", "3") or
            // a longer code; the later branches accept only the longer form.
            if (txts[groupPosition].equals("1") || txts[groupPosition].equals("000061616100")) {
                if (tv != null) {
                    tv.setText(getResources().getString(R.string.fasting_blood_glucose));
                }
                rank = rankUtil.getGLURank(txts[groupPosition], sugerValue[groupPosition]);
            } else if (txts[groupPosition].equals("2") || txts[groupPosition].equals("000061616300")) {
                if (tv != null) {
                    tv.setText(getResources().getString(R.string.blood_sugar_random));
                }
                rank = rankUtil.getGLUOneRank(txts[groupPosition], sugerValue[groupPosition]);
            } else if (txts[groupPosition].equals("3") || txts[groupPosition].equals("000061616400")) {
                if (tv != null) {
                    tv.setText(getResources().getString(R.string.two_hour_after_meal_blood_sugar));
                }
                rank = rankUtil.getGLUTwoRank(txts[groupPosition], sugerValue[groupPosition]);
            } else if (txts[groupPosition].equals("000061616500")) {
                if (tv != null) {
                    tv.setText(getResources().getString(R.string.blood_sugar_lunch));
                }
                rank = rankUtil.getGLUOneRank(txts[groupPosition], sugerValue[groupPosition]);
            } else if (txts[groupPosition].equals("000061616600")) {
                if (tv != null) {
                    tv.setText(getResources().getString(R.string.blood_sugar_random));
                }
                rank = rankUtil.getGLUOneRank(txts[groupPosition], sugerValue[groupPosition]);
            } else if (txts[groupPosition].equals("000061616700")) {
                if (tv != null) {
                    tv.setText(getResources().getString(R.string.blood_sugar_lunch2));
                }
                rank = rankUtil.getGLUTwoRank(txts[groupPosition], sugerValue[groupPosition]);
            } else if (txts[groupPosition].equals("000061616800")) {
                if (tv != null) {
                    tv.setText(getResources().getString(R.string.blood_sugar_dinner));
                }
                rank = rankUtil.getGLUOneRank(txts[groupPosition], sugerValue[groupPosition]);
            } else if (txts[groupPosition].equals("000061616900")) {
                if (tv != null) {
                    tv.setText(getResources().getString(R.string.blood_sugar_random));
                }
                rank = rankUtil.getGLUOneRank(txts[groupPosition], sugerValue[groupPosition]);
            } else if (txts[groupPosition].equals("000061617000")) {
                if (tv != null) {
                    tv.setText(getResources().getString(R.string.blood_sugar_dinner2));
                }
                rank = rankUtil.getGLUTwoRank(txts[groupPosition], sugerValue[groupPosition]);
            } else if (txts[groupPosition].equals("000061617100")) {
                if (tv != null) {
                    tv.setText(getResources().getString(R.string.blood_sugar_night));
                }
                rank = rankUtil.getGLUOneRank(txts[groupPosition], sugerValue[groupPosition]);
            } else if (txts[groupPosition].equals("000061617200")) {
                if (tv != null) {
                    tv.setText(getResources().getString(R.string.blood_sugar_random));
                }
                rank = rankUtil.getGLUOneRank(txts[groupPosition], sugerValue[groupPosition]);
            }
            return rank;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            if (convertView == null) {
                // Inflated without a parent; the holder pattern then reuses the found views
                // whenever the list hands back a recycled row.
                convertView = inflater.inflate(R.layout.healthtools_list_item_sport, null);
                holder = new GroupViewHolder();
                holder.bloodPressure = (TextView) convertView.findViewById(R.id.pressure_item);
                holder.heartRate = (TextView) convertView.findViewById(R.id.heart_rate);
                holder.measureTime = (TextView) convertView.findViewById(R.id.measure_time);
                holder.iv_fold = (ImageView) convertView.findViewById(R.id.fold);
                holder.iv_message = (ImageView) convertView.findViewById(R.id.iv_message);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            // The view named heartRate shows the category label here, as its field comment notes,
            // and the returned rank's colour is applied to the value text.
            HealthRankUtil.Rank rank = getGlu(groupPosition, holder.heartRate);
            holder.bloodPressure.setTextColor(getResources().getColor(rank.colorID));
            holder.bloodPressure.setText(sugerValue[groupPosition] + "");
            // The first five characters of the stored time are dropped for the short display, so a
            // time string must have at least five characters.
            String time = items.get(groupPosition).getTime().substring(5);
            holder.measureTime.setText(time);
            // The fold icon follows the expanded state, which changes when the expand listener
            // collapses the other groups.
            holder.iv_fold.setImageResource(isExpanded ? R.drawable.unfold : R.drawable.fold);

            String memo = BloodSugarLogic.getInstance().getMemo(items.get(groupPosition));
            // The message icon becomes INVISIBLE rather than GONE, so rows with and without a note
            // keep the same layout width.
            if (!TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("GLU", memo))) {
                holder.iv_message.setVisibility(View.VISIBLE);
            } else {
                holder.iv_message.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            if (convertView == null) {
                convertView = childInflater.inflate(R.layout.bloodsuger_children_item2, null);
                holder = new ChildViewHolder();
                holder.recordTime = (TextView) convertView.findViewById(R.id.record_time);
                holder.bloodsugar = (TextView) convertView.findViewById(R.id.heartrate);
                holder.result = (TextView) convertView.findViewById(R.id.msg);
                holder.device = (TextView) convertView.findViewById(R.id.device);
                holder.ll_device = (LinearLayout) convertView.findViewById(R.id.ll_device);
                holder.ll_note = (LinearLayout) convertView.findViewById(R.id.ll_note);
                holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            holder.recordTime.setText(items.get(groupPosition).getTime());
            // A null TextView is passed so getGlu only computes the rank; the child row shows the
            // rank message, not the category label.
            HealthRankUtil.Rank rank = getGlu(groupPosition, null);
            holder.bloodsugar.setText(sugerValue[groupPosition] + "");
            holder.result.setText(rank.msg);

            // The device row is removed with GONE when the record has no device name, so it takes
            // no space.
            if (!TextUtils.isEmpty(items.get(groupPosition).getDeviceName())) {
                holder.ll_device.setVisibility(View.VISIBLE);
                holder.device.setText(items.get(groupPosition).getDeviceName());
            } else {
                holder.ll_device.setVisibility(View.GONE);
            }

            String memo = BloodSugarLogic.getInstance().getMemo(items.get(groupPosition));
            // The display memo is built the same way as in getGroupView, so the note row appears
            // exactly when the group shows its message icon.
            if (!TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("GLU", memo))) {
                holder.ll_note.setVisibility(View.VISIBLE);
                holder.tv_note.setText(HealthNotesLogic.getInstance().getDispayMemo("GLU", memo));
            } else {
                holder.ll_note.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one detail child, so expanding a record always shows a
            // single child row.
            return 1;
        }

        class GroupViewHolder {
            TextView bloodPressure;  //血糖值
            ImageView iv_message;
            TextView heartRate;      //血糖类别
            TextView measureTime;    //测量时间
            ImageView iv_fold;
        }

        class ChildViewHolder {
            TextView recordTime;
            TextView device;
            TextView result;
            TextView bloodsugar;
            TextView tv_note;
            LinearLayout ll_note;
            LinearLayout ll_device;
        }

        @Override
        public boolean isChildSelectable(int groupPosition,
                int childPosition) {
            // Returning false makes child rows non-selectable, so taps on the detail row do
            // nothing.
            return false;
        }
    }

    @Override
    public void onResume() {
        // Reloading before super.onResume means records added in BloodSugarRecordActivity show up
        // as soon as the user comes back to this screen.
        setData();
        super.onResume();
    }

    @Override
    public void onGetUpImgSucc(PicPostEntity picPostEntity) {
        flag = true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder()
                .setContext(this)
                .setmType(1)
                .setmServiceId("0")
                .setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_SUGAR_RESULT)
                .setUrl(picPostEntity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)//分享图片来源是文件
                .setImgOfFile(file)
                .build()
                .show();
        ScreenShareLogic.getInstance().removeObserver(this);

    }

    @Override
    public void onGetUpImgFailed(int errorCode, String errMsg) {
        flag = true;
        HaloToast.dismissWaitDialog();
        if (TextUtils.isEmpty(errMsg)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the title bar and bottom button taps by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_title_left:
                this.finish();
                break;

            case R.id.record_btn://手动记录
                startActivity(new Intent(this, BloodSugarRecordActivity.class));
                break;

            case R.id.ask_btn:
                askBtnOnClicked();
                break;

            // The trend button closes this screen, just as the back button does.
            case R.id.btn_title_right2://曲线图
                this.finish();
                break;
            case R.id.btn_title_right://分享
                // The flag is cleared before the upload starts and set again by either upload
                // callback or by cancelling the wait dialog, so only one upload runs at a time.
                if (flag) {
                    flag = false;
                    HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (!flag) {
                                flag = true;
                            }
                        }
                    });
                    // The observer is registered before the upload call so that the success or
                    // failure callback reaches this activity.
                    ScreenShareLogic.getInstance().addObserver(this);
                    // Draws the ll_bloodsugar layout into an image file together with the given
                    // drawable; the file is kept in the field for the success callback.
                    file = ScreenShareLogic.getInstance().getShareImageFile(this, ll_bloodsugar, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(7, file.getName(), file.getAbsolutePath(), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the share picker only when an intent came back and the picker
        // field has been set.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name reported to usage statistics for this screen.
        return "血糖列表";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returning true lets the base activity show its foreground ad on this screen.
        return true;
    }
}
