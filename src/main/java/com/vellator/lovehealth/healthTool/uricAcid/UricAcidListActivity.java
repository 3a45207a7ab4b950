/*
 * Lists the user's uric acid records in an expandable list, one group per record with a single
 * detail child, and lets the user add, delete and share them. setData copies the record list and a
 * matching array of integer readings from the UricAcidLogic singleton into the adapter, and it
 * runs at creation, on resume and after each delete. A long press opens a confirmation dialog.
 * Records with upload state 1 are removed from the local database at once; any other record is
 * first deleted on the server, with this activity registered as observer until onSuccess or
 * onFailed arrives. The share button captures ll_ua to a file, uploads it through ScreenShareLogic
 * and opens the share board from the upload callback.
 */
package com.vellator.lovehealth.healthTool.uricAcid;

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

public class UricAcidListActivity extends BaseForegroundAdActivity implements View.OnClickListener, SignLogicObserver, ScreenShareObserver {

    private ExpandableListView list = null;
    private UAListAdapter adapter = null;
    private TextView btn_title_right2;
    private Button record_btn;
    private TextView titleLeft, titleCenter;
    private List<DownItem> mItems = new ArrayList<>();
    /**
     * Integer readings indexed like mItems and the adapter's copy: index i holds the truncated
     * first field of record i's value. It is null when there are no records.
     */
    private int[] uaValue = null;
    private View ask_btn;
    private ShareBoardPicker share;
    private TextView shareBtn;
    /**
     * Group position of the record chosen for deletion, kept so onSuccess can remove the same
     * record locally once the server replies.
     */
    private int currentposition = 0;
    /**
     * Screenshot file made in onClick, read again in onGetUpImgSucc to attach the image to the
     * share.
     */
    private File file;
    /**
     * True while no share upload is pending. A tap clears it, and either upload callback or
     * cancelling the wait dialog restores it, so repeated taps start only one upload.
     */
    private boolean flag = true;
    private HealthRankUtil rankUtil;
    /**
     * Container whose rendering becomes the shared image.
     */
    private LinearLayout ll_ua;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ua_list);
        rankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());
        list = (ExpandableListView) findViewById(R.id.list_detaillist);
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.urid_acid);
        btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
        btn_title_right2.setOnClickListener(this);
        btn_title_right2.setBackgroundResource(R.drawable.trend_btn);
        shareBtn = (TextView) findViewById(R.id.btn_title_right);
        shareBtn.setOnClickListener(this);
        // The share icon background is set only when the source app code is "1"; the click
        // listener is attached in every case.
        if(HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
        ll_ua = (LinearLayout) findViewById(R.id.ll_ua);
        record_btn = (Button) findViewById(R.id.record_btn);//尿酸录入
        ask_btn = (Button) findViewById(R.id.ask_btn);//问医生
        record_btn.setOnClickListener(this);
        ask_btn.setOnClickListener(this);
        adapter = new UAListAdapter(this);
        list.setAdapter(adapter);
        // Data is loaded after the adapter is attached so that notifyDataSetChanged refreshes the
        // list. When no user is logged in, setData returns early and the list stays empty.
        setData();
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

                // Collapsing every other group keeps at most one record expanded at a time.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        list.collapseGroup(i);
                    }
                }

            }
        });

        // The long-click position counts visible child rows as well, so it is turned into a packed
        // position and then a group. For example, with group 0 expanded its child takes flat
        // position 1, so flat position 2 is group 1 and record 1 is offered for deletion.
        // Long-pressing a child row targets its own group. Returning false leaves the event
        // unconsumed.
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position,
                                           long id) {
                // 列表位置转换为分组位置
                deleteData(ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(position)));
                return false;
            }

        });

    }

    /**
     * Stores the group position first, because a server delete finishes later in onSuccess and
     * needs to find the same record again.
     */
    private void deleteData(final int position) {
        currentposition = position;
        HaloToast.showNewDialog(this, getResources().getString(R.string.str_hint), getResources().getString(R.string.is_sure_delete_record),
                getResources().getString(R.string.str_cancel), getResources().getString(R.string.str_delete), new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog idialog) {
                        idialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog idialog) {
                        // The delete work runs in this cancel-named callback, while
                        // onDialogListener only dismisses the dialog. The record is looked up by
                        // position at the moment the button is pressed.
                        DownItem item = adapter.getItem(position);

                        String serverId = item.getServerId();
                        // Upload state 1 is what savaUpData writes for readings entered in this
                        // app, and such rows are deleted locally and the list reloaded right away.
                        // Any other state goes to the server first, and local removal waits for
                        // onSuccess.
                        if (item.getIsUpload() == 1) {
                            UricAcidLogic.getInstance().deleteByIdFromLocal(item.getID());
                            setData();
                        } else {
                            HaloToast.showNewWaitDialog(UricAcidListActivity.this, false, "请稍候...");
                            // The observer is added before the request starts so its result
                            // reaches this activity. It is removed again in both result handlers
                            // and in onDestroy.
                            UricAcidLogic.getInstance().addObserver(UricAcidListActivity.this);
                            UricAcidLogic.getInstance().deleteSignRecordFromServer("AU", item.getID(), serverId);
                        }
                        idialog.dismiss();
                    }
                });
    }

    // 初始化数据
    private void setData() {
        // Without a logged-in user nothing is reloaded, so the adapter keeps whatever it last
        // showed.
        if (!HealthApplication.mUserCache.isLogined()) {
            return;
        }
        UricAcidLogic.getInstance().setListData();
        mItems = UricAcidLogic.getInstance().getmItems();
        uaValue = UricAcidLogic.getInstance().getUaValue();
        // The adapter copies the list into its own storage, so it only changes through this call
        // followed by notifyDataSetChanged.
        adapter.setNewsList(mItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Cached child views of a group row, stored in the row's tag so recycled rows skip
     * findViewById.
     */
    class GroupViewHolder {
        TextView bloodPressure;
        TextView measureTime;
        ImageView iv_fold;
        ImageView iv_message;
    }

    class ChildViewHolder {
        TextView result;
        TextView recordTime;
        TextView au;
        TextView device;
        LinearLayout ll_device;
        LinearLayout ll_note;
        TextView tv_note;
    }

    /**
     * Adapter over its own copy of the records, with one group per record and one detail child per
     * group. Both view methods read the activity's uaValue array by group position, so items and
     * uaValue must be refreshed together, as setData does.
     */
    public class UAListAdapter extends BaseExpandableListAdapter {
        private ArrayList<DownItem> items = new ArrayList<>();
        private LayoutInflater inflater;
        private LayoutInflater inflater1;

        public UAListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.inflater1 = LayoutInflater.from(context);
        }

        /**
         * Replaces the contents rather than the list reference. A null or empty input leaves the
         * adapter empty.
         */
        public void setNewsList(List<DownItem> list) {
            if (items.size() > 0) {
                items.clear();
            }

            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
        }

        /**
         * Returns null for positions outside the current list instead of throwing.
         */
        public DownItem getItem(int pos) {
            if (pos < items.size() && pos >= 0) {
                return items.get(pos);
            } else {
                return null;
            }
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Group rows show the reading colored by its rank, a shortened time and a message icon
         * when a memo is present.
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupViewHolder groupHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.healthtools_list_item2, null);
                groupHolder = new GroupViewHolder();
                groupHolder.bloodPressure = (TextView) convertView.findViewById(R.id.pressure_item);
                groupHolder.measureTime = (TextView) convertView.findViewById(R.id.measure_time);
                groupHolder.iv_fold = (ImageView) convertView.findViewById(R.id.fold);
                groupHolder.iv_message = (ImageView) convertView.findViewById(R.id.iv_message);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupViewHolder) convertView.getTag();
            }
            // The reading's rank picks the text color. uaValue shares indexes with items because
            // both come from the same setListData call.
            HealthRankUtil.Rank rank = rankUtil.getAURank(uaValue[groupPosition]);
            groupHolder.bloodPressure.setTextColor(getResources().getColor(rank.colorID));
            groupHolder.bloodPressure.setText(uaValue[groupPosition] + "");
            // Dropping the first five characters shortens the time; for a string shaped like
            // yyyy-MM-dd HH:mm this leaves MM-dd HH:mm.
            String time = items.get(groupPosition).getTime().substring(5);
            groupHolder.measureTime.setText(time);
            groupHolder.iv_fold.setImageResource(isExpanded ? R.drawable.unfold : R.drawable.fold);
            String source = UricAcidLogic.getInstance().getMemo(items.get(groupPosition));
            // With no displayable memo the icon is made INVISIBLE rather than GONE, so the row
            // keeps its layout width.
            if (!TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("AU", source))) {
                groupHolder.iv_message.setVisibility(View.VISIBLE);
            } else {
                groupHolder.iv_message.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ChildViewHolder childHolder;
            if (convertView == null) {
                convertView = inflater1.inflate(R.layout.ua_children_item2, null);
                childHolder = new ChildViewHolder();
                childHolder.recordTime = (TextView) convertView.findViewById(R.id.record_time);
                childHolder.result = (TextView) convertView.findViewById(R.id.msg);
                childHolder.au = (TextView) convertView.findViewById(R.id.au);
                childHolder.device = (TextView) convertView.findViewById(R.id.device);
                childHolder.ll_device = (LinearLayout) convertView.findViewById(R.id.ll_device);
                childHolder.ll_note= (LinearLayout) convertView.findViewById(R.id.ll_note);
                childHolder.tv_note= (TextView) convertView.findViewById(R.id.tv_note);

                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildViewHolder) convertView.getTag();
            }
            // The detail row repeats the reading with the rank's message and the full time string.
            // It adds the device and memo rows only when they have text.
            HealthRankUtil.Rank rank = rankUtil.getAURank(uaValue[groupPosition]);
            childHolder.recordTime.setText(items.get(groupPosition).getTime());
            childHolder.result.setText(rank.msg);
            childHolder.au.setText(uaValue[groupPosition] + "");
            // An empty device name hides the whole device row with GONE, so it takes no space.
            if (!TextUtils.isEmpty(items.get(groupPosition).getDeviceName())) {
                childHolder.ll_device.setVisibility(View.VISIBLE);
                childHolder.device.setText(items.get(groupPosition).getDeviceName());
            } else {
                childHolder.ll_device.setVisibility(View.GONE);
            }
            String source= UricAcidLogic.getInstance().getMemo(items.get(groupPosition));
            if(!TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("AU",source))){
                childHolder.ll_note.setVisibility(View.VISIBLE);
                childHolder.tv_note.setText(HealthNotesLogic.getInstance().getDispayMemo("AU",source));
            }else{
                childHolder.ll_note.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each record has exactly one detail child.
            return 1;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * The server confirmed the delete. The returned token replaces the cached one, the observer is
     * dropped, and the record at currentposition is removed locally before reloading, which relies
     * on the list not changing while the request was running.
     */
    @Override
    public void onSuccess(String token, String message) {
        HealthApplication.mUserCache.setToken(token);
        HaloToast.dismissWaitDialog();
        UricAcidLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(UricAcidListActivity.this, message, Toast.LENGTH_LONG).show();
        }
        UricAcidLogic.getInstance().deleteByIdFromLocal(adapter.getItem(currentposition).getID());

        setData();
    }

    /**
     * Nothing is deleted locally on failure. An empty message falls back to the generic network
     * error text, which also covers the -1 code UricAcidLogic sends when no response came back.
     */
    @Override
    public void onFailed(int resultCode, String message) {
        HaloToast.dismissWaitDialog();
        UricAcidLogic.getInstance().removeObserver(this);
        // 提示错误
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(UricAcidListActivity.this, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(UricAcidListActivity.this,
                    R.string.str_network_error_msg, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * The observer is registered only while a server delete runs and removed with its result, so
     * a result that arrives while paused is still delivered here.
     */
    @Override
    public void onResume() {
        // Reloading here also picks up readings saved in UricAcidRecordActivity, which record_btn
        // opens on top of this screen.
        setData();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing the observer keeps a server delete that finishes later from calling back into a
        // destroyed activity.
        UricAcidLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }


    @Override
    public void onGetUpImgSucc(PicPostEntity entity) {
        // The share is built from both the uploaded image URL and the local screenshot file, and
        // then the share observer is removed.
        flag = true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder().setContext(this).setBusinType(ShareVellaTor.BusinType.SHARE_URICACID_TREND).setUrl(entity.getData().getUrl()).setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE).setImgOfFile(file).setmType(1).setmServiceId("0").build().show();
        ScreenShareLogic.getInstance().removeObserver(UricAcidListActivity.this);
    }

    @Override
    public void onGetUpImgFailed(int resultCode, String message) {
        // Clearing the flag allows a new share attempt. A failure without a message shows a fixed
        // text.
        flag = true;
        HaloToast.dismissWaitDialog();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(UricAcidListActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(UricAcidListActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(UricAcidListActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.record_btn:
                Intent i = new Intent(this, UricAcidRecordActivity.class);
                startActivity(i);
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            // The trend button closes the activity, the same as the left title button.
            case R.id.btn_title_right2:
                finish();
                break;
            case R.id.btn_title_right:
                // Only the first tap while no upload is pending does anything. Cancelling the wait
                // dialog also resets the flag, so a stuck upload does not block sharing.
                if (flag) {
                    flag = false;
                    HaloToast.showNewWaitDialog(UricAcidListActivity.this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface arg0) {
                            if (!flag) {
                                flag = true;
                            }
                        }
                    });
                    ScreenShareLogic.getInstance().addObserver(this);
                    // The image is rendered from ll_ua with the adv drawable passed along. Its
                    // name and absolute path are then passed to upImg, whose result arrives in
                    // onGetUpImgSucc or onGetUpImgFailed.
                    file = ScreenShareLogic.getInstance().getShareImageFile(UricAcidListActivity.this, ll_ua, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(9, file.getName(), file.getAbsolutePath(), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share picker only when there is both data and a picker.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿酸列表";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
