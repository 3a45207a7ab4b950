/*
 * Runs a command-and-reply exchange with a blood-oxygen device over a BluetoothConnection and
 * reports the newest SpO2 value. onConnected stores the link and writes the first command. Every
 * received chunk then reaches the synchronized handleSpoPack, where the status from the shared
 * DevicePackManager picks the next command to write. When status 6 arrives, the last 8-byte record
 * collected is turned into a SnDataSpo and sent through SnDeviceReceiver.
 */
package com.dortano.multicriteriasdk.msg.spo;

import android.content.Context;
import android.util.Log;

import com.contec.cms50dj_jar.DeviceCommand;
import com.contec.cms50dj_jar.DeviceData50DJ_Jar;
import com.contec.cms50dj_jar.DevicePackManager;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataSpo;
import com.dortano.multicriteriasdk.bluebooth.BaseBoothMsgTool;
import com.dortano.multicriteriasdk.bluebooth.BluetoothConnection;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;

import java.util.List;

public class SpoMsgTool extends BaseBoothMsgTool {
  public static final String TAG = SpoMsgTool.class.getSimpleName();
  /**
   * Null until onConnected runs; each write in handleSpoPack checks it first, so chunks handled
   * before a connection send nothing.
   */
  private BluetoothConnection connection;
  private final DevicePackManager mManager = new DevicePackManager();

  public SpoMsgTool(Context context, SNDevice dev) {
    super(context, dev);
  }

  @Override
  protected void onConnected(BluetoothConnection connection) {
    this.connection = connection;
    this.connection.write(DeviceCommand.a());
  }

  @Override
  protected void onDataReceived(byte[] data) {
    try {
      // Exceptions thrown while handling a chunk are printed and not passed on to the caller.
      handleSpoPack(data, data.length);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected void onMessage(Object data) {

  }

  /**
   * 血氧数据接收回调
   */
  public synchronized void handleSpoPack(byte[] mByteTemp, int length) {
    // One manager is kept across packets, so replies split over several reads are assembled.
    int status = mManager.a(mByteTemp, length);
    // Statuses 3, 5 and 7 only log, and any status not listed here does nothing.
    switch (status) {
      case 1://得到设备号 发送校时命令
        //连接打开命令全部完成----发送校对时钟开始测量的命令
        if (connection != null)
          connection.write(DeviceCommand.b());
        Log.i(TAG, "得到设备号 发送校时命令");
        break;
      case 2://对时成功 发送请求血氧数据命令
        if (connection != null)
          connection.write(DeviceCommand.c());
        Log.i(TAG, "对时成功  发送请求血氧数据命令");
        break;
      case 6://血氧数据接收完成
        Log.i(TAG, "血氧数据接收完毕");
        if (connection != null)
          connection.write(DeviceCommand.d());
        DeviceData50DJ_Jar mDeivce = mManager.b();//获取设备数据对象
        List mDatatemps = mDeivce.getmSp02DataList();//获取所有接受的血氧的字节数据
        if (!mDatatemps.isEmpty()) {
          // Only the last record in the list is reported; earlier ones are left unused.
          byte[] temp = (byte[]) mDatatemps.get(mDatatemps.size() - 1);
          // Records of any other length are skipped with no report; index 6 becomes the result
          // string, e.g. byte 98 gives "98".
          if (temp.length == 8) {
            Log.i(TAG, " 打印血氧数据   " + temp[6]);
            //将数据构建出实体，进行上报数据
            DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
            SnDataSpo snDataSpo = new SnDataSpo();
            snDataSpo.setSpo2Result(temp[6] + "");
            deviceDetectionData.setSnDataSpo(snDataSpo);
            SnDeviceReceiver.sendDeviceData(context,device, deviceDetectionData);
          }
        }
        break;
      case 3://对时间失败
        Log.i(TAG, "对时间失败");
        break;
      case 5://整个血氧数据接收完成
        Log.i(TAG, " 整个血氧数据接收完成");
        break;
      case 7://血氧数据接收失败
        Log.i(TAG, "血氧数据接收失败");
        break;
      case 8://设置计步器成功  发送请求血氧数据命令
        // Here the log line is also inside the null check, unlike in cases 1 and 2.
        if (connection != null) {
          connection.write(DeviceCommand.c());
          Log.i(TAG, "设置计步器成功  发送请求血氧数据命令");
        }
        break;
    }
  }
}
