package com.dortano.multicriteriasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataGPrint;
import com.dortano.multicriteriasdk.bean.SnDataIdCard;
import com.dortano.multicriteriasdk.bean.SnDataUrit;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SnAction;
import com.dortano.multicriteriasdk.entity.SnPrintInfo;
import com.dortano.multicriteriasdk.utils.AuthStatus;
import com.dortano.multicriteriasdk.utils.ByteUtil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's jobs as an app runs them through MulticriteriaSDKManager, with the devices as stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private static final String URINE_MAC = "A4:C1:38:00:00:23";
    private static final String PRINTER_MAC = "DC:0D:30:00:00:11";
    private SdkHost host;
    private BleDeviceStandIn urine;
    private final SNDevice urineAnalyser = new SNDevice(23, URINE_MAC);

    @Before
    public void setUp() {
        host = new SdkHost();
    }

    @After
    public void tearDown() {
        MulticriteriaSDKManager.finishAll();
    }

    private static String mac(Intent intent) {
        return ((SNDevice) intent.getParcelableExtra("device_type")).getMac();
    }

    private void connectUrineAnalyser() throws Exception {
        urine = new BleDeviceStandIn(URINE_MAC, "EMP-UI", "ffe0", "ffe1");
        urine.advertise(new byte[0]);
        MulticriteriaSDKManager.startConnect(Collections.singletonList(urineAnalyser));
        MulticriteriaSDKManager.onResume();
        assertEquals(BoothDeviceConnectState.DEVICE_STATE_CONNECTED, host.awaitState(0, 25000));
    }

    @Test
    public void scanFindsOnlyDevicesOfTheGivenNames() throws Exception {
        new BleDeviceStandIn("A4:C1:38:00:00:37", "Urion-BP", "fff0").advertise(new byte[0]);
        new BleDeviceStandIn("A4:C1:38:00:00:16", "Scale", "fff0").advertise(new byte[0]);
        final ClassicDeviceStandIn printer = new ClassicDeviceStandIn(PRINTER_MAC, "GP-Printer");
        host.everyStep(() -> printer.announce(host.app));
        final List<String> found = new ArrayList<>();
        ScanCallBack callBack = new ScanCallBack() {
            @Override
            public void getScanResult(BluetoothDevice bluetoothDevice) {
                found.add(bluetoothDevice.getName());
            }

            @Override
            public void complete() {
                found.add("complete");
            }

            @Override
            public void getData(BluetoothDevice bluetoothDevice, byte[] data) {
            }
        };
        MulticriteriaSDKManager.scanDevice(host.app, "ecg, bp", true, 10, callBack);
        assertEquals(Collections.singletonList("Urion-BP"), found);
        for (int i = 0; i < 100 && found.size() < 2; i++) {
            host.idleFor(50);
        }
        assertEquals(Arrays.asList("Urion-BP", "complete"), found);

        found.clear();
        MulticriteriaSDKManager.scanDevice(host.app, "printer", false, 10, callBack);
        for (int i = 0; i < 100 && found.size() < 2; i++) {
            host.idleFor(50);
        }
        assertEquals(Arrays.asList("GP-Printer", "complete"), found);
    }

    @Test
    public void connectingAListReportsEachDevicesState() throws Exception {
        final ClassicDeviceStandIn printer = new ClassicDeviceStandIn(PRINTER_MAC, "GP-Printer");
        host.everyStep(() -> printer.announce(host.app));
        urine = new BleDeviceStandIn(URINE_MAC, "EMP-UI", "ffe0", "ffe1");
        urine.advertise(new byte[0]);
        MulticriteriaSDKManager.startConnect(Arrays.asList(urineAnalyser, new SNDevice(11, PRINTER_MAC)));
        MulticriteriaSDKManager.onResume();

        Intent first = host.await(SnAction.DEVICE_CONNECT_STATUS, 0, 25000);
        Intent other = first;
        for (int i = 1; other != null && mac(other).equals(mac(first)); i++) {
            other = host.await(SnAction.DEVICE_CONNECT_STATUS, i, 25000);
        }
        assertNotNull(other);
        assertEquals(new HashSet<>(Arrays.asList(URINE_MAC, PRINTER_MAC)), new HashSet<>(Arrays.asList(mac(first), mac(other))));
        assertEquals(2, ((BoothDeviceConnectState) other.getParcelableExtra("device_status")).getmState());
        assertTrue(urine.isConnected());
    }

    @Test
    public void aCommandStartsTheUrineTestAndItsResultArrives() throws Exception {
        connectUrineAnalyser();
        // once set up, the analyser is sent its settings; then it takes commands
        for (int i = 0; i < 100 && urine.written.isEmpty(); i++) {
            host.idleFor(20);
        }
        assertEquals(DeviceCmdS.SETTING_DETECTION_11, ByteUtil.bytesToHexLower(urine.written.get(0)));
        MulticriteriaSDKManager.exeCmd(urineAnalyser, 1);
        assertEquals(DeviceCmdS.START_MEASURE_COMMAND, ByteUtil.bytesToHexLower(urine.written.get(urine.written.size() - 1)));

        // the result frame: words 3 to 5 hold 3-bit indexes into the result tables
        urine.send("ffe1", ByteUtil.hexToBytes("938e0f000804000000000000" + "1800" + "1680" + "060b" + "00"));
        SnDataUrit result = host.awaitData(0, 25000).getSnDataUrit();
        assertEquals("+2", result.getLeu());
        assertEquals("±", result.getBld());
        assertEquals("7", result.getPh());
        assertEquals("+1", result.getPro());
        assertEquals("-", result.getNit());
        assertEquals("1.015", result.getSg());
        assertEquals("+2", result.getGlu());
        assertEquals("±", result.getKet());
    }

    @Test
    public void disconnectingClosesTheLinkAndReportsIt() throws Exception {
        connectUrineAnalyser();
        MulticriteriaSDKManager.disConectDevice(Collections.singletonList(urineAnalyser));
        assertEquals(BoothDeviceConnectState.DEVICE_STATE_DISCONNECTED, host.awaitState(1, 25000));
        assertFalse(urine.isConnected());
    }

    @Test
    public void aReportIsPrintedOnTheBluetoothPrinter() throws Exception {
        final ClassicDeviceStandIn printer = new ClassicDeviceStandIn(PRINTER_MAC, "GP-Printer");
        host.everyStep(() -> printer.announce(host.app));
        SNDevice gprinter = new SNDevice(11, PRINTER_MAC);
        MulticriteriaSDKManager.startConnect(Collections.singletonList(gprinter));
        MulticriteriaSDKManager.onResume();
        assertEquals(2, host.awaitState(0, 25000));

        SnPrintInfo report = new SnPrintInfo("健康检测报告", "张三", 1, 40, "2024-06-15 08:30",
                Arrays.asList(new SnPrintInfo.TestItem("血糖", "GLU", "5.6", "mmol/L", 3),
                        new SnPrintInfo.TestItem("总胆固醇", "TC", "6.2", "mmol/L", 4)));
        MulticriteriaSDKManager.exeCmd(gprinter, report);
        SnDataGPrint printed = host.awaitData(0, 25000).getSnDataGPrint();
        assertTrue(printed.isStatus());
        assertEquals("打印成功", printed.getMsg());
        String label = printer.received(Charset.forName("GB18030"));
        assertTrue(label, label.contains("TEXT 270,240,\"TSS24.BF2\",0,1,1,\"5.6mmol/L\""));
        assertTrue(label, label.contains("TEXT 270,280,\"TSS24.BF2\",0,1,1,\"6.2mmol/L↑\""));
        assertTrue(label, label.contains("性别:男") && label.endsWith("PRINT 1,1\r\nSOUND 2,100\r\nCASHDRAWER 1,255,255\r\n"));

        // once the link is closed the same report fails and the printer gets nothing more
        MulticriteriaSDKManager.disConectDevice(Collections.singletonList(gprinter));
        MulticriteriaSDKManager.exeCmd(gprinter, report);
        SnDataGPrint failed = host.awaitData(1, 25000).getSnDataGPrint();
        assertFalse(failed.isStatus());
        assertEquals("打印失败", failed.getMsg());
        assertEquals(label, printer.received(Charset.forName("GB18030")));
    }

    @Test
    public void anIdCardIsRead() throws Exception {
        final ClassicDeviceStandIn reader = new ClassicDeviceStandIn("00:0E:0E:00:00:10", "HDOS-ID");
        host.everyStep(() -> reader.announce(host.app));
        reader.answer(ByteUtil.bytesToHexLower("READ\n".getBytes(StandardCharsets.UTF_8)),
                "李四|女|汉|19800101|北京市东城区|110101198001011246|||\n".getBytes(StandardCharsets.UTF_8));
        MulticriteriaSDKManager.startConnect(Collections.singletonList(new SNDevice(10, "00:0E:0E:00:00:10")));
        MulticriteriaSDKManager.onResume();
        assertEquals(2, host.awaitState(0, 25000));

        SnDataIdCard card = host.awaitData(0, 25000).getSnDataIdCard();
        assertEquals("李四", card.getName());
        assertEquals(2, card.getSex());
        assertEquals("1980-01-01", card.getBirthday());
        assertEquals("110101198001011246", card.getIdCard());
        assertEquals("北京市东城区", card.getAddress());
    }

    @Test
    public void withoutAValidLicenceNoReadingIsPassedOn() throws Exception {
        final List<AuthStatus> auth = Collections.synchronizedList(new ArrayList<AuthStatus>());
        MulticriteriaSDKManager.authentication(auth::add);
        final List<DeviceDetectionData> passedOn = new ArrayList<>();
        final List<BoothDeviceConnectState> states = new ArrayList<>();
        // a scale needs no connection: its reading comes in its advertising data, 0x1A0A = 66.66 kg
        new BleDeviceStandIn("A4:C1:38:00:00:16", "Scale", "fff0")
                .advertise(ByteUtil.hexToBytes("14ff" + "ca20" + "0000000000000000" + "1a0a" + "0000000000000000"));
        MulticriteriaSDKManager.startConnect(Collections.singletonList(new SNDevice(16, "A4:C1:38:00:00:16")), new SnCallBack() {
            @Override
            public void onDeviceStateChange(SNDevice snDevice, BoothDeviceConnectState state) {
                states.add(state);
            }

            @Override
            public void onDataComing(SNDevice snDevice, DeviceDetectionData data) {
                passedOn.add(data);
            }
        });
        MulticriteriaSDKManager.onResume();

        assertEquals("66.66", host.awaitData(0, 25000).getSnDataWeight().getWeight());
        for (int i = 0; i < 100 && auth.isEmpty(); i++) {
            host.idleFor(50);
        }
        assertEquals(1, auth.size());
        assertNotEquals(10000, auth.get(0).getCode());
        assertTrue(passedOn.isEmpty());
    }
}
