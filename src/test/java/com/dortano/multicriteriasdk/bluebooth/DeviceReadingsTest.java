package com.dortano.multicriteriasdk.bluebooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothSocket;
import android.os.Parcel;

import com.dortano.multicriteriasdk.ClassicDeviceStandIn;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.SdkHost;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataBp;
import com.dortano.multicriteriasdk.bean.SnDataCardioCbek;
import com.dortano.multicriteriasdk.bean.SnDataEaka;
import com.dortano.multicriteriasdk.bean.SnDataHxJ;
import com.dortano.multicriteriasdk.bean.SnDataPch;
import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DefaultDeviceAdapter;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.BleDeviceFactory;
import com.dortano.multicriteriasdk.utils.ByteUtil;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each device kind's reading, from the bytes its device sends to the DeviceDetectionData its adapter
 * (BLE) or message tool (classic) makes; tools deliver theirs by broadcast, caught before the
 * licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReadingsTest {
    private static final String MAC = "A4:C1:38:12:34:56";
    private SdkHost host;

    @Before
    public void setUp() {
        host = new SdkHost();
    }

    @After
    public void tearDown() {
        MulticriteriaSDKManager.finishAll();
    }

    /**
     * The adapter BleCenterManager makes for the device, given the device as connectThenStart does.
     */
    private static DeviceAdapter adapter(int type) {
        SNDevice device = new SNDevice(type, MAC);
        DeviceAdapter adapter = BleDeviceFactory.createFactory(BleCenterManager.getInstance(), device).create();
        ((DefaultDeviceAdapter) adapter).setDevice(device);
        return adapter;
    }

    private static DeviceDetectionData decode(DeviceAdapter adapter, String hex) {
        return (DeviceDetectionData) adapter.decode(null, ByteUtil.hexToBytes(hex));
    }

    private BaseBoothMsgTool tool(int type) {
        return BoothMsgToolFactory.create(host.app, new SNDevice(type, MAC));
    }

    /**
     * An SN frame: 'S', 'N', the length (counting itself), the body, the byte sum of length and body.
     */
    private static String sn(String body) {
        byte[] bytes = ByteUtil.hexToBytes(body);
        int sum = bytes.length + 1;
        for (byte b : bytes) {
            sum += b;
        }
        return String.format("534e%02x%s%02x", bytes.length + 1, body, sum & 0xff);
    }

    /**
     * Hands a tool that reads the link itself its connection to the device, as BlueboothConnectTask
     * does.
     */
    private void connect(BaseBoothMsgTool tool, ClassicDeviceStandIn device) throws Exception {
        BluetoothSocket socket = device.device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        socket.connect();
        tool.onConnected(new BluetoothConnection(socket));
    }

    /**
     * Connects the device as an app does: startConnect, whose task finds it by a discovery and
     * connects over SPP.
     */
    private void startConnect(ClassicDeviceStandIn device, int type) throws InterruptedException {
        host.everyStep(() -> device.announce(host.app));
        MulticriteriaSDKManager.startConnect(Collections.singletonList(new SNDevice(type, MAC)));
        MulticriteriaSDKManager.onResume();
        assertEquals(BoothDeviceConnectState.DEVICE_STATE_CONNECTED, host.awaitState(0, 25000));
    }

    private static void assertBp(SnDataBp bp) {
        assertEquals(120, bp.getBloodMeasureHigh());
        assertEquals(80, bp.getBloodMeasureLow());
        assertEquals(72, bp.getCheckHeartRate());
        assertEquals("mmHg", bp.getUnit().getDesc());
    }

    @Test
    public void bloodPressure() throws Exception {
        assertBp(decode(adapter(37), "fdfdfc7850480d0a").getSnDataBp());
        DeviceAdapter yuKang = adapter(7);
        assertNull(decode(yuKang, "080bb800"));
        assertBp(decode(yuKang, "785048070bbd").getSnDataBp());

        String frame = "aa80000f0106" + "00000000000000" + "0078" + "00" + "50" + "0408" + "00";
        assertNull(decode(adapter(6), frame.substring(0, 20)));
        assertNull(decode(adapter(6), frame));
        assertBp(host.awaitData(0, 25000).getSnDataBp());

        ClassicDeviceStandIn meter = new ClassicDeviceStandIn(MAC, "BP");
        meter.answer("cc80020301010001", ByteUtil.hexToBytes(frame));
        connect(tool(5), meter);
        assertBp(host.awaitData(1, 25000).getSnDataBp());
    }

    @Test
    public void yuKangReadingAfterAStrayEndMarker() {
        DeviceAdapter yuKang = adapter(7);
        assertNull(decode(yuKang, "070bbd"));
        assertNull(decode(yuKang, "080bb800"));
        assertBp(decode(yuKang, "785048").getSnDataBp());
    }

    @Test
    public void bloodPressureFrameSplitOverTwoReads() throws Exception {
        String frame = "aa80000f0106" + "00000000000000" + "0078" + "00" + "50" + "0408" + "00";
        ClassicDeviceStandIn meter = new ClassicDeviceStandIn(MAC, "BP");
        meter.answer("cc80020301010001", ByteUtil.hexToBytes(frame.substring(0, 20)));
        connect(tool(5), meter);
        host.idleFor(300);
        meter.send(ByteUtil.hexToBytes(frame.substring(20)));
        assertBp(host.awaitData(0, 25000).getSnDataBp());
    }

    @Test
    public void glucoseUricAcidAndKetone() {
        SnDataEaka glucose = decode(adapter(9), sn("001204" + "001e080f06" + "0038" + "00" + "016d")).getSnDataEaka();
        assertEquals(5.6f, glucose.getGlucose(), 0.001);
        assertEquals("36.5", glucose.getTemperature());
        assertEquals("血糖", glucose.getSampleType().getDesc());

        String eaFrame = sn("000104" + "18060f081e00" + "0005" + "11" + "0fa0" + "00" + "016d" + "12345678");
        DeviceAdapter ea12 = adapter(1);
        assertNull(decode(ea12, eaFrame.substring(0, 30)));
        DeviceDetectionData ua = decode(ea12, eaFrame.substring(30));
        assertEquals(400f, ua.getSnDataEaka().getUaResult(), 0.001);
        assertEquals("μmol/L", ua.getSnDataEaka().getUaResultUnit().getDesc());
        assertEquals("尿酸", ua.getSnDataEaka().getSampleType().getDesc());
        assertEquals("2024-06-15 08:30", ua.getCreateTime());
        assertEquals("12345678", ua.getSnDataEaka().getSn());

        SnDataEaka ketone = decode(adapter(2), sn("000204" + "18060f081e00" + "0002" + "00" + "0008" + "02" + "016d" + "12345678")).getSnDataEaka();
        assertEquals(0.8f, ketone.getKetResult(), 0.001);
        assertTrue(ketone.isLo());

        SnDataEaka ug = decode(adapter(26), sn("000004" + "000000000000" + "01" + "00" + "01" + "002a")).getSnDataEaka();
        assertEquals(42f, ug.getUaResult(), 0.001);
    }

    @Test
    public void iCareReadingKeepsItsValuesThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(decode(adapter(29), sn("000004" + "000000000000" + "01" + "00" + "00" + "0038")), 0);
        parcel.setDataPosition(0);
        DeviceDetectionData read = parcel.readParcelable(DeviceDetectionData.class.getClassLoader());
        assertEquals(5.6f, read.getSnDataIcare().getGlucose(), 0.001);
    }

    @Test
    public void cholesterol() {
        String body = "000004" + "000000000000" + "02" + "0003" + "0208" + "20" + "000000" + "c0" + "00"
                + "0004" + "0103" + "20" + "000000" + "40" + "00";
        for (int type : new int[]{3, 13}) {
            SnDataCardioCbek lipids = decode(adapter(type), sn(body)).getSnDataCardioCbek();
            assertEquals("5.20", lipids.getValueChol());
            assertEquals(">2.59", lipids.getValueHdlChol());
        }
    }

    @Test
    public void hbA1cOverBleAndClassic() throws Exception {
        String frame = sn("002204" + "18060f081e00" + "0004" + "ff" + "003e" + "00" + "016d" + "0000abcd");
        SnDataPch ble = decode(adapter(34), frame).getSnDataPch();
        assertEquals(6.2f, ble.getTestResult(), 0.001);
        assertEquals("%", ble.getUnit().getDesc());

        BaseBoothMsgTool pch = tool(4);
        pch.onDataReceived(ByteUtil.hexToBytes(frame.substring(0, 16)));
        pch.onDataReceived(ByteUtil.hexToBytes(frame.substring(16)));
        SnDataPch classic = host.awaitData(0, 25000).getSnDataPch();
        assertEquals(6.2f, classic.getTestResult(), 0.001);
        assertEquals("2024-06-15 08:30", classic.getTestTime());
    }

    @Test
    public void spo2() throws Exception {
        ClassicDeviceStandIn oximeter = new ClassicDeviceStandIn(MAC, "CMS50D");
        oximeter.answer("7d01", new byte[]{1});
        oximeter.answer("7d02", new byte[]{2});
        oximeter.answer("7d03", ByteUtil.hexToBytes("06" + "0000000000004a00" + "0000000000006200"));
        startConnect(oximeter, 17);
        assertEquals("98", host.awaitData(0, 25000).getSnDataSpo().getSpo2Result());
    }

    @Test
    public void temperature() throws Exception {
        assertEquals("36.5", decode(adapter(28), ByteUtil.bytesToHexLower("DT41365".getBytes(StandardCharsets.US_ASCII)))
                .getSnDataTemp().getTemperature());

        ClassicDeviceStandIn thermometer = new ClassicDeviceStandIn(MAC, "EarTemp");
        thermometer.answer("7e01", new byte[]{8});
        thermometer.answer("7e02", new byte[]{3});
        thermometer.answer("7e03", new byte[]{9});
        String[] now = new SimpleDateFormat("yy MM dd HH mm ss", Locale.ENGLISH).format(new Date()).split(" ");
        StringBuilder reading = new StringBuilder("01");
        for (String part : now) {
            reading.append(String.format("%02x", Integer.parseInt(part)));
        }
        thermometer.answer("7e04", ByteUtil.hexToBytes(reading + "0171"));
        startConnect(thermometer, 12);
        DeviceDetectionData data = host.awaitData(0, 25000);
        assertEquals("36.9", data.getSnDataTemp().getTemperature());
        assertTrue(data.getSnDataTemp().getTestTime().startsWith(TimerHelper.getNowSystemTimeToMinute().substring(0, 10)));
        host.idleFor(200);
        assertTrue(ByteUtil.bytesToHexLower(thermometer.received(StandardCharsets.ISO_8859_1).getBytes(StandardCharsets.ISO_8859_1)).endsWith("7e05"));
    }

    @Test
    public void urineAlbuminFerritinAndLungFunction() throws Exception {
        tool(14).onDataReceived(ByteUtil.hexToBytes(sn("000008" + "0005" + "0000000000000000000000" + "0082")));
        assertEquals("13.0", host.awaitData(0, 25000).getSnDataACR().getAcr());

        ClassicDeviceStandIn analyser = new ClassicDeviceStandIn(MAC, "FER");
        startConnect(analyser, 19);
        analyser.send(new byte[]{2});
        analyser.send("FER|56.2| ng/ml".getBytes(StandardCharsets.US_ASCII));
        assertEquals("56.2", host.awaitData(1, 25000).getSnDataAnemia().getFer());

        DeviceAdapter lung = adapter(18);
        assertNull(decode(lung, ByteUtil.bytesToHexLower("#db_sk_report_info_b1,B1,860000,1.0,01,".getBytes(StandardCharsets.US_ASCII))));
        SnDataHxJ report = decode(lung, ByteUtil.bytesToHexLower(
                "120,1,1,x,1,40,170,65,6.50,3.20,4.10,5.0,4.0,2.0,3.0,0,x,0".getBytes(StandardCharsets.US_ASCII))).getSnDataHxJ();
        assertEquals("6.50", report.getPefValue());
        assertEquals("3.20", report.getFev1Value());
        assertEquals("4.10", report.getFvcValue());
    }
}
