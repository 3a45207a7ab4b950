/*
 * Adapts a BLE device that reports blood-lipid and glucose results to DefaultDeviceAdapter,
 * declaring one service UUID, one notify UUID and no indicate UUIDs. Notification bytes go through
 * decode to parseBytes, which feeds them one at a time to an SN_ReceiveLib built around this
 * adapter. parse decodes a whole frame: it checks the command byte, walks fixed 10-byte result
 * records, and formatValue turns each record's value and comparison flag into the string stored in
 * the SnDataCardioCbek field chosen by the record type.
 */
package com.dortano.multicriteriasdk.msg.sxl;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataCardioCbek;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class SlxDeviceAdapter extends DefaultDeviceAdapter {


  @Override
  public UUID[] getServiceUuids() {
    return new UUID[]{UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")};
  }

  @Override
  public UUID[] getIndicateUuids() {
    return null;
  }

  @Override
  public UUID[] getNotifyUuids() {
    return new UUID[]{UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")};
  }

  public SlxDeviceAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
    super(centerManager);
    this.device12 = device;
    // One SN_ReceiveLib per adapter, built here and reused by parseBytes for every notification.
    receiveLib = new SN_ReceiveLib(this);
  }

  private static final String TAG8 = SlxDeviceAdapter.class.getSimpleName();
  private SNDevice device12;//连接好的设备
  SN_ReceiveLib receiveLib;

  @Override
  public Object decode(UUID uuid, byte[] bytes) {
    return parseBytes(uuid, bytes);
  }

  @Override
  public void handleData(Object data) {
  }

  public DeviceDetectionData parseBytes(UUID uuid, byte[] cache) {
    DeviceDetectionData deviceDetectionData = null;
    // Each byte is fed in order and only the last non-null result is kept; null comes back when no
    // byte completes one. The uuid is not used.
    for (int i = 0; i < cache.length; i++) {
      byte snRet1 = cache[i];
      DeviceDetectionData temp = receiveLib.parse(snRet1);
      if (temp != null) {
        deviceDetectionData = temp;
      }
    }
    return deviceDetectionData;

  }

  @Override
  public DeviceDetectionData parse(byte[] bytes) {
    DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
    SnDataCardioCbek snDataCardioCbek = new SnDataCardioCbek();
    deviceDetectionData.setSnDataCardioCbek(snDataCardioCbek);
    // Only frames whose fourth byte is 0x04 or 0x0E are decoded; any other frame yields null.
    byte commandId = bytes[3];
    if (commandId == 0x04 || commandId == 0x0E) {//解析正确的数据
      //获取总共的数据长度
      int datalength = (bytes[0] & 0xFF);
      byte[] datatotal = new byte[datalength];
      byte[] head = new byte[6];
      System.arraycopy(bytes, 4, datatotal, 0, datalength);
      //拿到头部数据
      System.arraycopy(datatotal, 0, head, 0, 6);
      byte defaultValue = datatotal[0];
      byte defaultValue2 = datatotal[1];
      byte defaultValue3 = datatotal[2];
      byte defaultValue4 = datatotal[3];
      byte defaultValue5 = datatotal[4];
      byte defaultValue6 = datatotal[5];
      // datatotal[6] is bytes[10], read unsigned as the number of 10-byte result records.
      int msglength = datatotal[6] & 0xFF;
      //拿到返回数据的部分
      byte[] snRetData = new byte[10];
      for (int i = 0; i < msglength; i++) {
        // Records come from the raw frame just after the count byte: record 0 is bytes[11..20] and
        // record 1 is bytes[21..30], so the frame needs at least 11 + 10 × count bytes.
        System.arraycopy(bytes, 11 + i * 10, snRetData, 0, 10);
        int type = ByteUtil.bytesToIntLE(snRetData[1], snRetData[0]);
        // High nibble of byte 4, e.g. 0x25 gives 2.
        int wei = (snRetData[4] & 0xF0) >> 4;
        int intVal = (snRetData[2] & 0xFF);
        int ignore = (snRetData[3] & 0xFF);
        // Times are set to the current minute on each pass; with zero records neither is set and
        // an otherwise empty result is returned.
        snDataCardioCbek.setTestTime(TimerHelper.getNowSystemTimeToMinute());
        //是否是>或<
        int decimalsymb = (snRetData[8] & 0xC0) >> 6;
        String value = formatValue(decimalsymb, intVal, ignore, type, wei);
        deviceDetectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
        // Type 0 is handled before the switch so its two out-of-range strings can be replaced by H
        // and L.
        if(type == 0){
          if (">33.3".equals(value)) {
            value="H";
          }
          if ("<1.1".equals(value)) {
            value="L";
          }
          snDataCardioCbek.setGlucose(String.valueOf(value));
          continue;
        }
        // Types 1, 2 and any above 9 match no case and are dropped.
        switch (type) {
          case 3:
            snDataCardioCbek.setValueChol(String.valueOf(value));//总胆固醇
            break;
          case 4:
            snDataCardioCbek.setValueHdlChol(String.valueOf(value));//高密度脂蛋白胆固醇
            break;
          case 5:
            snDataCardioCbek.setValueTrig(String.valueOf(value));//甘油三酯
            break;
          case 6:
            snDataCardioCbek.setValueCalcLdl(String.valueOf(value));//低密度脂蛋白胆固醇
            break;
          case 7:
            snDataCardioCbek.setNonHdlc(String.valueOf(value));//非高密度脂蛋白
            break;
          case 8:
            snDataCardioCbek.setValueTcHdl(String.valueOf(value));//胆固醇/高密度脂蛋白比值
            break;
          case 9:
            snDataCardioCbek.setLdlcHdlc(String.valueOf(value));//低密度脂蛋白/高密度脂蛋白比值
            break;
        }
      }
      return deviceDetectionData;
    } else {
      return null;
    }

  }

  /**
   * Case 0 gives "----" only for types 6 to 9 and null otherwise; cases 1 to 3 share
   * SN_ReceiveLib.formatValue and differ only in the prefix.
   */
  private String formatValue(int decimalsymb, int intVal, int ignore, int type, int wei) {
    String value = null;
    switch (decimalsymb) {
      case 0:
        if (6 <= type && type <= 9) {
          value = "----";
        }
        break;
      case 1://返回的数据 大于
        value = ">" + SN_ReceiveLib.formatValue(intVal, ignore, wei);
        break;
      case 2://返回的数据 小于
        value = "<" + SN_ReceiveLib.formatValue(intVal, ignore, wei);
        break;
      case 3:// 正常的血糖数据
        value = SN_ReceiveLib.formatValue(intVal, ignore, wei);
        break;
    }
    return value;
  }


}
