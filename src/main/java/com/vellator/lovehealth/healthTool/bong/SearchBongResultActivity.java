/*
 * Lists bands with their bind state and connects to one the user taps. The list gets an adapter
 * only when BongLogic delivers onGetIsBindDevicesSucc, which builds it from the server entries
 * after copying names through convert. Tapping an entry that is not bound shows a wait dialog,
 * enables Bluetooth if it is off, and connects by the entry's QR code. On success the dialog
 * closes, BongLogic.vibrate is called and BindBongActivity opens with the tapped entry; on failure
 * a toast appears. Observer and receiver are registered in onResume and removed in onPause, so
 * callbacks are handled only while the page is in front.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

public class SearchBongResultActivity extends BaseForegroundAdActivity implements View.OnClickListener, BongObserver {

    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.my_devide_list)
    ListView myDevideListView;
    /**
     * Static, so values outlive the activity and are replaced by each launch.
     */
    private static String mPersonId;
    private static String mDeviceType;
    private static int mOptype;
    private static String mCompanyCode;
    private static boolean mOnlySportDevice;

    private List<BongEntity> bonglst = new ArrayList<>();
    private BongEntity item = null;

    private MyBongListEntity bindListresult;
    private BongListAdapter deviceListAdapter;
    public static void actionToSearchBongResultActivity(Context context, String companyCode, String deviceType,boolean onlysport) {
        mCompanyCode=companyCode;
        mDeviceType = deviceType;
        mOnlySportDevice=onlysport;
        Intent intent = new Intent(context, SearchBongResultActivity.class);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_search_bong_result);
        ButterKnife.bind(this);

        init();
    }


    private void init() {
        titleCenter.setText(getResources().getString(R.string.nearby_bong));
        titleLeft.setOnClickListener(this);
        myDevideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is kept in item so onConnectedSuccess can pass it on.
                item = deviceListAdapter.getActList().get(position);
                // An entry whose bind value is 1 is ignored on tap; any other value starts a
                // connection.
                if (item.getIsBind() != 1) {
                    HaloToast.showNewWaitDialog(SearchBongResultActivity.this, false, getString(R.string
                            .wait_a_min));
                    if (!BongLogic.getInstance().isBlluetoothEnabled()) {
                        BongLogic.getInstance().enableBlluetooth();
                    }
                    BongLogic.getInstance().connectBong(item.getQrCode());

                }
            }
        });
    }

    @Override
    protected String getBaiduCountPageName() {
        return "搜索bong手环结果页";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                this.finish();
                break;
            default:
                break;
        }

    }



    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so registration lasts only from resume to pause.
        BongLogic.getInstance().removeObserver(this);
        BongLogic.getInstance().unRegisterReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BongLogic.getInstance().addObserver(this);
        BongLogic.getInstance().registerReceiver(this);
    }



    @Override
    protected boolean showForegroundAd() {
        return true;
    }


    @Override
    public void onConnectedFail() {
        CLog.d("onConnectedFail====","onConnectedFail");
        // Closes the wait dialog opened on tap before showing the failure toast.
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, getString(R.string.connect_bong_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectedSuccess() {
        CLog.d("onConnectedSuccess====","onConnectedSuccess");
        HaloToast.dismissWaitDialog();
        BongLogic.getInstance().vibrate();
        // item is the entry tapped last, and mOnlySportDevice is the value from the latest launch.
        BindBongActivity.actionToBindBongActivity(this, item,mOnlySportDevice);
    }

    @Override
    public void onScanFail() {

    }

    @Override
    public void onScanStoped() {

    }

    @Override
    public void onGetIsBindDevicesSucc(MyBongListEntity bindListresult) {
        HaloToast.dismissWaitDialog();
        this.bindListresult = bindListresult;
        // bonglst is never filled in this class, so convert finds no scanned names to copy.
        deviceListAdapter= new BongListAdapter(SearchBongResultActivity.this, convert(bonglst,this.bindListresult.getData()));
        myDevideListView.setAdapter(deviceListAdapter);
    }

    @Override
    public void onGetIsBindDevicesFail(int errCode, String message) {
        HaloToast.dismissWaitDialog();
        // A null or empty message shows no toast, though the wait dialog has still been closed.
        if(!TextUtils.isEmpty(message)) {
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        }
    }
    // copies the device names of the scanned list onto the server entries at the same positions
    private List<BongEntity>convert(List<BongEntity>sst,List<BongEntity> ent){
        // A null server list is returned as null; otherwise the list is changed in place and the
        // same object is returned.
        if(ent!=null) {
            // For example, with two scanned entries and three server entries, entries 0 and 1 take
            // the scanned names.
            for (int j = 0; j < ent.size(); j++) {
                // Entries beyond the end of the scanned list keep their own device name.
                if (sst != null && j < sst.size()) {
                    ent.get(j).setDeviceName(sst.get(j).getDeviceName());
                }
            }
        }
        return ent;
    }
    @Override
    public void onSyncBongSuccess() {

    }

    @Override
    public void onSyncBongFail() {

    }
}
