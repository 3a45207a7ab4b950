/*
 * Runs a command-and-reply exchange with an ear thermometer over a BluetoothConnection and reports
 * one recent temperature reading. onConnected stores the link and writes the first command. Each
 * received chunk goes to the synchronized handleTempPack, where the state returned by the shared
 * DevicePackManager picks the next command. Once records are collected, the newest by save time is
 * kept, the list is cleared and a final command is written. The reading is sent through
 * SnDeviceReceiver only when it was saved less than two minutes ago.
 */
package com.dortano.multicriteriasdk.msg.temp;

import android.content.Context;

import cn.com.contec.jar.eartemperture.DeviceCommand;
import cn.com.contec.jar.eartemperture.DevicePackManager;
import cn.com.contec.jar.eartemperture.EarTempertureDataJar;

import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bluebooth.BaseBoothMsgTool;
import com.dortano.multicriteriasdk.bluebooth.BluetoothConnection;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.text.ParseException;
import java.util.List;

public class TempMsgTool extends BaseBoothMsgTool {
    public static final String TAG = TempMsgTool.class.getSimpleName();
    /**
     * Set in onConnected; every write in handleTempPack checks it for null first.
     */
    private BluetoothConnection connection;
    private final DevicePackManager manager = new DevicePackManager();

    public TempMsgTool(Context context, SNDevice dev) {
        super(context, dev);
    }

    @Override
    protected void onConnected(BluetoothConnection connection) {
        this.connection = connection;
        this.connection.write(DeviceCommand.a());
    }

    @Override
    protected void onMessage(Object data)
    {}

    @Override
    protected void onDataReceived(byte[] data) {

        try {
            // Exceptions thrown while handling a chunk are printed and not passed on to the
            // caller.
            handleTempPack(data, data.length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

       /**
     * 体温数据接收回调
     */
    public synchronized void handleTempPack(byte[] data, int len) {
         // One manager keeps partial bytes across chunks.
         int state = manager.a(data, len);
        switch (state) {
            case 3://设置日期成功
                LogUtils.logDebug(TAG, "set time success");
                if (connection != null)
                connection.write(DeviceCommand.c());
                break;
            case 4:
                 LogUtils.logDebug(TAG, "set time failed");
                break;
            // No break here: state 1 logs and then runs the state 2 code below, so either state
            // reports the collected records.
            case 1:
                 LogUtils.logDebug(TAG,"接收成功!!!");
            case 2://未完全接收
                 LogUtils.logDebug(TAG, "接收失败!!!");
                 // With no records, nothing is built, written or sent.
                 if (manager.a.isEmpty()) { break; }

                for (int i = 0; i < manager.a.size(); i++) {
                    LogUtils.logDebug(TAG, manager.a.get(i).toString() + "\n");
                }
                // Cuts manager.a in place down to its single latest record.
                EarTempertureDataJar dataJar = selectLatestData(manager.a);
                 BaseDetectionData mBaseDetectionData = new BaseDetectionData();
                 mBaseDetectionData.setTestTime(dataJar.m_saveDate);
                 mBaseDetectionData.setTemperature(String.valueOf(dataJar.m_data));
                DeviceDetectionData deviceDetectionData  = new DeviceDetectionData();
                deviceDetectionData.setSnDataTemp(mBaseDetectionData);
                // Clearing stops a later state 1 or 2 from reporting the same record again.
                manager.a.clear();

//                与硬件交互结束，清除本次在设备内存中的数据 发指令
                if (connection != null)
                   connection.write(DeviceCommand.e());

                // The command above is already written, so an older reading is still followed by
                // it but is not reported; return ends the handler just as break would.
                if (!isWithinTwoMinutes(dataJar.m_saveDate)){
                    LogUtils.logDebug(TAG,"超过两分钟的历史数据");
                    return;
                }
                SnDeviceReceiver.sendDeviceData(context,device,deviceDetectionData);
                break;
            case 5:
                 LogUtils.logDebug(TAG,"删除成功");
                break;
            case 6:
                 LogUtils.logDebug(TAG, "del data failed");
                break;
            case 7:
                 LogUtils.logDebug(TAG,"no data");
                break;
            case 8:
                LogUtils.logDebug(TAG,"进行设备校验成功");
                if (connection != null)
                connection.write(DeviceCommand.b());
                break;
            case 9:
                LogUtils.logDebug(TAG,"发送请求所有数据的命令");
                if (connection != null)
                    connection.write(DeviceCommand.d());
        }
    }
    /**
     * Subtracts the parsed save time from now; a difference under 120000 ms counts, e.g. saved 90
     * s ago gives 90000 and true. A future time gives a negative difference and also counts. An
     * unparsable string returns false, so that reading is dropped.
     */
    private Boolean isWithinTwoMinutes(String dateTimeString) {
        // 获取当前时间
        long currentTimeMillis = System.currentTimeMillis();
        // 解析目标时间字符串为毫秒数
        long targetTimeMillis;
        try {
            targetTimeMillis = TimerHelper.stringToLong(dateTimeString,"yyyy-MM-dd HH:mm:ss");
// 计算时间差（毫秒）
            long timeDifference = currentTimeMillis - targetTimeMillis;

// 判断时间差是否小于 2 分钟
            return timeDifference < 2 * 60 * 1000; // 2分钟 * 60秒 * 1000毫秒
        } catch (ParseException  e) {
            e.printStackTrace();
        }
       return false;
    }
    /**
     * Compares the first two save-time strings and removes the earlier one (index 0 on a tie)
     * until one remains; e.g. saves A < B < C drop A, then B. String order matches time order as
     * long as every string has the fixed-width pattern parsed above. An empty list would throw,
     * which is why handleTempPack checks for that first.
     */
    private EarTempertureDataJar selectLatestData(List<EarTempertureDataJar> arrayList) {
        while (arrayList.size() > 1) {
            int toDeleteIndex = arrayList.get(0).m_saveDate.compareTo(
                    arrayList.get(1).m_saveDate) > 0 ? 1 : 0;
            arrayList.remove(toDeleteIndex);
        }
        return arrayList.get(0);
    }

}
