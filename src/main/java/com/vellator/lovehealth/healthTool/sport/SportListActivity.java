/*
 * Shows the signed-in user's sport records as an expandable list. Each record is one group row
 * with a single detail child, and only one group is open at a time. setData loads the records and
 * four parallel arrays (duration values, sport types, strengths, pedometer names) from the
 * SportLogic singleton; all of them are indexed by group position, and the adapter keeps its own
 * copy of the record list. Long-pressing a row asks for deletion, which either removes the record
 * locally or first deletes it on the server through observer callbacks. The share button renders
 * the list area to an image, uploads it, then opens the share panel.
 */
package com.vellator.lovehealth.healthTool.sport;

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
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SportListActivity extends BaseForegroundAdActivity implements
        View.OnClickListener, SportLogicObserver,ScreenShareObserver{
    /**
     * Order matters: in getGroupView the first of these keys found in a record's value map
     * supplies the group's number.
     */
    private final String[] sportType = {"SP_HOOF",
            "SP_RUN", "SP_BIKE",
            "SP_SKIP", "SP_SWIM", "SP_BALL",
            "SP_TAIJIQUAN", "SP_YOGA",
            "SP_BODYBUILD", "SP_STRENGTH",
            "SP_HOUSEWORK"};
    private ExpandableListView list = null;
    private TextView btn_title_right2, titleCenter, titleLeft;
    private SportAdapter adapter = null;
    private List<DownItem> typeItems = new ArrayList<>();
    private HealthRankUtil rankUtil;
    /**
     * uaValue, typeStrength, types and pedometers are replaced together in setData and must stay
     * aligned with typeItems and the adapter's items by index.
     */
    private float[] uaValue = null;
    private int[] typeStrength = null;
    private int[] types = null;
    private String[] pedometers = null;
    /**
     * Set by deleteData so that onSuccess, which runs after the server round trip, knows which
     * adapter row to remove locally.
     */
    private int currentposition = 0;
    private String[] project_names;
    private String[] sp_strength;
    private String[] power_strength;
    private View ask_btn;
    private Button record_btn;
    private LinearLayout ll_sport;
    private View shareBtn;
    private ShareBoardPicker share;
    /**
     * True while no share upload is pending; it blocks a second share tap until the upload
     * callback or a dialog cancel resets it.
     */
    private boolean flag = true;
    /**
     * Image written when share is tapped and reused in onGetUpImgSucc as the picture to share.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_list);

        // Calorie and consumption figures below come from this per-user helper, so they depend on
        // the cached user id.
        rankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());
        project_names = getResources().getStringArray(R.array.project_names);
        sp_strength = getResources().getStringArray(R.array.sport_rank);
        power_strength = getResources().getStringArray(R.array.power_rank);
        list = (ExpandableListView) findViewById(R.id.list_detaillist);

        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.tool_sport);

        btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
        btn_title_right2.setOnClickListener(this);
        btn_title_right2.setBackgroundResource(R.drawable.trend_btn);

        shareBtn = (TextView) findViewById(R.id.btn_title_right);
        shareBtn.setOnClickListener(this);
        // The share icon background is only set when the source app is "1"; otherwise the view
        // keeps its layout default.
        if (HealthApplication.getSourceApp().equals("1")){
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }
        ll_sport = (LinearLayout) findViewById(R.id.ll_sport);
        record_btn = (Button) findViewById(R.id.record_btn);
        ask_btn = (Button) findViewById(R.id.ask_btn);
        record_btn.setOnClickListener(this);
        ask_btn.setOnClickListener(this);
        adapter = new SportAdapter(this);
        list.setAdapter(adapter);
        // Must run after setAdapter, because setData pushes the loaded records into the adapter
        // and calls notifyDataSetChanged.
        setData();

        list.setOnGroupExpandListener(new ExpandGroupListener());
        // Long-pressing a row asks whether to delete it. The row's group position is passed to the
        // delete prompt.
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The flat list position counts both group and child rows; unpacking it gives the
                // owning group, so a long press on an open child also targets its record.
                long packed = list.getExpandableListPosition(position);
                deleteData(ExpandableListView.getPackedPositionGroup(packed));
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

    /**
     * only one item can expand
     **/
    private final class ExpandGroupListener implements ExpandableListView.OnGroupExpandListener {
        @Override
        public void onGroupExpand(int groupPosition) {
            // Collapses every group except the one just opened, so at most one detail panel is
            // visible.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (groupPosition != i) {
                    list.collapseGroup(i);
                }
            }
        }
    }

    class SportAdapter extends BaseExpandableListAdapter {
        private ArrayList<DownItem> items = new ArrayList<>();
        private LayoutInflater inflater;
        private LayoutInflater inflater1;

        public SportAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            inflater1 = LayoutInflater.from(context);
        }

        /**
         * Replaces the contents rather than the list object; a null argument leaves the adapter
         * empty.
         */
        public void setNewsList(List<DownItem> data) {

            if (items.size() > 0) {
                items.clear();
            }
            if (data != null) {
                items.addAll(data);
            }
        }

        public DownItem getItem(int position) {
            // Positions outside 0 to size−1 give null instead of throwing.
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
        public int getChildrenCount(int groupPosition) {
            // Exactly one child per group: the detail panel built in getChildView.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // The group and child objects are just their positions; the record itself is obtained
            // through getItem.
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
            // Ids are positions, which shift after a deletion, so they are not stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.healthtools_list_item_sport, null);
                holder = new GroupViewHolder();
                holder.bloodPressure = (TextView) convertView
                        .findViewById(R.id.pressure_item);
                holder.heartRate = (TextView) convertView
                        .findViewById(R.id.heart_rate);
                holder.measureTime = (TextView) convertView
                        .findViewById(R.id.measure_time);

                holder.iv_fold = (ImageView) convertView
                        .findViewById(R.id.fold);
                holder.iv_message = (ImageView) convertView
                        .findViewById(R.id.iv_message);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            // Default number is the duration value truncated toward zero, e.g. 30.7 shows "30";
            // sources 4, 5 and 12 overwrite it below.
            holder.bloodPressure
                    .setText(String.valueOf((int) uaValue[groupPosition]));
            // for these sources the value is taken from the first sport item present
            if ("4".equals(items.get(groupPosition).getSource()) || "5".equals(items.get(groupPosition).getSource())
                    || "12".equals(items.get(groupPosition).getSource())) {
                TreeMap<String, SignItemEntity> tempTreeMap = HealthToolUtil.getMap(HealthToolUtil.getValueEntity(items.get(groupPosition)));
                for (String item : sportType) {
                    if (tempTreeMap.keySet().contains(item)) {
                        String value = tempTreeMap.get(item).getItemValue();
                        // Float.valueOf needs numeric text; e.g. "45.9" ends up shown as "45".
                        float UA = Float.valueOf(value);
                        holder.bloodPressure
                                .setText(String.valueOf((int) UA));
                        break;
                    }
                }
            }
            // Types are 1-based: type 1 selects project_names[0], and a type of 0 would index −1
            // and throw.
            holder.heartRate.setText(project_names[types[groupPosition] - 1]);

            // Drops the first five characters of the time text; a string shorter than five
            // characters makes substring throw.
            String time = typeItems.get(groupPosition).getTime()
                    .substring(5);
            holder.measureTime.setText(time);

            holder.iv_fold.setImageResource(isExpanded ? R.drawable.unfold
                    : R.drawable.fold);
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a memo
            // stay aligned.
            if (!TextUtils.isEmpty(SportLogic.getInstance().getMemo(items.get(groupPosition)))) {
                holder.iv_message.setVisibility(View.VISIBLE);
            }else{
                holder.iv_message.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }


        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = inflater1
                        .inflate(R.layout.run_children_item2, null);
                holder = new ChildViewHolder();
                holder.time = (TextView) convertView
                        .findViewById(R.id.record_time);
                holder.txtStrength = (TextView) convertView
                        .findViewById(R.id.type_strength);
                holder.txtEnergy = (TextView) convertView
                        .findViewById(R.id.energy);
                holder.sport_time = (TextView) convertView
                        .findViewById(R.id.sport_time);
                holder.device = (TextView) convertView.findViewById(R.id.device);
                holder.ll_device = (LinearLayout) convertView.findViewById(R.id.ll_device);
                holder.sport_name = (TextView) convertView.findViewById(R.id.sport_name);
                holder.sport_name_name = (TextView) convertView.findViewById(R.id.sport_name_name);
                holder.ll_note = (LinearLayout) convertView.findViewById(R.id.ll_note);
                holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // 显示消耗热量
            int caloryConsume = rankUtil.getSportCalorie(types[groupPosition],
                    typeStrength[groupPosition], uaValue[groupPosition]);
            holder.time.setText(typeItems.get(groupPosition).getTime());
            // Writes 1 back into the shared array, so a strength of 0 is treated as level 1 from
            // now on for this row and for the rank lookups that follow.
            if (typeStrength[groupPosition] == 0) {
                typeStrength[groupPosition] = 1;
            }
            // Strength is a 1-based index into one of two rank arrays: power projects use
            // power_strength and every other project uses sp_strength.
            if(project_names[types[groupPosition] - 1].equals(getString(R.string.project_power))){
                holder.txtStrength.setText(power_strength[typeStrength[groupPosition] - 1]);
            }else {
                holder.txtStrength.setText(sp_strength[typeStrength[groupPosition] - 1]);
            }
            // One decimal place, e.g. 12.34 formats as "12.3" and 5 as "5.0".
            DecimalFormat dfInt = new DecimalFormat("###0.0");
            holder.txtEnergy.setText(caloryConsume +
                    getResources().getString(R.string.energy_unit2) + String.format(getString(R.string.cal_tip), dfInt.format(rankUtil.consumption(types[groupPosition], typeStrength[groupPosition], uaValue[groupPosition]))));
            // The energy text is set up to three times; the last matching rule wins. The source
            // sets {2, 3} and {4, 5, 6, 12, 14, 16} share no value, so at most one override
            // applies.
            TreeMap<String, SignItemEntity> tempTreeMap = HealthToolUtil.getMap(HealthToolUtil.getValueEntity(items.get(groupPosition)));
            if (("2".equals(items.get(groupPosition).getSource()) || "3".equals(items.get(groupPosition).getSource()))
                    && tempTreeMap.get("SP_MANUALSTEPCOUNT") != null) {
                // Steps must be integer text; sources 2 and 3 recompute calories from steps only
                // when SP_MANUALSTEPCOUNT is present.
                int steps = Integer.valueOf(tempTreeMap.get("SP_MANUALSTEPCOUNT").getItemValue());
                caloryConsume = rankUtil.getSportCalorieByStep(types[groupPosition], typeStrength[groupPosition], steps);
                double calories = rankUtil.consumption(caloryConsume);
                holder.txtEnergy.setText(caloryConsume +
                        getResources().getString(R.string.energy_unit2) + String.format(getString(R.string.cal_tip),dfInt.format(calories)));
            }
            if ("4".equals(items.get(groupPosition).getSource()) || "5".equals(items.get(groupPosition).getSource())
                    || "14".equals(items.get(groupPosition).getSource()) || "6".equals(items.get(groupPosition).getSource())
            || "12".equals(items.get(groupPosition).getSource()) || "16".equals(items.get(groupPosition).getSource())) {
                // For these sources the map is expected to hold SP_CALORIE; its value is
                // truncated, e.g. "120.8" becomes 120 before the consumption figure is derived.
                int sportScore = Float.valueOf(tempTreeMap.get("SP_CALORIE").getItemValue()).intValue();

                double calories = rankUtil.consumption(sportScore);
                holder.txtEnergy.setText(sportScore+
                        getResources().getString(R.string.energy_unit2) + String.format(getString(R.string.cal_tip),dfInt.format(calories)));
            }
            // Unlike the group row, this always shows the truncated duration value, without the
            // per-source replacement.
            holder.sport_time.setText(String.valueOf((int) uaValue[groupPosition]));
            if (!TextUtils.isEmpty(items.get(groupPosition).getDeviceName())) {
                holder.ll_device.setVisibility(View.VISIBLE);
                holder.device.setText(items.get(groupPosition).getDeviceName());
            }else{
                holder.ll_device.setVisibility(View.GONE);
            }

            // When a pedometer name exists it is shown as the value and the project name becomes
            // the label; otherwise the project name itself is the value.
            if (!TextUtils.isEmpty(pedometers[groupPosition])) {
                holder.sport_name.setText(pedometers[groupPosition]);
                holder.sport_name_name.setText(project_names[types[groupPosition] - 1] + "运动：");
            }else{
                holder.sport_name.setText(project_names[types[groupPosition] - 1]);
                holder.sport_name_name.setText( "运动项目：");
            }

            String memo = SportLogic.getInstance().getMemo(items.get(groupPosition));
            if (!TextUtils.isEmpty(memo)){
                holder.ll_note.setVisibility(View.VISIBLE);
                holder.tv_note.setText(memo);
            }else{
                holder.ll_note.setVisibility(View.GONE);
            }

            return convertView;
        }

        class GroupViewHolder {
            TextView bloodPressure, heartRate, measureTime;
            ImageView iv_fold,iv_message;
        }

        class ChildViewHolder {
            TextView time, txtStrength, txtEnergy, sport_time, device,sport_name,sport_name_name,tv_note;
            LinearLayout ll_device,ll_note;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

    private void deleteData(final int position) {
        // Saved in a field because the server path finishes later in onSuccess, outside this
        // dialog's scope.
        currentposition = position;
        HaloToast.showNewDialog(this, getResources().getString(R.string.str_hint), getResources()
                        .getString(R.string.is_sure_delete_record), getResources()
                        .getString(R.string.str_cancel), getResources()
                        .getString(R.string.str_delete),
                new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        // The record is looked up by position when the dialog button is pressed,
                        // so it reflects the adapter contents at that moment.
                        DownItem item = adapter.getItem(position);
                        String id = item.getServerId();
                        // Records with isUpload equal to 1 are removed from local storage only,
                        // followed by an immediate refresh and a success toast.
                        if (item.getIsUpload()==1){
                            SportLogic.getInstance().deleteByIdFromLocal(item.getID());
                            setData();
                            Toast.makeText(SportListActivity.this,
                                    R.string.delete_success, Toast.LENGTH_SHORT).show();
                        }else {
                            HaloToast.showNewWaitDialog(SportListActivity.this, false, "请稍候...");
                            // The observer is registered before the request so the result reaches
                            // onSuccess or onFailed; both unregister it again.
                            SportLogic.getInstance().addObserver(SportListActivity.this);
                            // The request sends the "SP" type, the local id and the server id.
                            SportLogic.getInstance().deleteSportRecordFromServer("SP", item.getID(), id);
                        }
                        dialog.dismiss();
                    }
                });
    }

    private void setData() {
        // When no one is logged in the arrays and adapter keep whatever they last held; on first
        // start the adapter stays empty, so the null arrays are never read.
        if (!HealthApplication.mUserCache.isLogined()){
            return;
        }
        // The list is refreshed in the logic first and the five values are all read after that
        // call, so their indices correspond.
        SportLogic.getInstance().setListData();
        typeItems = SportLogic.getInstance().getTypeItems();
        uaValue = SportLogic.getInstance().getUaValue();
        types = SportLogic.getInstance().getTypes();
        typeStrength = SportLogic.getInstance().getTypeStrength();
        pedometers = SportLogic.getInstance().getPedometers();
        adapter.setNewsList(typeItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String newToken, String msg) {
        // The response carries a replacement token, which is stored before anything else.
        HealthApplication.mUserCache.setToken(newToken);
        HaloToast.dismissWaitDialog();
        SportLogic.getInstance().removeObserver(this);
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
        // Removes the record at currentposition; this assumes the list has not changed since the
        // delete was confirmed.
        SportLogic.getInstance().deleteByIdFromLocal(adapter.getItem(currentposition).getID());
        setData();
    }

    @Override
    public void onFailed(int errType, String errMessage) {
        HaloToast.dismissWaitDialog();
        SportLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(errMessage)) {
            Toast.makeText(this, errMessage,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the list when the user returns from another screen,
        // such as the record screen.
        setData();
        super.onResume();
    }

    @Override
    public void onGetUpImgSucc(PicPostEntity entity) {
        // Resets the share guard, opens the share panel with the uploaded image's URL plus the
        // local file, then stops listening for upload results.
        flag = true;
        HaloToast.dismissWaitDialog();
        new ShareVellaTor.Builder()
                .setContext(SportListActivity.this)
                .setBusinType(ShareVellaTor.BusinType.SHARE_SPORT_TREND)
                .setUrl(entity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(file)
                .setmType(1)
                .setmServiceId("0")
                .build()
                .show();
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int errType, String errMessage) {
        // Resets the guard so sharing can be retried; an empty error falls back to a fixed failure
        // text.
        flag = true;
        HaloToast.dismissWaitDialog();
        if (TextUtils.isEmpty(errMessage)) {
            Toast.makeText(SportListActivity.this, "分享失败", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(SportListActivity.this, errMessage,
                    Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2:
                // The trend button, like the back button, just closes this screen.
                finish();
                break;
            case R.id.btn_title_right:
                // Only one share upload may be in flight; cancelling the wait dialog clears the
                // guard so the user can try again.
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
                    ScreenShareLogic.getInstance().addObserver(this);
                    // Renders the ll_sport area into an image file, which is then uploaded by name
                    // and path.
                    file = ScreenShareLogic.getInstance().getShareImageFile(this, ll_sport, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(10, file.getName(), file.getAbsolutePath(), 1);
                }

                break;
            case R.id.record_btn:
                // The cached sport data is split into an array whose first four entries must parse
                // as integers; they are passed on as the record screen's initial values.
                String memorySportData = HealthApplication.mAPPCache.getMemorySportData();
                String[] array=SportLogic.getInstance().getSportCacheArray(memorySportData);
                SportRecordActivity.actionToSportRecordActivity(SportListActivity.this, Integer.valueOf(array[0]),
                        Integer.valueOf(array[1]), Integer.valueOf(array[2]), Integer.valueOf(array[3]));
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the share picker only when there is result data and a picker exists.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "运动列表页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
