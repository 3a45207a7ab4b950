package com.dortano.multicriteriasdk.msg;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.bluebooth.BaseBoothMsgTool;

import java.text.DecimalFormat;

/**
 * blueTooth receive data parse class
 *
 */
public class SN_ReceiveLib {

    private DefaultDeviceAdapter adapter;
    private BaseBoothMsgTool msgTool;

    /**
     * Exactly one of adapter or msgTool is set, depending on which constructor was used.
     * buildResult tries adapter first.
     */
    public SN_ReceiveLib(DefaultDeviceAdapter adapter) {
        this.adapter = adapter;
    }

    public SN_ReceiveLib(BaseBoothMsgTool msgTool){
        this.msgTool=msgTool;
    }

    /**
     * The length byte is signed, so a frame never exceeds 127 bytes and always fits in this
     * buffer.
     */
    private final int bufferSize = 200; // rxQueue size

    private byte buffer[] = new byte[bufferSize];

    private int bufferPos = 0;

    private enum ParseState {
        SYN_FE, SYN_VR, LEN, PBODY, CHKSUM
    }

    private ParseState parseState = ParseState.SYN_FE;

    private final String tag = SN_ReceiveLib.class.getSimpleName();

    /**
     * Feeds one byte at a time into a state machine that expects 'S', 'N', a length, the body and
     * a checksum. It returns data only on the byte that completes a valid frame.
     */
    public DeviceDetectionData parse(byte dataTemp) {

        switch (parseState) {
            case SYN_FE:
                // frame start byte 'S'
                if (dataTemp != 83) {
                    return null;
                }
                parseState = ParseState.SYN_VR;
                break;

            case SYN_VR:

                // frame start byte 'N'
                if (dataTemp != 78) {
                    parseState = ParseState.SYN_FE;
                    return null;
                }
                parseState = ParseState.LEN;
                break;

            case LEN:
                // The length counts itself and is stored at buffer[0]. Bytes 0x80 and above are
                // negative and are rejected here, as are lengths below 4.
                if (dataTemp >= 4) {
                    bufferPos = 0;
                    buffer[bufferPos++] = dataTemp;
                    parseState = ParseState.PBODY;
                } else {
                    parseState = ParseState.SYN_FE;
                    return null;
                }

                break;

            case PBODY:

                buffer[bufferPos++] = dataTemp;

                // Example: a length byte of 6 collects the length plus 5 body bytes, and then the
                // next byte is treated as the checksum.
                if (bufferPos >= buffer[0]) // enough bytes?
                {
                    parseState = ParseState.CHKSUM;
                }
                break;

            case CHKSUM:

                // Resynchronises before the checksum test, so a bad frame is dropped silently and
                // the search for 'S' restarts.
                parseState = ParseState.SYN_FE;

                if (dataTemp == checksum(buffer, 0, bufferPos))
                    return buildResult(buffer, bufferPos);
                else
                    break;

            default:
                break;

        }

        return null;
    }

    // calculate frame checksum
    private byte checksum(byte buffer[], int offset, int len) {
        byte sum = 0;
        for (int i = offset; i < (len + offset); i++) {
            sum += buffer[i];
        }
        return sum;
    }

    private DeviceDetectionData buildResult(byte byTemp[], int iLength) {
        // Redundant guard that confirms the stored length matches the collected byte count.
        if (byTemp[0] != (byte) iLength) {
            return null;
        }

        if (adapter!=null){
            return adapter.parse(byTemp);
        }else if (msgTool!=null){
            return msgTool.parseData(byTemp);
        }
        return null;
    }

    /**
     * Combines two bytes as big-endian. Example: (0x01, 0x2C) gives 300, then 30.0. The high and
     * low bytes must be passed as unsigned values from 0 to 255.
     */
    public static float toFloatTenths(int high, int low) {
        return Math.round(((high << 8) + low)) / 10f;
    }

    public static float toFloatHundredths(int high, int low) {
        return Math.round(((high << 8) + low)) / 100f;
    }

    /**
     * Precision 0 gives an integer string. Precisions 1 to 3 scale by 10^n. Any other precision
     * falls back to one decimal place.
     */
    public static String formatValue(int high, int low, int iPrecision) {

        String strFormat = "0.0";
        int iDivisor = 10;

        switch (iPrecision) {
            case 0:
                return String.valueOf(Math.round(((high << 8) + low)));
            case 1:
                iDivisor = 10;
                strFormat = "0.0";
                break;

            case 2:
                iDivisor = 100;
                strFormat = "0.00";
                break;

            case 3:
                iDivisor = 1000;
                strFormat = "0.000";
                break;

            default:
                break;
        }

        DecimalFormat decimalFormat = new DecimalFormat(strFormat);

        return decimalFormat.format(Math.round(((high << 8) + low)) / (double) iDivisor);
    }
}
