/*
 * Decodes BLE notifications from one device into DeviceDetectionData with a SnDataUrit payload,
 * and writes fixed command bytes to characteristic ffe1 of service ffe0. decode passes every
 * notification to parse. parse takes one of two paths: it records a reply that equals the
 * startDetection command byte for byte as the response, or it unpacks three 16-bit words of a long
 * frame into 3-bit indexes looked up in the per-field string tables. onConnectReady writes one
 * fixed command when the connection is ready, and startDetection writes the command whose reply
 * parse recognises.
 */
package com.dortano.multicriteriasdk.msg.emp;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataUrit;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.ByteUtil;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

class EmpUiDeviceAdapter extends DefaultDeviceAdapter {

    private final static String TAG = "EmpUiDeviceAdapter";
    private StringBuffer buffer = new StringBuffer();

    /**
     * Each table maps a 3-bit index (0 to 7) to display text; indexes past a table's end have no
     * entry, and lookup returns null for them.
     */
    private String[] leuTable = new String[]{"-","±","+1","+2","+3"};
    private String[] nitTable = new String[]{"-","+"};
    private String[] uroTable = new String[]{"-","+1","+2","+3"};
    private String[] proTable = new String[]{"-","±","+1","+2","+3","+4"};
    private String[] phTable = new String[]{"5.0","6.0","6.5","7","7.5","8","8.5"};
    private String[] bldTable = new String[]{"-","±","+1","+2","+3"};
    private String[] sgTable = new String[]{"1.000","1.005","1.010","1.015","1.020","1.025","1.030"};
    private String[] ketTable = new String[]{"-","±","+1","+2","+3","+4"};
    private String[] bilTable = new String[]{"-","+1","+2","+3"};
    private String[] gluTable = new String[]{"-","±","+1","+2","+3","+4"};
    private String[] vcTable = new String[]{"-","±","+1","+2","+3"};

    private SNDevice device;

    public EmpUiDeviceAdapter( BleCenterManager manager, @NonNull SNDevice device) {
        super(manager);
        this.device = device;
    }

    @Override
    public Object decode(UUID uuid, byte[] value) {
        return parse(uuid,value);
    }
    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getNotifyUuids() {
        return null;

    }

    @Override
    public UUID[] getCharacteristicUuids() {
        return new UUID[]{UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")};
    }


    public DeviceDetectionData parse(UUID uuid, byte[] bytes) {


        String string = ByteUtil.bytesToHex(bytes);



        // Compares the whole frame, as hex, with the same bytes startDetection writes; a match
        // yields data whose only content is that hex as the response.
        if ("938e0500080b0018".equalsIgnoreCase(string)) {
            DeviceDetectionData data = new DeviceDetectionData();
            SnDataUrit snDataUrit = new SnDataUrit();


            snDataUrit.setResponse(string);


            data.setSnDataUrit(snDataUrit);
            return  data;

        } else if (bytes.length >= 19) {
            if (bytes[5] == 0x04) {

                // Takes frame bytes 6 to 18 (13 bytes); asCharBuffer reads them as big-endian
                // 16-bit chars, giving 6 chars and leaving the last byte unread, so chars 3, 4 and
                // 5 come from frame bytes 12-13, 14-15 and 16-17.
                byte[] bytes1 = Arrays.copyOfRange(bytes, 6, 19);
                ByteBuffer buffer = ByteBuffer.wrap(bytes1);
                CharBuffer charBuffer = buffer.asCharBuffer();
                DeviceDetectionData data = new DeviceDetectionData();
                SnDataUrit snDataUrit = new SnDataUrit();
                // Each 16-bit word packs 3-bit indexes into the result tables
                for (int i = 3; i < charBuffer.limit(); i++) {
                    char c = charBuffer.charAt(i);
                    // Pads the binary form of c to 16 digits so that s index 0 is bit 15;
                    // substring(a, a+3) then reads bits 15-a down to 13-a, so substring(13,16)
                    // equals c & 7.
                    String s = String.format(Locale.ENGLISH,"%016d",Long.parseLong(Integer.toBinaryString(c)));
                    int b1;
                    int b2;
                    int b3;
                    int b4;
                    int b5;
                    switch (i){
                        case 3:

                            // Word 3 carries only one field, read from bits 13 to 11.
                            b1 = Integer.parseInt(s.substring(2,5),2);
                            snDataUrit.setLeu(lookup(leuTable, b1));

                            break;
                        case 4:

                            // For c = 0x1234, s is 0001001000110100 and the indexes are 1, 1, 0, 6
                            // and 4: bld "±", ph "6.0", pro "-", and null for uro and nit because
                            // 6 and 4 lie past the ends of their tables.
                            b1 = Integer.parseInt(s.substring(1,4),2);
                            b2 = Integer.parseInt(s.substring(4,7),2);
                            b3 = Integer.parseInt(s.substring(7,10),2);
                            b4 = Integer.parseInt(s.substring(10,13),2);
                            b5 = Integer.parseInt(s.substring(13,16),2);
                            snDataUrit.setBld(lookup(bldTable, b1));
                            snDataUrit.setPh(lookup(phTable, b2));
                            snDataUrit.setPro(lookup(proTable, b3));
                            snDataUrit.setUro(lookup(uroTable, b4));
                            snDataUrit.setNit(lookup(nitTable, b5));
                            break;
                        case 5:

                            b1 = Integer.parseInt(s.substring(1,4),2);
                            b2 = Integer.parseInt(s.substring(4,7),2);
                            b3 = Integer.parseInt(s.substring(7,10),2);
                            b4 = Integer.parseInt(s.substring(10,13),2);
                            b5 = Integer.parseInt(s.substring(13,16),2);
                            snDataUrit.setVc(lookup(vcTable, b1));
                            snDataUrit.setGlu(lookup(gluTable, b2));
                            snDataUrit.setBil(lookup(bilTable, b3));
                            snDataUrit.setKet(lookup(ketTable, b4));
                            snDataUrit.setSg(lookup(sgTable, b5));
                            break;
                    }
                }
                data.setSnDataUrit(snDataUrit);
                return  data;

            } else {
                return null;
            }


        } else {
            return null;
        }
    }

    /**
     * Returns null instead of throwing when a decoded index falls outside the table.
     */
    private static String lookup(String[] table, int index) {
        if (index < 0 || index >= table.length) {
            return null;
        }
        return table[index];
    }

    @Override
    public void startDetection(Object testTime) {
        write2(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb") ,ByteUtil.hexToBytes("938e0500080b0018"));

    }

    @Override
    protected void onConnectReady() {
        write2(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb") ,ByteUtil.hexToBytes("938e06000813000b2c"));

    }




}
