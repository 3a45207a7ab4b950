/*
 * Collects a urine analyzer report arriving in chunks, then reads fixed text lines out of it. A
 * chunk starting with 0x02 resets the buffer, and a chunk ending with 0x03 triggers parsing. The
 * buffer is turned into lowercase hex and split on "0d0a" (CR LF) into lines. Each test item is
 * read as characters at fixed byte offsets of a fixed line, and the line count chooses between two
 * layouts. If every required check passes, the result is sent once through
 * SnDeviceReceiver.sendDeviceData; any failed check returns silently and nothing is sent.
 */
package com.dortano.multicriteriasdk.msg.urit;

import android.content.Context;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataUrit;
import com.dortano.multicriteriasdk.bluebooth.BaseBoothMsgTool;
import com.dortano.multicriteriasdk.bluebooth.BluetoothConnection;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.ByteUtil;

public class UritMsgTool extends BaseBoothMsgTool {

    /**
     * Recreated for each complete report; they keep the last report after it has been sent.
     */
    DeviceDetectionData detectionData;
    SnDataUrit uritData;

    /**
     * Persists across calls and is not cleared after parsing, so a fresh report depends on its
     * first chunk starting with 0x02.
     */
    byte[] buffer = new byte[0];

    public UritMsgTool(Context context, SNDevice device) {
        super(context, device);
    }

    @Override
    protected void onConnected(BluetoothConnection connection) {

    }

    @Override
    protected void onMessage(Object msg) {

    }

    @Override
    protected void onDataReceived(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        // Only the first byte of a chunk is checked; a 0x02 elsewhere does not reset the buffer.
        if (bytes[0] == 0x02) {
            buffer = new byte[0];
        }
        buffer = ByteUtil.concat(buffer, bytes);
        // End of report is detected only on the last byte of a chunk.
        if (bytes[bytes.length - 1] == 0x03) {
            detectionData = new DeviceDetectionData();
            uritData = new SnDataUrit();
            String hexString = ByteUtil.bytesToHexLower(buffer);
            // String.split drops trailing empty strings, so the line count excludes empty text
            // after the final CR LF.
            String[] split = hexString.split("0d0a");
            int len = split.length;

            // Lines up to index 18 are read below, so fewer than 20 lines abort.
            if (len < 20) {
                return;
            }
            if (split[2].contains("20202020")) {
                return;
            }

            // The line count selects the layout, e.g. 21 lines give 10, 22 give 11 and 25 give 14.
            // Any other count skips GLU, PRO, pH and BLD entirely.
            int goodsId = len - 11;

            // Two-character items sit at bytes 6 and 7 of their line. "+-" becomes "±", and trim
            // removes padding, e.g. " +" gives "+".
            byte[] leuData = ByteUtil.hexToBytes(split[5]);
            if (!hasLength(leuData, 8)) {
                return;
            }
            String leu = "" + ByteUtil.byteToChar(leuData[6]) + ByteUtil.byteToChar(leuData[7]);
            if (leu.equals("+-")) {
                leu = "±";
            }
            uritData.setLeu(leu.trim());


            byte[] ketData = ByteUtil.hexToBytes(split[6]);
            if (!hasLength(ketData, 8)) {
                return;
            }
            String ket = "" + ByteUtil.byteToChar(ketData[6]) + ByteUtil.byteToChar(ketData[7]);
            if (ket.equals("+-")) {
                ket = "±";
            }
            uritData.setKet(ket.trim());


            byte[] nitData = ByteUtil.hexToBytes(split[7]);
            if (!hasLength(nitData, 7)) {
                return;
            }
            String nit = "" + ByteUtil.byteToChar(nitData[6]);
            uritData.setNit(nit.trim());

            // Six characters at bytes 6–11. ">=" is removed, e.g. ">=131" gives "131", and
            // "NORMAL" in any case becomes "-".
            byte[] uroData = ByteUtil.hexToBytes(split[8]);
            if (!hasLength(uroData, 12)) {
                return;
            }
            byte[] uroBytes = new byte[6];
            System.arraycopy(uroData, 6, uroBytes, 0, uroBytes.length);
            String uro = ByteUtil.bytesToChars(uroBytes).trim();
            if (uro.contains(">=")) {
                uro = uro.replace(">=", "");
            }
            if (uro.equalsIgnoreCase("NORMAL")) {
                uro = "-";
            }

            uritData.setUro(uro.trim());

            byte[] bilData = ByteUtil.hexToBytes(split[9]);
            if (!hasLength(bilData, 8)) {
                return;
            }
            String bil = "" + ByteUtil.byteToChar(bilData[6]) + ByteUtil.byteToChar(bilData[7]);
            if (bil.equals("+-")) {
                bil = "±";
            }
            uritData.setBil(bil.trim());

            byte[] sgData = ByteUtil.hexToBytes(split[12]);
            if (!hasLength(sgData, 11)) {
                return;
            }
            // Five characters at bytes 6–10, hence the 11-byte minimum.
            byte[] sgBytes = new byte[5];
            System.arraycopy(sgData, 6, sgBytes, 0, sgBytes.length);
            String sg = ByteUtil.bytesToChars(sgBytes);
            uritData.setSg(sg.trim());
            if (goodsId == 11 || goodsId == 10) {
                byte[] gluData = ByteUtil.hexToBytes(split[11]);
                if (!hasLength(gluData, 8)) {
                    return;
                }
                String glu = "" + ByteUtil.byteToChar(gluData[6]) + ByteUtil.byteToChar(gluData[7]);
                if (glu.equals("+-")) {
                    glu = "±";
                }
                uritData.setGlu(glu.trim());

                byte[] proData = ByteUtil.hexToBytes(split[10]);
                if (!hasLength(proData, 8)) {
                    return;
                }
                String pro = "" + ByteUtil.byteToChar(proData[6]) + ByteUtil.byteToChar(proData[7]);
                if (pro.equals("+-")) {
                    pro = "±";
                }
                uritData.setPro(pro.trim());

                byte[] phData = ByteUtil.hexToBytes(split[14]);
                if (!hasLength(phData, 9)) {
                    return;
                }
                // Three characters at bytes 6–8.
                byte[] phBytes = new byte[3];
                System.arraycopy(phData, 6, phBytes, 0, phBytes.length);
                String ph = ByteUtil.bytesToChars(phBytes);
                uritData.setPh(ph.trim());

                byte[] bldData = ByteUtil.hexToBytes(split[13]);
                if (!hasLength(bldData, 8)) {
                    return;
                }
                String bld = "" + ByteUtil.byteToChar(bldData[6]) + ByteUtil.byteToChar(bldData[7]);
                if (bld.equals("+-")) {
                    bld = "±";
                }
                uritData.setBld(bld.trim());

            } else if (goodsId == 14) {
                byte[] gluData = ByteUtil.hexToBytes(split[10]);
                if (!hasLength(gluData, 8)) {
                    return;
                }
                String glu = "" + ByteUtil.byteToChar(gluData[6]) + ByteUtil.byteToChar(gluData[7]);
                if (glu.equals("+-")) {
                    glu = "±";
                }
                uritData.setGlu(glu.trim());

                byte[] proData = ByteUtil.hexToBytes(split[11]);
                if (!hasLength(proData, 8)) {
                    return;
                }
                String pro = "" + ByteUtil.byteToChar(proData[6]) + ByteUtil.byteToChar(proData[7]);
                if (pro.equals("+-")) {
                    pro = "±";
                }
                uritData.setPro(pro.trim());

                byte[] phData = ByteUtil.hexToBytes(split[13]);
                if (!hasLength(phData, 9)) {
                    return;
                }
                byte[] phBytes = new byte[3];
                System.arraycopy(phData, 6, phBytes, 0, phBytes.length);
                String ph = ByteUtil.bytesToChars(phBytes);
                uritData.setPh(ph.trim());

                byte[] bldData = ByteUtil.hexToBytes(split[14]);
                if (!hasLength(bldData, 8)) {
                    return;
                }
                String bld = "" + ByteUtil.byteToChar(bldData[6]) + ByteUtil.byteToChar(bldData[7]);
                if (bld.equals("+-")) {
                    bld = "±";
                }
                uritData.setBld(bld.trim());
            }

            // Completes a value with a trailing dot, e.g. "6." becomes "6.0". pH is null when
            // neither layout matched.
            if (uritData.getPh() != null && uritData.getPh().endsWith(".")) {
                uritData.setPh(uritData.getPh() + "0");
            }

            byte[] vcData = ByteUtil.hexToBytes(split[15]);
            if (!isEmptyField(vcData)) {
                if (!hasLength(vcData, 8)) {
                    return;
                }
                String vc = "" + ByteUtil.byteToChar(vcData[6]) + ByteUtil.byteToChar(vcData[7]);
                if (vc.equals("+-")) {
                    vc = "±";
                }
                uritData.setVc(vc.trim());
            }

            byte[] maData = ByteUtil.hexToBytes(split[16]);
            if (!isEmptyField(maData)) {
                if (!hasLength(maData, 16)) {
                    return;
                }
                byte[] maBytes = new byte[5];
                // MA reads five characters at bytes 11–15; CA and CR below read bytes 9–13.
                System.arraycopy(maData, 11, maBytes, 0, maBytes.length);
                String ma = ByteUtil.bytesToChars(maBytes);
                uritData.setMa(ma.trim());
            }

            byte[] caData = ByteUtil.hexToBytes(split[17]);
            if (!isEmptyField(caData)) {
                if (!hasLength(caData, 14)) {
                    return;
                }
                byte[] caBytes = new byte[5];
                System.arraycopy(caData, 9, caBytes, 0, caBytes.length);
                String ca = ByteUtil.bytesToChars(caBytes);
                uritData.setCa(ca.trim());
            }

            byte[] crData = ByteUtil.hexToBytes(split[18]);
            if (!isEmptyField(crData)) {
                if (!hasLength(crData, 14)) {
                    return;
                }
                byte[] crBytes = new byte[5];
                System.arraycopy(crData, 9, crBytes, 0, crBytes.length);
                String cr = ByteUtil.bytesToChars(crBytes);
                uritData.setCr(cr.trim());
            }

            detectionData.setSnDataUrit(uritData);
            // Reached only when every required line passed its checks.
            SnDeviceReceiver.sendDeviceData(context, device, detectionData);

        }
    }

    /**
     * Treats a line as absent when it has fewer than 3 bytes or its bytes 1 and 2 are spaces.
     */
    private boolean isEmptyField(byte[] data) {
        return data == null || data.length < 3 || (data[1] == (byte) 0x20 && data[2] == (byte) 0x20);
    }

    /**
     * Guards the fixed offsets, e.g. reading bytes 6 and 7 needs a length of at least 8.
     */
    private static boolean hasLength(byte[] data, int length) {
        return data != null && data.length >= length;
    }
}
