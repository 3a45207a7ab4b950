/*
 * Shows the logged-in user's stored heart-rate records in an expandable list where each record is
 * one group with a single detail child, and lets the user delete or share them. setData pulls rows
 * from HeartJumpLogic into the inner adapter on create, on resume and after each local deletion. A
 * delete either removes only the local row, or sends a server request and finishes the local
 * removal in onSuccess using the remembered currentposition. Sharing captures layout_sleep as an
 * image, uploads it through ScreenShareLogic and opens the share board from the upload callback.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import android.app.AlertDialog;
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
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 功能: 心率记录列表
 */
public class HeartJumpListActivity extends BaseForegroundAdActivity implements
        View.OnClickListener, SignLogicObserver, ScreenShareObserver {

    private TextView titleLeft, titleCenter, shareBtn, btn_title_right2;
    private LinearLayout layout_sleep;
    private ExpandableListView list = null;
    private Button ask_btn;
    private HeartJumpListAdapter adapter = null;
    /**
     * Last list read from HeartJumpLogic; the adapter copies its elements, so changing this list
     * does not change what is displayed.
     */
    private List<DownItem> mItems = new ArrayList<>();
    private ShareBoardPicker share;
    /**
     * Index of the record awaiting a server delete. It is set in deleteData and read back in
     * onSuccess to find which local row to remove.
     */
    private int currentposition = 0;// 当前点击的是第几个
    /**
     * Screenshot written for the current share, kept so onGetUpImgSucc can hand the same file to
     * the share board.
     */
    private File file;
    /**
     * True while no share is in progress. It is cleared when a share starts and set again on
     * upload success, on upload failure or when the wait dialog is cancelled.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_list);
        titleLeft = (TextView) this.findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        titleCenter = (TextView) this.findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.heartjump);
        btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
        layout_sleep = (LinearLayout) findViewById(R.id.layout_sleep);
        btn_title_right2.setOnClickListener(this);
        btn_title_right2.setBackgroundResource(R.drawable.trend_btn);

        shareBtn = (TextView) this.findViewById(R.id.btn_title_right);
        shareBtn.setOnClickListener(this);

        // The share button gets its share icon only when the source app value is "1"; otherwise
        // its background is left as it is.
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
        list = (ExpandableListView) findViewById(R.id.list_detaillist);

        ask_btn = (Button) findViewById(R.id.ask_btn);
        ask_btn.setOnClickListener(this);
        adapter = new HeartJumpListAdapter(this);
        list.setAdapter(adapter);
        // Fills the list before the expand listener is attached; when no user is logged in,
        // setData returns early and the list stays empty.
        setData();

        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                // Collapses every other group so at most one record stays expanded. For example,
                // expanding group 2 of four collapses groups 0, 1 and 3.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {// 展开的不是自己，则关闭
                        list.collapseGroup(i);
                    }
                }

            }

        });
    }

    /**
     * Asks for confirmation before deleting the record at position. position must be a valid group
     * index, because adapter.getItem returns null otherwise and the callback then dereferences
     * that null.
     */
    private void deleteData(final int position) {
        currentposition = position;
        HaloToast.showNewDialog(
                HeartJumpListActivity.this,
                getResources().getString(R.string.str_hint),
                getResources().getString(R.string.is_sure_delete_record),
                getResources().getString(R.string.str_cancel),
                getResources().getString(R.string.str_delete),
                new DialogOKInterface() {

                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        // The deletion runs in onDialogCancelListener, and the item is looked up
                        // in the adapter's current list at that moment.
                        DownItem item = adapter.getItem(position);
                        String idString = item.getServerId();
                        // When getIsUpload() returns 1, the record is removed from the local
                        // database only and the list reloads at once. Any other value sends a
                        // delete request to the server first.
                        if (item.getIsUpload() == 1) {
                            HeartJumpLogic.getInstance().deleteByIdFromLocal(
                                    item.getID());// 只删除本地
                            setData();
                        } else {
                            HaloToast.showNewWaitDialog(
                                    HeartJumpListActivity.this, false,
                                    "请稍候...");
                            // The activity registers before the request because the result reaches
                            // it only through HeartJumpLogic's observer callbacks, onSuccess or
                            // onFailed.
                            HeartJumpLogic.getInstance().addObserver(HeartJumpListActivity.this);
                            HeartJumpLogic.getInstance()
                                    .deleteSignRecordFromServer(
                                            "HR",
                                            item.getID(), idString);
                        }

                        dialog.dismiss();

                    }
                });
    }

    /**
     * Reloads every heart-rate row from the local database into the adapter and redraws the list;
     * nothing happens when no user is logged in.
     */
    private void setData() {
        if (!HealthApplication.mUserCache.isLogined()) {
            return;
        }
        mItems = HeartJumpLogic.getInstance().getItems();
        adapter.setNewsList(mItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String token, String desc) {
        // Server delete succeeded: the returned token replaces the cached one, the wait dialog
        // closes and the observer registered before the request is removed again.
        HealthApplication.mUserCache.setToken(token);
        HaloToast.dismissWaitDialog();
        HeartJumpLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(desc)) {
            Toast.makeText(this, desc, Toast.LENGTH_LONG).show();
        }
        // currentposition indexes the adapter list as it was when the delete began; the row at
        // that index is deleted locally by its ID and the list is reloaded.
        DownItem item = adapter.getItem(currentposition);
        HeartJumpLogic.getInstance().deleteByIdFromLocal(item.getID());
        setData();
    }

    @Override
    public void onFailed(int retCode, String desc) {
        // On failure the local row is kept, and the server message is shown, or a generic network
        // error text when the message is empty.
        HaloToast.dismissWaitDialog();
        HeartJumpLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(desc)) {
            Toast.makeText(this, desc, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg,
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onResume() {
        // Reloads on every resume so the list matches the database whenever the screen returns to
        // the foreground.
        setData();
        super.onResume();
    }

    /**
     * Expandable adapter over a copy of the DownItem list. Each record is one group with exactly
     * one child, and both views decode the record's stored value to show its HR_LATEST reading.
     */
    class HeartJumpListAdapter extends BaseExpandableListAdapter {
        private ArrayList<DownItem> items = new ArrayList<DownItem>();
        private LayoutInflater inflater;
        private LayoutInflater inflater1;

        public HeartJumpListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.inflater1 = LayoutInflater.from(context);
        }

        /**
         * Replaces the contents with list, and a null or empty list leaves the adapter empty.
         * Callers must call notifyDataSetChanged afterwards, as setData does.
         */
        public void setNewsList(List<DownItem> list) {
            if (this.items.size() > 0) {
                items.clear();
            }

            if (list != null && list.size() > 0) {
                items.addAll(list);
            }

        }

        /**
         * Bounds-checked lookup that returns null for a negative index or one at or past the size,
         * for example index 3 in a 3-item list.
         */
        public DownItem getItem(int position) {
            if (((position < this.items.size())) && (position >= 0)) {
                return this.items.get(position);
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            return this.items.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every record has exactly one detail row.
            return 1;
        }

        /**
         * Groups and children are identified only by their positions, which is why hasStableIds
         * reports false.
         */
        @Override
        public Object getGroup(int groupPosition) {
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

        /**
         * Parses a JSON array of SignItemEntity and indexes it by item id. When two entries share
         * an id, the later one wins because TreeMap.put replaces the earlier value.
         */
        private TreeMap<String, SignItemEntity> getValueEntity(String text) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.disableHtmlEscaping().create();

            List<SignItemEntity> items = gson.fromJson(text,
                    new TypeToken<List<SignItemEntity>>() {
                    }.getType());
            TreeMap<String, SignItemEntity> tempMap = new TreeMap<String, SignItemEntity>();
            for (SignItemEntity item : items) {
                tempMap.put(item.getItemId(), item);
            }
            return tempMap;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            final GroupViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(
                        R.layout.item_healthtool_list_group, null);
                holder = new GroupViewHolder();

                holder.heartJumpTime = (TextView) convertView.findViewById(R.id.pressure_item);
                holder.measureTime = (TextView) convertView.findViewById(R.id.measure_time);
                holder.iv_fold = (ImageView) convertView.findViewById(R.id.fold);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            //判断是旧版本的数据还是新版本的数据
            String value = items.get(groupPosition).getValue();
            TreeMap<String, SignItemEntity> itemEntities = new TreeMap<String, SignItemEntity>();
            String values;
            // A value starting with "[" is a JSON array decoded here and read with getValues. Any
            // other value is decoded by HealthToolUtil and read with getItemValue. Both paths need
            // an HR_LATEST entry, since get returns null without one.
            if (value.startsWith("[")) {
                itemEntities = getValueEntity(items.get(groupPosition).getValue());
                values = itemEntities.get("HR_LATEST").getValues();
            } else {
                SignEntity entity = HealthToolUtil.getValueEntity(items.get(groupPosition));
                // With nothing decodable, the view is returned without setting its texts or fold
                // icon.
                if (entity == null || entity.items.size() == 0) {
                    return convertView;
                }

                // Entries without an item id are skipped because a natural-ordering TreeMap throws
                // NullPointerException on a null key.
                for (SignItemEntity entityItem : entity.items) {
                    if (entityItem.getItemId() != null) {
                        itemEntities.put(entityItem.getItemId(), entityItem);
                    }
                }
                values = itemEntities.get("HR_LATEST").getItemValue();
            }
            holder.heartJumpTime.setText(values);
            // The group row drops the first five characters of the record time, so the time string
            // must be at least five characters long; the child row shows the full time.
            String time = items.get(groupPosition).getTime()
                    .substring(5);
            holder.measureTime.setText(time);
            // The icon follows the isExpanded value passed in, so it switches on the redraw after
            // each expand or collapse.
            holder.iv_fold
                    .setImageResource(isExpanded ? R.drawable.unfold : R.drawable.fold);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final ChildViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater1.inflate(
                        R.layout.healthtools_list_item_heartjump_child, null);
                holder = new ChildViewHolder();

                holder.heartjump = (TextView) convertView.findViewById(R.id.heartjump);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.source = (TextView) convertView.findViewById(R.id.source);
                holder.check = (TextView) convertView.findViewById(R.id.textView5);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // The listener is set on every bind, not only when the view is created, so a recycled
            // child opens the trend screen for its current group's record.
            holder.check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HeartJumpTrendAndStaticsActivity.action2HeartJumpTrendAndStaticsActivity(HeartJumpListActivity.this,
                            getItem(groupPosition));
                }
            });

            //判断是旧版本的数据还是新版本的数据
            String value = items.get(groupPosition).getValue();
            TreeMap<String, SignItemEntity> itemEntities = new TreeMap<String, SignItemEntity>();
            String values;
            // Decodes the value the same way as getGroupView. The child shows the full time, the
            // reading followed by the per-minute unit text and the device name.
            if (value.startsWith("[")) {
                itemEntities = getValueEntity(items.get(groupPosition).getValue());
                values = itemEntities.get("HR_LATEST").getValues();
            } else {
                SignEntity entity = HealthToolUtil.getValueEntity(items.get(groupPosition));
                if (entity == null || entity.items.size() == 0) {
                    return convertView;
                }

                for (SignItemEntity entityItem : entity.items) {
                    if (entityItem.getItemId() != null) {
                        itemEntities.put(entityItem.getItemId(), entityItem);
                    }
                }
                values = itemEntities.get("HR_LATEST").getItemValue();
            }
            holder.time.setText(items.get(groupPosition).getTime());
            holder.heartjump.setText(values + "次/分钟");
            holder.source
                    .setText(items.get(groupPosition).getDeviceName());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        class GroupViewHolder {
            TextView heartJumpTime, measureTime;
            ImageView iv_fold;
        }

        class ChildViewHolder {
            TextView heartjump, time, source, check;
        }
    }

    @Override
    public void onClick(View v) {
        // Both the left title button and btn_title_right2 only close the screen.
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2:
                finish();
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.btn_title_right:
                // flag stops a second tap from starting another capture and upload while one is
                // still running.
                if (flag) {
                    flag = false;
                    // Cancelling the wait dialog re-enables sharing by setting flag back to true.
                    HaloToast.showNewWaitDialog(HeartJumpListActivity.this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (!flag) {
                                flag = true;
                            }
                        }
                    });
                    // The activity registers as an observer before upImg so the upload result
                    // reaches onGetUpImgSucc or onGetUpImgFailed, and both callbacks remove it
                    // again.
                    ScreenShareLogic.getInstance().addObserver(this);
                    // Renders layout_sleep into an image file together with the R.drawable.adv
                    // resource; the same file is uploaded here and later passed to the share
                    // board.
                    file = ScreenShareLogic.getInstance().getShareImageFile(HeartJumpListActivity.this, layout_sleep, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(7, file.getName(), file.getAbsolutePath(), 1);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share board only when one exists and data came back.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onGetUpImgSucc(PicPostEntity regEntity) {
        // Upload done: sharing is re-enabled, and the share board opens with the uploaded image's
        // URL and the local screenshot file.
        flag = true;
        HaloToast.dismissWaitDialog();
        //分享
        new ShareVellaTor.Builder()
                .setContext(HeartJumpListActivity.this)
                .setmType(1)
                .setmServiceId("0")
                .setBusinType(ShareVellaTor.BusinType.SHARE_HEART_JUMP)
                .setUrl(regEntity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)// 根绝图片Url 或 图片文件 来进行分享
                .setImgOfFile(file)
                .build().show();
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int retCode, String desc) {
        // Upload failed: sharing is re-enabled, and the server message is shown, or a fixed
        // failure text when the message is empty.
        flag = true;
        HaloToast.dismissWaitDialog();
        if (TextUtils.isEmpty(desc)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "心率列表";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
