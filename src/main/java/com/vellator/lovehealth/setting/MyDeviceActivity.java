/*
 * Shows a pull-to-refresh list of devices. By default the list is for the signed-in user; when a
 * different person id is passed, it is for that person. When opened with isShow, the screen shows
 * a panel instead, with a button that opens the family-attention screen. Each resume registers
 * this activity with DeviceLogic and DeviceMeasureLogic, and in list mode for a logged-in user it
 * shows a wait dialog and requests the list; each pause unregisters both. A successful reply first
 * rewrites the local device database with the bound devices and then replaces the adapter's rows,
 * dropping the first "weixin" row. Tapping a row picks the next screen from the device type, the
 * bind flag and, for types 4 and 5, the locally stored record.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.StringUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.family.AttentionFamliyActivity;
import com.vellator.lovehealth.family.DeviceLogic;
import com.vellator.lovehealth.family.DeviceObserver;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordByDeviceActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.DeviceMeasureLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.DeviceMeasureObserver;
import com.vellator.lovehealth.healthTool.bong.MyWristbandActivity;
import com.vellator.lovehealth.healthTool.bong.UserServiceInfoLogic;
import com.vellator.lovehealth.healthTool.scanner.DeviceUnbindActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备activity
 **/
public class MyDeviceActivity extends BaseForegroundAdActivity implements DeviceObserver
        ,DeviceMeasureObserver,View.OnClickListener,OnPromptViewClickListener,OnRefreshListener {

    /**
     * Visible only in list mode (isShow false); notBindDevice is the panel shown instead when
     * isShow is true.
     */
    private LinearLayout bindDevice = null;

    private LinearLayout notBindDevice = null;

    /**
     * Button inside the isShow panel; its click opens the family-attention screen with the
     * CARE_FAMILY request code.
     */
    private TextView btn_go_write = null;

    private TextView titleLeft = null;
    private TextView titleCenter = null;

    /** 关注的家庭成员的页面 */
    private final int CARE_FAMILY = 5555;
    /** 类型 */
    private int mDeviceType;
    /** 操作类型 */
    private int mOptype;

    private ListView myDevideListView;
    private DeviceListAdapter deviceListAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Row tapped most recently; onDeviceNotBind reads it, so it stays null until the first tap.
     */
    private DeviceListEntity.DeviceEntity item = null;
    private String mRelationId;// 被关注人Id
    private String mPersonId;
    /**
     * Filled from the "isShow" extra, which only the second launch helper sets; true makes init
     * build the panel instead of the list and stops onResume from requesting devices.
     */
    private boolean mIsShow = false;

    /**判断设备设置页面的进入，是否由未设置跳转过来的；true就是，false不是**/
    private boolean mFromNOdataSource = false;
    /**
     * Opens list mode: isShow is not put, so it reads false. deviceType and fromNOdataSource are
     * passed on, and FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of
     * this screen in the task.
     */
    public static void actionToMyDeviceActivity(Context context, String personId,
                                                int optype, int deviceType, boolean fromNOdataSource){
    	Intent intent = new Intent(context, MyDeviceActivity.class);
    	intent.putExtra("personId", personId);
    	intent.putExtra("optype", optype);
    	intent.putExtra("deviceType", deviceType);
    	intent.putExtra("fromNOdataSource", fromNOdataSource);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
    	context.startActivity(intent);
    }
    
    /**
     * Opens panel mode when isShow is true. deviceType is not put here, so it reads 0, and
     * relationId is kept for the family-attention screen.
     */
    public static void actionToMyDeviceActivity(Context context, String personId,
                                                int optype, String relationId, boolean isShow){
    	Intent intent = new Intent(context, MyDeviceActivity.class);
    	intent.putExtra("personId", personId);
    	intent.putExtra("optype", optype);
    	intent.putExtra("relationId", relationId);
    	intent.putExtra("isShow", isShow);
    	context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_my_device);
    	Intent intent = getIntent();
    	if (intent != null) {
            // 操作类型
            mOptype = intent.getIntExtra("optype", 0);
            // Missing extras fall back to 0 and false; personId and relationId stay null when
            // absent.
            mDeviceType = intent.getIntExtra("deviceType", 0);
            mFromNOdataSource = intent.getBooleanExtra("fromNOdataSource",false);
            mIsShow = intent.getBooleanExtra("isShow", false);
            mRelationId = intent.getStringExtra("relationId");
            mPersonId = intent.getStringExtra("personId");
        }

        // init has to run after the extras are read, because it branches on mIsShow and mPersonId.
        init();

        if(HealthApplication.mUserCache.isLogined()){
            UserServiceInfoLogic.getInstance().getUserServiceInfo1(MyDeviceActivity.this);
        }
    }

    private void init(){
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        bindDevice = (LinearLayout) findViewById(R.id.bind_device);
        notBindDevice = (LinearLayout) findViewById(R.id.not_bind);
        btn_go_write = (TextView) findViewById(R.id.btn_go_write);
        myDevideListView = (ListView) findViewById(R.id.my_devide_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        // List mode starts the adapter on an empty list. The base class's prompt view is added
        // beside the list and set as its empty view, so it shows while there are no rows, and a
        // tap on it requests the list again.
        if(!mIsShow){
            bindDevice.setVisibility(View.VISIBLE);
            notBindDevice.setVisibility(View.GONE);

            deviceListAdapter = new DeviceListAdapter(this,new ArrayList<DeviceListEntity.DeviceEntity>());
            myDevideListView.setAdapter(deviceListAdapter);
            refreshLayout.setOnRefreshListener(this);
            myDevideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Kept in the field so that onDeviceNotBind can still use the tapped row when
                    // it runs later.
                    item = deviceListAdapter.getActList().get(position);
                    // Types 4 and 5 go by the local database rather than the row's own bind flag.
                    // With no stored record, or with the first record for this company and type
                    // marked isBind 2, the device-info screen opens with mode 2; otherwise the
                    // stored record opens the wristband screen.
                    if(item.deviceType == 4){

                        List<BongEntity> bongEntityList = null;
                        bongEntityList = DeviceDataSourceDbHelper.getInstance()
                                .getAllByType(item.companyCode,String.valueOf(4));
                        if (bongEntityList == null
                                || bongEntityList.isEmpty()
                                || bongEntityList.get(0).getIsBind() == 2) {//未绑定

                            BongEntity bongEntity = new BongEntity();
                            bongEntity.setCompanyCode(item.companyCode);
                            bongEntity.setDeviceType(item.deviceType + "");
                            bongEntity.setDeviceName(item.deviceName);
                            bongEntity.setDeviceLogo(item.deviceLogo);
                            DeviceInfoActivity.actionToDeviceInfoActivity(MyDeviceActivity.this, bongEntity,
                                    item.deviceInfo, item.deviceId, item.deviceType,item.goodsId,
                                    item.personid, 2,mFromNOdataSource);
                            return;
                        }
                        // Only the first stored record is used, even when several match the
                        // company code and type.
                        MyWristbandActivity.actionToMyBongAcitvity(MyDeviceActivity.this, bongEntityList.get(0),mFromNOdataSource, false, 0);
                    }else if(item.deviceType == 5){

                        List<BongEntity> bongEntityList = null;
                        // Same check as for type 4, but against records stored under type "5".
                        bongEntityList = DeviceDataSourceDbHelper.getInstance()
                                .getAllByType(item.companyCode,String.valueOf(5));
                        if (bongEntityList == null
                                || bongEntityList.isEmpty()
                                || bongEntityList.get(0).getIsBind() == 2) {

                            BongEntity bongEntity = new BongEntity();
                            bongEntity.setCompanyCode(item.companyCode);
                            bongEntity.setDeviceName(item.deviceName);
                            bongEntity.setDeviceLogo(item.deviceLogo);
                            bongEntity.setDeviceType(String.valueOf(item.deviceType));
                            DeviceInfoActivity.actionToDeviceInfoActivity(MyDeviceActivity.this,bongEntity,
                                    item.deviceInfo,item.deviceId,item.deviceType,
                                    item.goodsId,item.personid,2,mFromNOdataSource);
                            return;
                        }
                        MyWristbandActivity.actionToMyBongAcitvity(MyDeviceActivity.this, bongEntityList.get(0),mFromNOdataSource, false, 0);
                    }else if (item.isBind == 1) {

                        // For bound devices of other types, a "sannuo" company code skips the
                        // entity and opens the Bluetooth device list. Otherwise the row's fields
                        // are copied into a BindDeviceEntity for the target screen.
                        BindDeviceEntity bindEntity = new BindDeviceEntity();
                        if("sannuo".equalsIgnoreCase(item.companyCode)){
                            Intent intent = new Intent(MyDeviceActivity.this,BluetoothDeviceListActivity.class);
                            MyDeviceActivity.this.startActivity(intent);
                            return;
                        }
                        bindEntity.setType(item.deviceType);
                        bindEntity.setCompanyCode(item.companyCode);
                        bindEntity.setDeviceLogo(item.deviceLogo);
                        bindEntity.setDeviceName(item.deviceName);
                        bindEntity.setMobile(item.mobile);
                        bindEntity.setParams1(item.params1);
                        bindEntity.setParams2(item.params2);
                        bindEntity.setSn(item.sn);
                        // Type 1 opens the blood-pressure record screen and type 9 opens the
                        // info-and-unbind screen. Type 2 and every remaining type open the unbind
                        // screen with mode 2.
                        if (item.deviceType == 1) { //血压
                            BloodPressureRecordByDeviceActivity.actionToBloodPressureRecordByDeviceActivity(
                                    MyDeviceActivity.this,bindEntity,2,mPersonId);
                        } else if (item.deviceType == 2) {
                            DeviceUnbindActivity.actionToDeviceUnbindActivity(
                                    MyDeviceActivity.this, bindEntity, 2,mPersonId);
                        } else if (item.deviceType == 5
                                || item.deviceType == 9) {
                            DeviceInfoAndUnbindActivity.actionToDeviceInfoAndUnbindActivity(
                                    MyDeviceActivity.this, item.deviceName, item.deviceInfo, item.goodsId,
                                    item.deviceType, bindEntity.getSn(), bindEntity.getCompanyCode(),mPersonId);
                        } else {
                            DeviceUnbindActivity.actionToDeviceUnbindActivity(
                                    MyDeviceActivity.this, bindEntity, 2,mPersonId);
                        }

                    }else{
                        // Unbound rows open the device-info screen with mode 4; for type 9, the
                        // argument slot that otherwise carries goodsId receives params2.
                        if(item.deviceType == 9){
                            DeviceInfoActivity.actionToDeviceInfoActivity(MyDeviceActivity.this,item.deviceName,
                                    item.deviceLogo,item.deviceInfo,item.deviceId,item.companyCode,item.params2,
                                    item.deviceType,item.personid,4);
                        }else{
                            DeviceInfoActivity.actionToDeviceInfoActivity(MyDeviceActivity.this,item.deviceName,
                                    item.deviceLogo,item.deviceInfo,item.deviceId,item.companyCode,item.goodsId,
                                    item.deviceType,item.personid,4);
                        }
                    }
                }
            });

            ((ViewGroup) myDevideListView.getParent()).addView(promptView);
            myDevideListView.setEmptyView(promptView);
            setOnPromptViewClickListener(this);
        }else{
            // Panel mode sets no adapter, refresh listener or prompt listener, so nothing on this
            // screen calls getDeviceList.
            bindDevice.setVisibility(View.GONE);
            notBindDevice.setVisibility(View.VISIBLE);
            btn_go_write.setOnClickListener(this);
        }

        // The title becomes "绑定设备" only when a non-empty person id differs from the cached user's
        // id. Otherwise it stays my_devices, for example when personId is null.
        titleCenter.setText(getResources().getString(R.string.my_devices));
        if(!TextUtils.isEmpty(mPersonId) && !(UserCache.getInstance().getPersonId().equals(mPersonId))){
            titleCenter.setText("绑定设备");
        }else{
            titleCenter.setText(getResources().getString(R.string.my_devices));
        }

        titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left: //返回
                back();
                break;
            case R.id.btn_go_write: //绑定
                // The CARE_FAMILY request code is passed so that, if that screen reports back,
                // onActivityResult closes this one.
                AttentionFamliyActivity.antionToAttentionFamliyActivity(this, mRelationId, CARE_FAMILY);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for CARE_FAMILY finishes this screen, whatever the result code or data.
        if (requestCode == CARE_FAMILY) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPromptViewClick(View v) {
        // A tap on the prompt view, which is shown for empty or failed loads, sends the request
        // again.
        getDeviceList();
    }

    /**
     * 请求设备列表
     */
    private void getDeviceList(){

        // The person id is sent only when it is non-empty and differs from the cached user's own
        // id. For the user's own devices an empty string is sent; for example, mPersonId equal to
        // the cached id gives "".
        if(!UserCache.getInstance().getPersonId().equals(mPersonId) && !TextUtils.isEmpty(mPersonId)){
            DeviceLogic.getInstance().getDeviceList(mOptype, mPersonId,mDeviceType);
        }else{
            DeviceLogic.getInstance().getDeviceList(mOptype, "",mDeviceType);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.getDeviceList();
    }

    /**
     * Holds the rows for the list. actList becomes null after a refresh whose reply has no data,
     * and getCount then reports zero rows.
     */
    private class DeviceListAdapter extends BaseAdapter {
        private ArrayList<DeviceListEntity.DeviceEntity> actList;
        private Context context;

        private DeviceListAdapter(Context context, ArrayList<DeviceListEntity.DeviceEntity> actList) {
            this.actList = actList;
            this.context = context;
        }

        /**
         * Leaves actList null. getCount still returns 0, but add and clear need a list to be set
         * first.
         */
        private DeviceListAdapter(Context context){
            this.context = context;
        }


        /**
         * Empties the old list before swapping in the reply's list, so the empty list passed at
         * construction is cleared too. It then removes the first row whose company code is
         * "weixin"; if none matched, remove(null) leaves the list unchanged.
         */
        private void refresh(DeviceListEntity resultEntity){
            if(actList != null){
                actList.clear();
            }
            this.actList = resultEntity.data;

            if(actList != null){
                DeviceListEntity.DeviceEntity weixinEntity = null;
                for(DeviceListEntity.DeviceEntity entity : actList){
                    if("weixin".equals(entity.companyCode)){
                        weixinEntity = entity;
                        break;
                    }
                }

                actList.remove(weixinEntity);

            }

            notifyDataSetChanged();
        }

        /**
         * Appends to the current rows; actList must not be null.
         */
        private void add(DeviceListEntity result){
            actList.addAll(result.data);
            notifyDataSetChanged();
        }

        private void clear(){
            actList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (actList == null){
                return 0;
            }
            return actList.size() ;
        }

        @Override
        public Object getItem(int position) {
            return actList.get(position);
        }

        /**
         * Every row reports id 0, so ids do not identify rows; the click handler looks rows up by
         * position in getActList instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Returns the adapter's own list, so the click handler indexes exactly the rows currently
         * shown.
         */
        public ArrayList<DeviceListEntity.DeviceEntity> getActList() {
            return actList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh ;
            if (convertView == null) {
                convertView = LayoutInflater.from(MyDeviceActivity.this).inflate(R.layout.item_device,null);
                vh = new ViewHolder();
                vh.bpImg = (CircleImageView) convertView.findViewById(R.id.bp_img);
                vh.bpName = (TextView) convertView.findViewById(R.id.bp_name);
                vh.bpState = (TextView) convertView.findViewById(R.id.bp_state);
                vh.bpNum = (TextView) convertView.findViewById(R.id.bp_num);
                vh.line = convertView.findViewById(R.id.bp_line);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            DeviceListEntity.DeviceEntity item = (DeviceListEntity.DeviceEntity) getItem(position);
            if (item != null ) {
                // A type 1 "sannuo" device counts as bound whenever a non-empty MAC is cached.
                // This writes isBind on the row object itself, so a later tap on that row takes
                // the bound branch and opens the Bluetooth list.
                String mac = UserCache.getInstance().getSannuoMac();
                if(1 == item.deviceType
                        && "sannuo".equalsIgnoreCase(item.companyCode)
                        && !StringUtil.isEmpty(mac,true)){
                    item.isBind = 1; //认为是绑定的
                }
                vh.bpName.setText(item.deviceName);
                ImageLoader.getInstance().displayImage(item.deviceLogo, vh.bpImg);
                // Status badge: unbound rows show not_bind. Bound rows show plain bind, except
                // type 1 rows from a company other than "sannuo", which show device_bind_state
                // filled with params1.
                if (item.isBind != 1) {
                    vh.bpState.setBackgroundResource(R.drawable.device_state_bg);
                    vh.bpState.setText(getResources().getString(R.string.not_bind));
                } else {

                    if (item.deviceType != 1
                            || "sannuo".equalsIgnoreCase(item.companyCode)) {
                        vh.bpState.setText(getResources().getString(R.string.bind));
                    } else {
                        vh.bpState.setText(String.format(getString(R.string.device_bind_state), item.params1));
                    }
                    vh.bpState.setBackgroundResource(R.drawable.device_state_bg_bind);
                }

                // The badge is hidden for the "huawei" company code, whatever the bind state.
                vh.bpState.setVisibility("huawei".equals(item.companyCode) ? View.GONE : View.VISIBLE);

                // Second text line: a bound type 5 row shows whether it is the data source, in
                // green when isDataSource is 1 and grey otherwise. A bound type 4 row with a
                // serial number does the same with the device texts and icons. Other rows with a
                // serial number, except type 9, show series_number followed by sn, and the rest
                // hide the line.
                if(item.deviceType == 5){ //手环

                    vh.bpNum.setVisibility(View.VISIBLE);

                    if(item.isBind == 1){
                        vh.bpNum.setText(item.isDataSource==1 ? getString(R.string.data_source_on): getString(R.string.data_source_off));
                        vh.bpNum.setCompoundDrawablesWithIntrinsicBounds(item.isDataSource==1?getResources().getDrawable(R.drawable.data_source_on):getResources().getDrawable(R.drawable.data_source_off),null,null,null);
                        vh.bpNum.setCompoundDrawablePadding(10);
                        vh.bpNum.setTextColor(item.isDataSource==1? getResources().getColor(R.color.common_green) : Color.parseColor("#888888"));

                    }else{
                        vh.bpNum.setVisibility(View.GONE);
                    }

                }else if(!TextUtils.isEmpty(item.sn) && item.deviceType != 9){  //sn

                    if (item.deviceType == 4) {

                        if(item.isBind == 1){
                            vh.bpNum.setText(item.isDataSource==1? getString(R.string.data_device_on): getString(R.string.data_device_off));
                            vh.bpNum.setCompoundDrawablesWithIntrinsicBounds(item.isDataSource==1?getResources().getDrawable(R.drawable.data_device_on):getResources().getDrawable(R.drawable.data_device_off),null,null,null);
                            vh.bpNum.setCompoundDrawablePadding(10);
                            vh.bpNum.setTextColor(item.isDataSource==1? getResources().getColor(R.color.common_green) : Color.parseColor("#888888"));
                        }else{
                            vh.bpNum.setVisibility(View.GONE);
                        }

                    }else{
                        vh.bpNum.setVisibility(View.VISIBLE);
                        vh.bpNum.setText(getResources().getString(R.string.series_number)+item.sn);
                    }
                }else{
                    vh.bpNum.setVisibility(View.GONE);
                }

            }

            return convertView;
        }

        /**
         * Caches a row's child views so findViewById runs once per inflated row, not on every
         * bind.
         */
        @SuppressWarnings("unused")
		private class ViewHolder {
            public TextView bpName,bpState,bpNum;
            public CircleImageView bpImg;
            public View line;
        }
    }

    /**
     * Rebuilds the local device table from the reply. Only rows with isBind 1 are copied, with sn
     * stored as the QR code, and the table is cleared before the insert, so devices no longer
     * bound disappear locally. A null reply or null data leaves the table untouched. The click
     * handler reads this table for types 4 and 5.
     */
    private void convertDataAndInsert2DB(DeviceListEntity resultEntity){
    	//将已绑定的设备保存到数据库中
    	if(resultEntity == null || 
    			resultEntity.data == null){
    		return;
    	}
    	List<BongEntity> list = new ArrayList<BongEntity>();
    	for(int i = 0; i < resultEntity.data.size(); i++){
    		DeviceListEntity.DeviceEntity item = 
    			resultEntity.data.get(i);
    		//根据是否绑定来确定
    		if(item != null && item.isBind == 1){
    			BongEntity model = new BongEntity();
    			model.setQrCode(item.sn);
    			model.setCompanyCode(item.companyCode);
    			model.setDeviceType(String.valueOf(item.deviceType));
    			model.setDeviceName(item.deviceName);
    			model.setDeviceLogo(item.deviceLogo);
    			model.setIsBind(item.isBind);
    			model.setIsSetDataSource(item.isDataSource);
    			list.add(model);
    		}
    	}
    	//clear data base
    	DeviceDataSourceDbHelper.getInstance().clearData();
    	
    	DeviceDataSourceDbHelper.getInstance().insert(list);
    	
    	
    }
    /**
     * Steps run in this order: stop the refresh spinner and the wait dialog, save the bound
     * devices locally, then replace the rows. Because the table is written before the adapter
     * drops the "weixin" row, that row is still saved when it is bound.
     */
    @Override
    public void onRequestSuccess(DeviceListEntity resultEntity) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        
    	this.convertDataAndInsert2DB(resultEntity);

        deviceListAdapter.refresh(resultEntity);

        DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);

        // With null data, the adapter now holds null and shows no rows, so the prompt view is
        // given temp_no_data with type 1.
        if(resultEntity.data == null){
            showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
        }
    }

    /**
     * A non-empty message is shown as a toast, and the prompt view always switches to
     * req_fail_click_refresh, so a tap on it retries.
     */
    @Override
    public void onRequestFailed(int errorCode, String errorMessage) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if(!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(MyDeviceActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
    }

    @Override
    public void onDeviceBinded(DeviceMeasureEntity entity) {
        HaloToast.dismissWaitDialog();
    }

    /**
     * Opens the device-info screen with mode 4 for the last tapped row, using the same type 9 rule
     * as the unbound branch of the click handler.
     */
    @Override
    public void onDeviceNotBind(int resultCode, String errorMessage) {
        HaloToast.dismissWaitDialog();

        if(item.deviceType == 9){
            DeviceInfoActivity.actionToDeviceInfoActivity(MyDeviceActivity.this,item.deviceName,
                    item.deviceLogo,item.deviceInfo,item.deviceId,item.companyCode,item.params2,
                    item.deviceType,item.personid,4);
        }else{
            DeviceInfoActivity.actionToDeviceInfoActivity(this, item.deviceName, item.deviceLogo,
                    item.deviceInfo, item.deviceId, item.companyCode, item.goodsId, item.deviceType,item.personid,4);
        }
    }

    /**
     * Unregisters from both logic singletons so their callbacks stop while the screen is paused;
     * onResume adds them back before requesting again.
     */
    @Override
    public void onPause() {
        DeviceLogic.getInstance().removeObserver(this);
        DeviceMeasureLogic.getInstance().removeObserver(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceLogic.getInstance().addObserver(this);
        DeviceMeasureLogic.getInstance().addObserver(this);
        // Reloads on every resume, not only the first, so returning from a bind or unbind screen
        // refreshes the rows and the local table.
        if(!mIsShow && HealthApplication.mUserCache.isLogined()){
            HaloToast.showNewWaitDialog(MyDeviceActivity.this, true, "");
            getDeviceList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls finish and then falls through, so the superclass also receives the key.
        switch (keyCode) {
            case android.view.KeyEvent.KEYCODE_BACK:
                back();
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back(){
        finish();
    }

    /**
     * Name of this page as handed to the base class.
     */
    @Override
    protected String getBaiduCountPageName() {
        return "我的设备页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
