/*
 * Backs a list of Bluetooth devices found during a scan: callers feed devices one at a time
 * through addDevice, which skips any whose address is already listed, and clearData empties the
 * list before a new scan. The adapter keeps its own deviceList, and getCount, getItem and getView
 * all read from it rather than from the list handed to the constructor. getView inflates a row
 * layout only when no recycled view is given, caches the row's child views in a ViewHolder, and
 * fills in the name and address of the device at that position.
 */
package com.vellator.lovehealth.setting.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceListAdapter extends CommonAdapter {
    /**
     * Rows shown by this adapter; it starts empty in the constructor and grows through addDevice,
     * so the constructor's datas argument does not decide what is displayed.
     */
    public List<BluetoothDevice> deviceList;
    private Context context;

    class ViewHolder {
        TextView deviceName;
        TextView deviceMac;
        TextView deviceRssi;
        TextView deviceScanRecord;
        LinearLayout frame_ll;
    }

    public BluetoothDeviceListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
        deviceList = new ArrayList<BluetoothDevice>();
    }

    //添加Ble设备到列表
    public void addDevice(BluetoothDevice device) {
        // Linear search by MAC address: a device seen again in later scan results is dropped, so
        // each address appears once, in first-seen order.
        for (BluetoothDevice mDevice : deviceList) {
            if (mDevice.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        deviceList.add(device);
        notifyDataSetChanged();
    }

    //清空设备列表
    public void clearData() {
        deviceList.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, Object item, int position) {

    }

    @Override
    public int getCount() {
        return deviceList != null ? deviceList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return deviceList != null ? deviceList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scan_layout, null);
            holder.deviceName = (TextView) convertView.findViewById(R.id.device_name);
            holder.deviceMac = (TextView) convertView.findViewById(R.id.device_mac);
            holder.deviceRssi = (TextView) convertView.findViewById(R.id.device_rssi);
            holder.deviceScanRecord = (TextView) convertView.findViewById(R.id.device_scanRecord);
            holder.frame_ll = (LinearLayout) convertView.findViewById(R.id.device_manage_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BluetoothDevice device = deviceList.get(position);
        String deviceName = device.getName();
        // Even and odd positions get two different fixed backgrounds to stripe the rows; both
        // branches set a color, so a recycled view never keeps the previous row's stripe.
        if(position%2==0){
            holder.frame_ll.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }else{
            holder.frame_ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // A null or empty name shows a fixed placeholder label instead. A name equal to ClinkBlood
        // in any letter case is swapped for a fixed display label before being shown.
        if (deviceName != null && !deviceName.isEmpty()) {
            if(deviceName.equalsIgnoreCase("ClinkBlood")){
                deviceName ="三诺血压计-ClinkBlood";
            }
            holder.deviceName.setText(deviceName);
        } else {
            holder.deviceName.setText("未知设备");

        }
        holder.deviceMac.setText(device.getAddress());
        return convertView;
    }
    /**
     * 目前原样返回名称
     *
     * @param name
     * @return
     */
    private String chnageName(String name) {
        return name;
    }

}
