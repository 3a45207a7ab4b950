/*
 * Shows a history list of body-weight records, each row giving weight, BMI, a BMI rank message,
 * measurement time and device name. Records come from the BodyWeightLogic singleton as an item
 * list plus weight and height arrays, and the inner adapter reads them by row position. Tapping a
 * row opens the trend and statistics screen. Deletion shows a confirm dialog, then either removes
 * the record locally or asks the server first, registering this activity as an observer whose
 * callbacks remove the local copy and reload the list.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.DateUtil;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class BodyWeightListActivity extends BaseForegroundAdActivity
        implements View.OnClickListener, SignLogicObserver {
    private TextView titleLeft, titleCenter, btn_title_right2;
    /**
     * getView reads weightValue and heightValue at the adapter's row position, so both arrays must
     * keep the same order and length as this item list.
     */
    private List<DownItem> mItems = new ArrayList<>();
    private float[] weightValue = null;
    private int[] heightValue = null;
    private Button record_btn, ask_btn;
    private LinearLayout ll_weight;
    private BodyWeightAdapter adapter;
    private ListView list;
    private TextView shareBtn;
    private HealthRankUtil rankUtil;
    /**
     * Locale.US keeps '.' as the decimal separator, so Float.valueOf in getView can parse the
     * output; for example 22.857 formats as "22.86".
     */
    private DecimalFormat fnum = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Row picked for deletion; onSuccess reads it again after the server replies.
     */
    private int currentposition = 0;
    private ShareBoardPicker share;
    private File file;
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_list);

        rankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());
        list = (ListView) findViewById(R.id.list_detaillist);

        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.history_data);

        btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
        btn_title_right2.setOnClickListener(this);
        btn_title_right2.setBackgroundResource(R.drawable.trend_btn);
        btn_title_right2.setVisibility(View.INVISIBLE);

        shareBtn = (TextView) findViewById(R.id.btn_title_right);
        shareBtn.setOnClickListener(this);
        shareBtn.setBackgroundResource(R.drawable.share_normal);
        shareBtn.setVisibility(View.INVISIBLE);

        ll_weight = (LinearLayout) findViewById(R.id.ll_weight);
        // setListData must run before the getters below, which return what it built.
        BodyWeightLogic.getInstance().setListData();
        mItems = BodyWeightLogic.getInstance().getmItems();
        weightValue = BodyWeightLogic.getInstance().getWeightValue();
        heightValue = BodyWeightLogic.getInstance().getHeightValue();
        // The adapter receives the same list object that mItems refers to at this point.
        adapter = new BodyWeightAdapter(BodyWeightListActivity.this, mItems);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownItem downItem = adapter.getActList().get(position);
                BodyWeightTrendAndStaticsActivity.actionToBodyWeightTrendAndStaticsActivity(BodyWeightListActivity.this, downItem, true);

            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    /**
     * Stores the row, then asks for confirmation; the delete work runs in onDialogCancelListener,
     * while onDialogListener only closes the dialog.
     */
    private void deleteData(final int position) {
        currentposition = position;
        String title = getResources().getString(R.string.str_hint);
        String msg = getResources().getString(R.string.is_sure_delete_record);
        String cancel = getResources().getString(R.string.str_cancel);
        String ok = getResources().getString(R.string.str_delete);
        HaloToast.showNewDialog(this, title, msg, cancel, ok, new DialogOKInterface() {

            @Override
            public void onDialogListener(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDialogCancelListener(AlertDialog dialog) {
                DownItem downItem = adapter.getItem(position);
                String bizIids = downItem.getServerId();
                // Records with isUpload equal to 1 are removed from local storage only and the
                // list reloads at once; others go to the server, and the result arrives later in
                // onSuccess or onFailed.
                if (downItem.getIsUpload() == 1) {
                    BodyWeightLogic.getInstance().deleteByIdFromLocal(downItem.getID());
                    setData();
                } else {
                    HaloToast.showNewWaitDialog(BodyWeightListActivity.this, false, "请稍候...");
                    // Registering before the request makes sure the reply is delivered to this
                    // activity.
                    BodyWeightLogic.getInstance().addObserver(BodyWeightListActivity.this);
                    BodyWeightLogic.getInstance().deleteSignRecordFromServer("BMI", downItem.getID(), bizIids);
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds the data in the logic singleton and reassigns both arrays, so getView works from
     * the new values as the adapter refreshes.
     */
    private void setData() {
        BodyWeightLogic.getInstance().setListData();
        mItems = BodyWeightLogic.getInstance().getmItems();
        weightValue = BodyWeightLogic.getInstance().getWeightValue();
        heightValue = BodyWeightLogic.getInstance().getHeightValue();
        adapter.refresh(mItems);
    }

    @Override
    public void onSuccess(String accessToken, String msg) {
        // Saves the access token returned with the reply into the user cache.
        HealthApplication.mUserCache.setToken(accessToken);
        HaloToast.dismissWaitDialog();
        // Unregistering in both callbacks stops later logic events from reaching this screen.
        BodyWeightLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BodyWeightListActivity.this, msg, Toast.LENGTH_LONG).show();
        }
        // Uses the position saved by deleteData, so the list must not be reloaded between the
        // request and this reply.
        DownItem downItem = adapter.getItem(currentposition);
        BodyWeightLogic.getInstance().deleteByIdFromLocal(downItem.getID());
        setData();
    }

    @Override
    public void onFailed(int errCode, String msg) {
        HaloToast.dismissWaitDialog();
        BodyWeightLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BodyWeightListActivity.this, msg, Toast.LENGTH_LONG).show();
        } else {
            // A generic network error message is shown when the server gives no text.
            Toast.makeText(BodyWeightListActivity.this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume makes the list reflect changes made in other screens, such as
        // after returning from the trend screen.
        setData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled; the two right title buttons are hidden and fall
        // to default.
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            default:
                break;
        }

    }

    public class BodyWeightAdapter extends BaseAdapter {
        private List<DownItem> items;
        private Context mContext;

        public BodyWeightAdapter(Context context, List<DownItem> list) {
            this.items = list;
            this.mContext = context;
        }

        /**
         * Replaces the contents of the held list in place rather than swapping the reference, then
         * redraws the rows.
         */
        public void refresh(List<DownItem> actList) {
            items.clear();
            items.addAll(actList);
            notifyDataSetChanged();
        }

        public void add(List<DownItem> actList) {
            items.addAll(actList);
            notifyDataSetChanged();
        }

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public DownItem getItem(int position) {
            return items.get(position);
        }

        /**
         * 获取List
         *
         * @return items
         */
        public List<DownItem> getActList() {
            return items;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows reuse recycled views; the holder stored as the tag avoids repeated findViewById
            // calls.
            GroupViewHolder holder = null;
            int height = 0;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.healthtools_list_item3, null);
                holder = new GroupViewHolder();
                holder.tv_kg = (TextView) convertView.findViewById(R.id.tv_kg);
                holder.tv_bmi = (TextView) convertView.findViewById(R.id.tv_bmi);
                holder.tv_result = (TextView) convertView.findViewById(R.id.tv_result);
                holder.tv_measure_time = (TextView) convertView.findViewById(R.id.tv_measure_time);
                holder.tv_measure_from = (TextView) convertView.findViewById(R.id.tv_measure_from);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();

            }
            height = heightValue[position];
            // A stored height of 0 means none was recorded with this entry, so the user's cached
            // height is used instead.
            if (position < heightValue.length) {
                if (heightValue[position] == 0) {
                    // no height recorded with this entry, use the user's height
                    height = HealthApplication.mUserCache.getHeight();

                }
            }
            String valueSign = "";
            // A BMI already stored on the record under "BC_BMI" takes priority over computing one.
            SignEntity signEntity = HealthToolUtil.getValueEntity(getItem(position));
            if (signEntity != null) {
                TreeMap<String, SignItemEntity> treeMap = HealthToolUtil.getMap(signEntity);
                if (treeMap != null) {
                    SignItemEntity signItem = null;
                    signItem = treeMap.get("BC_BMI");
                    if (signItem != null) {
                        valueSign = signItem.getItemValue();
                    }
                }
            }
            // With no stored BMI, it is computed from the height and weight and formatted to two
            // decimals, so missing data typically yields "0.00".
            if (TextUtils.isEmpty(valueSign)) {
                double bmi = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMI(height, weightValue[position]);
                valueSign = fnum.format(bmi);
            }
            // The rank is looked up from the parsed BMI, but its message and colour are shown only
            // when the BMI is above 0; for "0.00" the result view is hidden.
            HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(Float.valueOf(valueSign));
            if (Float.valueOf(valueSign) > 0) {
                holder.tv_result.setVisibility(View.VISIBLE);
                holder.tv_result.setText(rank.msg);
                holder.tv_result.setTextColor(getResources().getColor(rank.colorID));
            } else {
                holder.tv_result.setVisibility(View.INVISIBLE);
            }
            // A weight of 0 shows "--"; a weight of 65.5 shows "65.5".
            if (weightValue[position] > 0) {
                holder.tv_kg.setText(weightValue[position] + "");
            } else {
                holder.tv_kg.setText("--");
            }

            String tiemStr = getItem(position).getTime();
            Date time = DateUtils.stringForDate(tiemStr.replace("/", "-"), "yyyy-MM-dd HH:mm");
            String timestrDate = DateUtil.dateToString(time, "yyyy/MM/dd HH:mm");

            // The time string is shown exactly as stored on the record.
            holder.tv_measure_time.setText(tiemStr);
            holder.tv_measure_from.setText(getItem(position).getDeviceName());
            // A BMI of 0 or below shows "--" in place of the number.
            if (Float.valueOf(valueSign) > 0) {
                holder.tv_bmi.setText(valueSign);
            } else {
                holder.tv_bmi.setText("--");
            }
            return convertView;
        }

        class GroupViewHolder {
            TextView tv_kg;
            TextView tv_bmi;
            TextView tv_result;
            TextView tv_measure_time;
            TextView tv_measure_from;
        }

    }

    @Override
    protected boolean showForegroundAd() {
        // Turns on the base activity's foreground ad for this screen.
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name passed to the base activity for page statistics.
        return "体重列表";
    }

}
