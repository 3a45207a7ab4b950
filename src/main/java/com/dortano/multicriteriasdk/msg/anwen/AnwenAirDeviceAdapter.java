/*
 * Talks to a BLE meter that reports glucose and temperature over service 0000ffb0. It listens on
 * characteristic 0000ffb2 and writes commands to the same UUID. decode passes each notification to
 * parseData, which feeds it byte by byte into an SN_ReceiveLib built around this adapter. parse
 * decodes a complete frame by the command byte at index 3: readings come back as an
 * SnDataEaka-based result, and status replies are broadcast as a DeviceDetectionState through
 * SnDeviceReceiver. handleData turns an integer code from callers into one of four command frames.
 */
package com.dortano.multicriteriasdk.msg.anwen;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataEaka;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.Calendar;
import java.util.UUID;

public class AnwenAirDeviceAdapter extends DefaultDeviceAdapter {

    private static final String TAG3 = AnwenAirDeviceAdapter.class.getSimpleName();
    private SNDevice device4;
    /**
     * Byte-at-a-time frame parser; parseData keeps only its most recent non-null result.
     */
    SN_ReceiveLib receiveLib;
    /**
     * Kept to supply the Context for the state broadcasts in parse.
     */
    BleCenterManager manager ;

    public AnwenAirDeviceAdapter(BleCenterManager centerManager, @NonNull SNDevice device) {
        super(centerManager);
        this.manager = centerManager;
        this.device4 = device;
        receiveLib = new SN_ReceiveLib(this);
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

    /**
     * Each frame gets a fresh SnDataEaka preset with sample type 0001, unit 00 and the device MAC.
     * Data is returned for only three commands: 0x02 when byte 4 is 0x01, 0x04, and 0x05 when byte
     * 4 is non-zero. Every other command either broadcasts a state or is ignored, and the method
     * then returns null.
     */
    @Override
    public DeviceDetectionData parse(byte[] bytes) {
        DeviceDetectionData detectionData = new DeviceDetectionData();
        SnDataEaka recordEaka = new SnDataEaka();
        recordEaka.setSampleType(new SampleType("0001"));
        recordEaka.setGlucoseUnit(new Unit("00"));
        recordEaka.setMac(device4.getMac());
        detectionData.setSnDataEaka(recordEaka);
        switch (bytes[3]) {
            //Connection Response
            case (byte) 0x01:
                SnDeviceReceiver.sendDetectionState(manager.getContext(),device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CONNECTION_SUCCESS));
                break;
            case (byte) 0x02:
                // Any byte 4 other than 0x01 ends handling with no result.
                if (bytes[4] != (byte) 0x01) {
                    break;
                }

                // A byte 5 of 0x01 sets the HI flag and 0x02 sets the Lo flag; other values return
                // the record with neither flag.
                byte testState = bytes[5];
                //Hi
                if (testState == (byte) 0x01) {
                    recordEaka.setHI(true);
                    //LOW
                } else if (testState == (byte) 0x02) {
                    recordEaka.setLo(true);
                }

                recordEaka.setTestTime(TimerHelper.getNowSystemTimeToMinute());
                detectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
                return  detectionData;

            case (byte) 0x03:
                SnDeviceReceiver.sendDetectionState(manager.getContext(),device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_BLOOD_SPARKLING));
                break;

            //测试结果
            case (byte) 0x04:
                // The 14-byte record starts at index 4, right after the command byte.
                SnDataEaka snDataEaka = parseEakaRecord(bytes,4,recordEaka);
                detectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
                detectionData.setSnDataEaka(snDataEaka);
                return detectionData;

            // History Data Response
            case (byte) 0x05:
                // A zero byte 4 means no history, so only the no-history state is broadcast.
                // Otherwise the record starts at index 6, after bytes 4 and 5.
                if ((bytes[4] & (byte) 0xFF) == 0) {
                    SnDeviceReceiver.sendDetectionState(manager.getContext(),device,
                            new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_NO_HISTORY_DATA));
                } else {
                    byte historicalDataCount = bytes[5];
                    snDataEaka = parseEakaRecord(bytes, 6, recordEaka);
                    detectionData.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
                    detectionData.setSnDataEaka(snDataEaka);
                    return detectionData;
                }
                break;

            //TIME SET
            case (byte) 0x06:
                SnDeviceReceiver.sendDetectionState(manager.getContext(),device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                break;

            //CLEAR DATA INSTRUCTION RETURN
            case (byte) 0x08:
                // A byte 5 of 0x01 reports success and 0x00 reports failure; any other value
                // broadcasts nothing.
                byte executionState = bytes[5];
                if (executionState == (byte) 0x01) {
                    SnDeviceReceiver.sendDetectionState(manager.getContext(),device,
                            new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_SUCCESS));

                } else if (executionState == (byte) 0x00) {
                    SnDeviceReceiver.sendDetectionState(manager.getContext(),device,
                            new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_FAIL));
                }
                break;

            case (byte) 0x0A:

                SnDeviceReceiver.sendDetectionState(manager.getContext(),device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_START_TEST));
                break;

            // Close the instruction return
            case (byte) 0x0B:
                SnDeviceReceiver.sendDetectionState(manager.getContext(),device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_SHUTDOWN));
                break;

            default:
                break;
        }
        return null;
    }

    /**
     * Copies 14 bytes from startPos, so the frame needs at least startPos + 14 bytes or arraycopy
     * throws. The offsets below are relative to startPos. The method fills the passed-in record
     * and returns that same object.
     */
    private SnDataEaka parseEakaRecord(byte[] bytes, int startPos, SnDataEaka recordEaka) {
        byte[] snData = new byte[14];
        System.arraycopy(bytes, startPos, snData, 0, 14);
        byte glucoseInfo1 = snData[6];
        byte glucoseInfo2 = snData[7];
        // Record bytes 6 and 7 are combined as unsigned values through toFloatTenths to give the
        // glucose value.
        float glucoseVal = SN_ReceiveLib.toFloatTenths((glucoseInfo1 & 0xff), (glucoseInfo2 & 0xff));


        // When record byte 13 is 1, the value is divided by 18 and rounded to one decimal. For
        // example, 100.0 / 18 is 5.555…, times 10 is 55.55, which rounds to 56, giving 5.6.
        if ((snData[13] & 0xff) == 1) {
            glucoseVal = (Math.round((glucoseVal / 18) * 10)) / 10.0f;
        }

        byte temperatureInfoA = snData[9];
        byte temperatureInfoB = snData[10];
        // Bytes 9 and 10 form a big-endian integer that is divided by 10. For example, 0x01, 0x6D
        // is 365, which is stored as the text 36.5.
        int temperatureInfo = ((temperatureInfoA & 0xff) << 8) + (temperatureInfoB & 0xff);
        double temperatureVal = temperatureInfo / 10.0;
        recordEaka.setTestTime(TimerHelper.getNowSystemTimeToMinute());
        recordEaka.setTemperature((float) temperatureVal + "");
        recordEaka.setGlucose(glucoseVal);
        // Lo and HI are set from the value after any conversion, so 1.1 and 33.3 are compared
        // against the converted number.
        if (glucoseVal < 1.1f) {
            recordEaka.setLo(true);
        } else if (glucoseVal > 33.3f) {
            recordEaka.setHI(true);
        }
        return recordEaka;
    }

    @Override
    public Object decode(UUID characteristic, byte[] data) {
        return parseData(characteristic, data);
    }

    /**
     * Several frames can finish within one payload; only the last non-null result is returned and
     * earlier ones are dropped. Null means no frame completed.
     */
    public DeviceDetectionData parseData(UUID characteristic, byte[] data) {
        DeviceDetectionData detectionData = null;
        for (int i = 0; i < data.length; i++) {
            DeviceDetectionData receivedResult = receiveLib.parse(data[i]);
            if (receivedResult != null) {
                detectionData = receivedResult;
            }
        }
        return detectionData;
    }

    /**
     * Formats an int as lower-case hex padded to two digits: 5 gives 05 and 255 gives ff. Values
     * above 255 give more digits and lengthen the frame.
     */
    private static String toHexByte(int data) {
        String hexByte = Integer.toHexString(data);
        if (hexByte.length() == 1) {
            hexByte = "0" + hexByte;
        }
        return hexByte;
    }

    @Override
    public void handleData(Object o) {
        // The Object must be an Integer, since the cast unboxes it. Codes 1 to 4 each write one
        // frame to characteristic 0000ffb2, and any other code does nothing.
        switch ((int) o) {
            //发送查询命令
            case 1:
                write2(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),(ByteUtil.hexToBytes("534e0800120153494e4f54")));
                break;

            //发送查询命令
            case 2:
                write2(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),(ByteUtil.hexToBytes("534E0600120500001D")));
                break;

            //发送查询命令（同步时间）：只需要发送当前时间的最后6位
            case 3:
                Calendar mCalendar = Calendar.getInstance();
                // Calendar months start at 0, hence the +1. The year is sent as its offset from
                // 2000 so that it fits in one byte.
                int year = mCalendar.get(Calendar.YEAR) - 2000;
                int month = mCalendar.get(Calendar.MONTH) + 1;
                int date = mCalendar.get(Calendar.DATE);
                int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                int min = mCalendar.get(Calendar.MINUTE);
                int sec = mCalendar.get(Calendar.SECOND);
                String timeHex = toHexByte(year) + toHexByte(month) + toHexByte(date) + toHexByte(hour) + toHexByte(min) + toHexByte(sec);
                byte[] data = ByteUtil.hexToBytes("534E0A001206" + timeHex);
                // The checksum adds every byte after the first two as unsigned values and keeps
                // the low 8 bits. The header bytes 0A 00 12 06 add up to 34, so if the six time
                // bytes add 240, the total of 274 masks to 18, which is sent as 12.
                int checkSum = 0;
                for (int i = 2; i < data.length; ++i) {
                    checkSum = checkSum + (data[i] & 0xFF);
                }
                checkSum = checkSum & 0xFF;
                String checkSumHex = toHexByte(checkSum);
                // The frame is rebuilt from the same hex text with the checksum appended, rather
                // than reusing data.
                write2(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),(ByteUtil.hexToBytes("534E0A001206"+timeHex+checkSumHex)));
                break;

            //发送查询命令(清除历史数据)
            case 4:
                write2(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),(ByteUtil.hexToBytes("534E06001208000020")));
                break;

            default:
                break;
        }
    }
}
