/*
 * Shows the signed-in user's waist-to-hip ratio records as an expandable list where each record is
 * one group row with a single detail child, and lets the user add, delete and share records.
 * setData pulls the parallel item list and value arrays from WhrLogic and hands the items to the
 * inner adapter, which reads the arrays by group position. A long press asks to delete a record
 * either locally or through the server, with the server result arriving in onSuccess or onFailed.
 * Sharing captures the record layout to an image, uploads it through ScreenShareLogic and opens
 * the share board when the upload callback succeeds.
 */
package com.vellator.lovehealth.healthTool.whr;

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
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//腰臀比列表
public class WhrListActivity extends BaseForegroundAdActivity implements View.OnClickListener, SignLogicObserver, ScreenShareObserver {

    private TextView titleLeft;
    private TextView titleCenter;
    private Button record_btn;     //记录按钮
    private Button ask_btn;        //咨询医生
    private ExpandableListView list = null;
    private WhrlistAcapter adapter = null;
    private List<DownItem> mItems = null;
    /**
     * Parallel to mItems: entry i holds the ratio for item i, and 0 means no value and is shown as
     * "--".
     */
    private float[] whrValue = null;      //whr值
    private float[] waistValue = null;     //腰围
    private float[] hipLineValue = null;
    private TextView shareBtn; //分享按钮
    private LinearLayout ll_whr ;
    private TextView btn_title_right2;
    private HealthRankUtil rankUtil; //等级判断工具类
    /**
     * Group index of the record chosen for deletion, kept so onSuccess can find the same item
     * after the server replies.
     */
    private int currentposition = 0;
    /**
     * Screenshot file made when sharing starts, reused as the share image once the upload
     * succeeds.
     */
    private File file;
    private ShareBoardPicker share;
    /**
     * Guards the share button: set false while an upload runs so repeated taps start no second
     * upload, and set true again on cancel, success or failure.
     */
    private boolean flag = true;

    public static void action2WhrList(Context c) {
        Intent i = new Intent(c, WhrListActivity.class);
        c.startActivity(i);
    }

    public static final int REQUEST_CODE = 111;
    public static final int RESPONSE_CODE = 112;
    /**
     * The "##" pattern prints no decimals, so a waist of 75.6 is shown as "76".
     */
    DecimalFormat df1 = new DecimalFormat("##");

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whr_list);
        // Rank colours depend on the current user, so the helper is fetched per user id.
        rankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());
        titleLeft = (TextView) this.findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);
        titleCenter = (TextView) this.findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.whr);
        btn_title_right2 = (TextView) this.findViewById(R.id.btn_title_right2);
        btn_title_right2.setOnClickListener(this);
        btn_title_right2.setBackgroundResource(R.drawable.trend_btn);
        shareBtn = (TextView) this.findViewById(R.id.btn_title_right);
        shareBtn.setOnClickListener(this);
        // 产品区分
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
        ll_whr = (LinearLayout) findViewById(R.id.ll_whr);
        list = (ExpandableListView) this.findViewById(R.id.list_detaillist);
        record_btn = (Button) this.findViewById(R.id.record_btn);
        ask_btn = (Button) this.findViewById(R.id.ask_btn);
        record_btn.setOnClickListener(this);
        ask_btn.setOnClickListener(this);
        adapter = new WhrlistAcapter(WhrListActivity.this);
        // The adapter must be attached before setData, which fills it and calls
        // notifyDataSetChanged.
        list.setAdapter(adapter);
        // 设置数据源
        setData();
        // Collapsing every other group keeps at most one record expanded at a time.
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        list.collapseGroup(i);
                    }
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                // The flat list position counts both group and child rows, so it is turned into a
                // packed position and its group index is taken; a long press on an open detail row
                // therefore deletes that row's record.
                deleteData(ExpandableListView.getPackedPositionGroup(
                        list.getExpandableListPosition(position)));
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left: {
                finish();
                break;
            }
            case R.id.record_btn: {
                // Opens the record entry screen; the list reloads when this activity resumes.
                Intent i = new Intent(WhrListActivity.this, com.vellator.lovehealth.healthTool.whr.WHRRecordActivity.class);
                startActivity(i);
                break;
            }
            case R.id.ask_btn: {
                askBtnOnClicked();
                break;
            }
            case R.id.btn_title_right2: {
                // The trend button also just closes this screen.
                finish();
                break;
            }
            case R.id.btn_title_right: {
                if (flag) {
                    flag = false;
                    // 请稍等
                    HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (!flag) {
                                flag = true;
                            }
                        }
                    });

                    // The observer is added before the upload starts so the upload callbacks reach
                    // this activity; both callbacks remove it again.
                    ScreenShareLogic.getInstance().addObserver(this);
                    // Captures the ll_whr layout into an image file, using the given drawable, and
                    // keeps the file in the field for the share step.
                    file = ScreenShareLogic.getInstance().getShareImageFile(this, ll_whr, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(24, file.getName(), file.getAbsolutePath(), 1);
                }
                break;
            }
        }
    }

    /**
     * Asks for confirmation and then deletes the record at the given group index. The dialog's
     * first button only closes it, and its cancel callback, bound to the delete label, does the
     * work.
     */
    private void deleteData(final int position) {
        currentposition = position;
        HaloToast.showNewDialog(
                WhrListActivity.this, getResources().getString(R.string.str_hint),
                getResources().getString(R.string.is_sure_delete_record),
                getResources().getString(R.string.str_cancel),
                getResources().getString(R.string.str_delete), new DialogOKInterface() {

                    @Override
                    public void onDialogListener(AlertDialog ad) {
                        ad.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog ad) {
                        // The item is read when the button is pressed, from the adapter's list at
                        // that time.
                        DownItem it = adapter
                                .getItem(position);
                        // This local flag shadows the share-guard field and holds only the
                        // record's upload marker.
                        int flag = it.getIsUpload();
                        String serverId = it.getServerId();
                        // With an upload marker of 1 the record is removed from local storage and
                        // the list reloads at once; with any other value a server delete is sent
                        // and the list reloads in onSuccess.
                        if (flag == 1) {
                            WhrLogic.getInstance()
                                    .deleteByIdFromLocal(
                                            it.getID());
                            setData();
                        } else {// 从本地和服务器删除
                            // 请稍候
                            HaloToast.showNewWaitDialog(WhrListActivity.this, false, "请稍候...");
                            // Registered just before the request; onSuccess and onFailed both
                            // remove it so later results from WhrLogic do not reach this screen.
                            WhrLogic.getInstance().addObserver(WhrListActivity.this);
                            WhrLogic.getInstance()
                                    .deleteSignRecordFromServer(
                                            "WHR", it.getID(), serverId);
                        }
                        ad.dismiss();
                    }
                });

    }


    /**
     * Reloads the list from WhrLogic. Nothing is loaded when no user is logged in, so the arrays
     * stay as they were and the adapter keeps its old items.
     */
    private void setData() {
        if (HealthApplication.mUserCache.isLogined() == false){
            return;
        }
        // setListData must run first, since the getters below return what it last built; the items
        // and the three arrays are read together so their indices stay matched.
        WhrLogic.getInstance().setListData();
        mItems = WhrLogic.getInstance().getmItems();
        whrValue = WhrLogic.getInstance().getWhrValue();
        waistValue = WhrLogic.getInstance().getWaistValue();
        hipLineValue = WhrLogic.getInstance().getHiplineValue();
        adapter.setNewsList(mItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String token, String resultMsg) {
        HealthApplication.mUserCache.setToken(token);
        HaloToast.dismissWaitDialog();
        WhrLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(resultMsg)) {
            Toast.makeText(this, resultMsg, Toast.LENGTH_LONG).show();
        }
        BloodPressureLogic.getInstance().deleteByIdFromLocal(
                adapter.getItem(currentposition).getID());
        setData();
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        HaloToast.dismissWaitDialog();
        WhrLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adapter with one group per record and exactly one child per group. Row values come from the
     * activity's three value arrays by group index, so those arrays must hold at least as many
     * entries as the items list.
     */
    class WhrlistAcapter extends BaseExpandableListAdapter {
        private List<DownItem> items = new ArrayList<DownItem>();
        private LayoutInflater groupInflater;
        private LayoutInflater childInflater;

        public WhrlistAcapter(Context contaxt) {
            groupInflater = LayoutInflater.from(contaxt);
            childInflater = LayoutInflater.from(contaxt);
        }

        /**
         * Replaces the contents of the adapter's own list with the given items; a null or empty
         * list leaves it empty. Callers must call notifyDataSetChanged afterwards.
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
         * 获取Data中指定位置的Item
         *
         * @param position Item位置
         * @return 如果指定位置有数据,返回该对象,否则返回 null
         */
        public DownItem getItem(int position) {
            // Out-of-range indices, including negatives, give null instead of throwing.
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
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Group and child objects and ids are just their indices, and hasStableIds is false,
            // so rows are not tracked across reloads.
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
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            // Views are inflated once and their children cached in a holder set as the tag;
            // recycled views reuse that holder.
            if (convertView == null) {
                convertView = groupInflater.inflate(
                        R.layout.healthtools_list_item_whr,
                        null);
                holder = new GroupViewHolder();
                holder.whr = (TextView) convertView.findViewById(R.id.whr_value);
                holder.waistHipline = (TextView) convertView.findViewById(R.id.waist_hipline);
                holder.measureTime = (TextView) convertView
                        .findViewById(R.id.measure_time);
                holder.iv_fold = (ImageView) convertView.findViewById(R.id.fold);
                holder.iv_message = (ImageView) convertView.findViewById(R.id.iv_message);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            // A zero ratio means none was recorded and is shown as "--" in black; any other value
            // takes the colour of the rank HealthRankUtil gives for it and the user's sex.
            if (whrValue[groupPosition]==0.0f){
                holder.whr.setText("--");
                holder.whr.setTextColor(getResources().getColor(R.color.black));
            }else {
                HealthRankUtil.Rank rank = rankUtil.getWhrRank(whrValue[groupPosition], HealthApplication.mUserCache.getSex());
                // Float concatenation prints the value's full string form, so 0.85 shows as "0.85"
                // without rounding.
                holder.whr.setText(whrValue[groupPosition]+"");
                holder.whr.setTextColor(getResources().getColor(rank.colorID));
            }
            String waistVlaue;
            if (waistValue[groupPosition] != 0.0f){
                waistVlaue = df1.format(waistValue[groupPosition]);
            }else {
                waistVlaue = "--";
            }
            String hiplineVlaue;
            if (hipLineValue[groupPosition] != 0.0f){
                hiplineVlaue = df1.format(hipLineValue[groupPosition]);
            }else {
                hiplineVlaue = "--";
            }
            // Each part falls back to "--" on its own, so a record with waist 80 and no hip value
            // shows "80/--".
            holder.waistHipline.setText(waistVlaue+"/"+hiplineVlaue);

            holder.iv_fold
                    .setImageResource(isExpanded ? R.drawable.unfold
                            : R.drawable.fold);
            String time = items.get(groupPosition).getTime();
            // Drops the first five characters of the stored time for the short group label; the
            // time string must be at least five characters long or substring throws.
            time  = time.substring(5);
            holder.measureTime.setText(time);
            String memoId = WhrLogic.getInstance().getMemo(items.get(groupPosition));
            // The note icon uses INVISIBLE rather than GONE so rows keep the same layout whether
            // or not a note exists.
            if (!TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("WHR", memoId))) {
                holder.iv_message.setVisibility(View.VISIBLE);
            }else {
                holder.iv_message.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            if (convertView == null) {
                convertView = childInflater.inflate(
                        R.layout.whr_children_item,
                        null);
                holder = new ChildViewHolder();
                holder.recordTime = (TextView) convertView
                        .findViewById(R.id.record_time);
                holder.device = (TextView) convertView
                        .findViewById(R.id.device);

                holder.waist = (TextView) convertView.findViewById(R.id.waist);
                holder.hipline = (TextView) convertView.findViewById(R.id.hipline);
                holder.whr = (TextView) convertView.findViewById(R.id.whr);
                holder.ll_device = (LinearLayout)convertView.findViewById(R.id.ll_device);
                holder.ll_note = (LinearLayout)convertView.findViewById(R.id.ll_note);
                holder.tv_note = (TextView)convertView.findViewById(R.id.tv_note);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // The detail row shows the full time string, where the group row shows the shortened
            // one.
            holder.recordTime.setText(items.get(groupPosition).getTime());
            if (waistValue[groupPosition]==0.0f){
                holder.waist.setText("--");
            }else {
                holder.waist.setText(df1.format(waistValue[groupPosition]));
            }
            if (hipLineValue[groupPosition]==0.0f){
                holder.hipline.setText("--");
            }else {
                holder.hipline.setText(df1.format(hipLineValue[groupPosition]));
            }
            if (whrValue[groupPosition]==0.0f){
                holder.whr.setText("--");
            }else {
                holder.whr.setText(whrValue[groupPosition]+"");
            }

            // The device line is hidden entirely when the record has no device name.
            if (!TextUtils.isEmpty(items.get(groupPosition).getDeviceName())) {
                holder.ll_device.setVisibility(View.VISIBLE);
                holder.device.setText(items.get(groupPosition).getDeviceName());
            }else {
                holder.ll_device.setVisibility(View.GONE);
            }
            // The note text is looked up by the memo id that WhrLogic maps from the item, under
            // the "WHR" type.
            String memoId = WhrLogic.getInstance().getMemo(items.get(groupPosition));

            if (!TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("WHR", memoId))) {
                holder.ll_note.setVisibility(View.VISIBLE);
                holder.tv_note.setText(HealthNotesLogic.getInstance().getDispayMemo("WHR", memoId));
            }else {
                holder.ll_note.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Detail rows cannot be selected, so tapping them has no click effect.
            return false;
        }

        class GroupViewHolder {
            TextView whr;
            TextView waistHipline;
            TextView measureTime;
            ImageView iv_fold;
            ImageView iv_message;
        }

        class ChildViewHolder {
            TextView recordTime;
            TextView device;
            TextView waist;
            TextView hipline;
            TextView whr;   //腰臀比
            LinearLayout ll_device;
            LinearLayout ll_note;
            TextView tv_note;
        }
    }

    @Override
    public void onResume() {
        // setData runs on every resume, so records added or removed in other screens appear on
        // return; on first start it runs here as well as in onCreate.
        setData();
        super.onResume();
    }

    @Override
    public void onGetUpImgSucc(PicPostEntity upImgEntity) {
        flag = true;
        HaloToast.dismissWaitDialog();
        ShareVellaTor.Builder builder = new ShareVellaTor.Builder();
        ShareVellaTor shareVellaTor = builder.setContext(this).setBusinType(ShareVellaTor.BusinType.SHARE_YAO_TUN_TREND).
                setUrl(upImgEntity.getData().getUrl()).setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE).
                setImgOfFile(file).setmType(1).setmServiceId("0").build();

        shareVellaTor.show();
        // The observer is removed after the share board is shown so later uploads elsewhere do not
        // call back here.
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int errCode, String erroMsg) {
        // The guard is reset first so the user can try sharing again; an empty error message falls
        // back to a fixed failure text.
        flag = true;
        HaloToast.dismissWaitDialog();
        if (TextUtils.isEmpty(erroMsg)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, erroMsg, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the share picker only when there is result data and a picker
        // exists.
        if(data!=null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        // Returns true for the base activity's foreground-ad check.
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name string returned to the base activity for page counting.
        return "腰臀比列表";
    }
}
