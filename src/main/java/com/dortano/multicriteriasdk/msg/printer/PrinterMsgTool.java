/*
 * Builds label-printer commands from print requests and writes them over a Bluetooth connection,
 * then reports whether printing worked. onMessage stores the request in one of two fields and
 * calls printLabels. For a test report, printLabels adds a header, then one row per test item, and
 * sends a finished label whenever the rows near the bottom edge. For a QR request it builds a
 * single QR label. Each label's command bytes are Base64-encoded, decoded back by sendBase64Data
 * and written in 1024-byte chunks through the connection stored by onConnected. Outcomes and
 * connection states go out through SnDeviceReceiver.
 */
package com.dortano.multicriteriasdk.msg.printer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.dortano.R;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataGPrint;
import com.dortano.multicriteriasdk.bluebooth.BaseBoothMsgTool;
import com.dortano.multicriteriasdk.bluebooth.BluetoothConnection;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SnPrintInfo;
import com.dortano.multicriteriasdk.entity.SnQrCodePrintInfo;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.msg.maibobo.BlueToothStateMachine;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.StringUtil;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.Vector;

/**
 * 打印机消息处理
 */

public class PrinterMsgTool extends BaseBoothMsgTool implements BlueToothStateMachine.DealMsgHandler {
    private static final String TAG = PrinterMsgTool.class.getSimpleName();
    /**
     * Request for the current print job; onMessage sets at most one of these two fields.
     */
    private SnPrintInfo printInfo;
    private SnQrCodePrintInfo qrCodePrintInfo;

    /**
     * Stored by onConnected and used by sendChunk and onError; until it is set, any write throws
     * inside sendChunk and is reported as FAILED.
     */
    private BluetoothConnection connection;

    public PrinterMsgTool(Context context, SNDevice device) {
        super(context, device);
    }

    @Override
    protected void onMessage(Object msg) {
        // Both fields are cleared first so a field left over from an earlier message is never
        // printed. A message of any other type leaves both null, so printLabels prints nothing and
        // reports a failure.
        printInfo = null;
        qrCodePrintInfo = null;
        if (msg instanceof SnPrintInfo) {
            printInfo = (SnPrintInfo) msg;
        } else if (msg instanceof SnQrCodePrintInfo) {
            qrCodePrintInfo = (SnQrCodePrintInfo) msg;
        }
        printLabels();
    }

    /**
     * 打印多标签
     */
    void printLabels(){
        // Stays FAILED unless a label is actually sent, for example when the test list is empty or
        // the message type is unknown.
        GpCom.ERROR_CODE resultCode = GpCom.ERROR_CODE.FAILED;
        LabelCommand tsc = new LabelCommand(); // 创建一个标签对象
        // 240 is the y where the first test row goes, just below the header's column titles at
        // y=200. Each row then adds 40 or 70 dots to index.
        int labelHeight = 240;
        int perRowHeight = 100;
        int index = labelHeight;
        if(printInfo != null) {
            addHeader(tsc);
            //打印测试标签
            for (SnPrintInfo.TestItem item : printInfo.getTestItemList()) {
                //判断是否超出标签边界，打印底部的标签
                LogUtils.d(TAG, "----------height---------: " + (index));
                LogUtils.d(TAG, "----------height11---------: " + index + perRowHeight);
                // A new label starts when the next 100-dot row would reach y=780. With short
                // names, rows sit at 240, 280, ..., 640. Before the 12th row index is 680, and
                // 680+100 >= 780, so the footer is printed at 680 and a fresh header starts the
                // next label at 240.
                if (index < 780 && index + perRowHeight >= 780) {
                    resultCode = printFooterLabel(tsc, index);
                    tsc = new LabelCommand();
                    addHeader(tsc); // 需要新建一个对象，这个是 TSC 标签的设置说明。
                    index = labelHeight;
                }
                // addTestItem draws the row at the current index and returns the height it used.
                index += addTestItem(tsc, item, index);
            }
        }else if(qrCodePrintInfo != null){
            resultCode = printQrCodeLabel(tsc,qrCodePrintInfo);
        }
        //打印底部标签；
        if(index > labelHeight){
            resultCode = printFooterLabel(tsc, index);
        }

        try {
            DeviceDetectionData data = new DeviceDetectionData();
            SnDataGPrint sn = new SnDataGPrint();
            sn.setTestTime(TimerHelper.getNowSystemTimeToMinute());
            if (resultCode != GpCom.ERROR_CODE.SUCCESS) {
                sn.setStatus(false);
                sn.setMsg(MulticriteriaSDKManager.getString(R.string.print_fail));
                LogUtils.d(TAG, "sendLabel: " + GpCom.getErrorText(resultCode));

            } else {
                sn.setStatus(true);
                sn.setMsg(MulticriteriaSDKManager.getString(R.string.print_success));
            }
            // The result is reported one second after the last label is sent.
            Thread.sleep(1000);
            data.setSnDataGPrint(sn);
            data.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
            SnDeviceReceiver.sendDeviceData(context, device, data);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.d(TAG, "sendLabel: " + ex.toString());
        }
    }

    /**
     * Appends a trend arrow to the unit text: status below 3 gives a down arrow, above 3 an up
     * arrow, exactly 3 none. For example, status 1 with unit "mmol/L" gives "mmol/L↓", and a null
     * or empty unit gives just the arrow or an empty string.
     */
    private StringBuilder buildUnitWithArrow(SnPrintInfo.TestItem testItem, String medicalUnit) {
        int medicalUnitTag = testItem.getMedicalStatus();
        LogUtils.d(TAG, "medicalStatusTag: " + medicalUnit);
        if (TextUtils.isEmpty(medicalUnit)) {
            medicalUnit = "";
        }
        StringBuilder sb = new StringBuilder(medicalUnit);

        if (medicalUnitTag < 3) {
            sb.append("↓");
        } else if (medicalUnitTag > 3) {
            sb.append("↑");
        }

        return sb;
    }

    /**
     * 添加测试项目对象
     */
    private int addTestItem(LabelCommand tsc, SnPrintInfo.TestItem item, int index){
        String medicalResult = item.getMedicalResult();
        String medicalName = item.getMedicalName();
        String medicalMark = item.getMedicalCode();
        StringBuilder units = buildUnitWithArrow(item, item.getMedicalUnits());
        int indexTag = 0;
        int medicalNameLength = medicalName.length();
        // A name longer than 6 characters is split after its 5th character onto two lines, 30 dots
        // apart. For a 7-character name the lines hold 5 and 2 characters; a 6-character name
        // stays on one line.
        if(medicalNameLength > 6) {
            String medicalNameHead = medicalName.substring(0, 5);
            String medicalNameTail = medicalName.substring(5);
            tsc.addText(15, index, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, medicalNameHead);
            tsc.addText(15, index + 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, medicalNameTail);
            // Moves the code and value columns down 15 dots so they sit between the two name
            // lines. The same value gives the return height 15*2+40=70.
            indexTag = 15;
        }else {
            tsc.addText(15, index, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, medicalName);
        }
        int codeIndex = index+ indexTag;
        tsc.addText(170, codeIndex, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, medicalMark);
        tsc.addText(270, codeIndex, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, medicalResult + units);//加箭头
        return indexTag * 2 + 40;
    }

    /**
     * Starts a new label: page setup, cleared buffer, then the title, patient line, test time and
     * column titles. It reads printInfo, so it must only run when a test report is being printed.
     */
    private void addHeader(LabelCommand tsc){
        tsc.addSize(55, 100); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        tsc.addDensity(LabelCommand.DENSITY.DNESITY12);//Contrast
        tsc.addCls();// 清除打印缓冲区
        // 打印头部
        String title = printInfo.getPrintTitle();
        int xPos = 25;
        // Titles shorter than 8 characters are shifted right by 30 dots per missing character, so
        // a 5-character title starts at x=90. Longer titles are cut to 8 characters and start at
        // x=25.
        if(title.length() < 8){
            xPos = (8 - title.length())*30;
        } else {
            title = title.length() > 8 ? title.substring(0,8) : title;

        }
        tsc.addText(xPos, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, title);
        // Bars are 440 dots wide, the same width used to centre the QR title.
        tsc.addBar(0, 70, 440, 4);
        String userName = (printInfo.getName() != null ? printInfo.getName() : "");
        // Names over 4 characters keep the first 4 followed by "...", so the name fits before the
        // sex column at x=200.
        if(userName.length() > 4) {
            userName = userName.substring(0,4);
            userName = userName + "...";
        }
        tsc.addText(30, 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, userName);
        tsc.addText(200, 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "性别:" + (printInfo.getSex() == 1 ? "男":printInfo.getSex() == 2 ? "女":"未知"));
        tsc.addText(320, 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "年龄:" + printInfo.getAge());
        tsc.addText(30, 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "检测时间：" + printInfo.getTestTime());
        tsc.addBar(0, 150, 440, 3);
        tsc.addText(160, 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "检查结果");
        tsc.addBar(0, 190, 440, 3);
        tsc.addText(40, 200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "指标");
        tsc.addText(170, 200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "代号");
        tsc.addText(310, 200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "检测值");
    }

    /**
     * 打印二维码
     */
    private GpCom.ERROR_CODE printQrCodeLabel(LabelCommand tsc, SnQrCodePrintInfo qrCodePrintInfo) {
        tsc.addSize(55, 100); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        tsc.addDensity(LabelCommand.DENSITY.DNESITY12);//Contrast
        tsc.addCls();// 清除打印缓冲区

        String qrCodeCotent = qrCodePrintInfo.getmQrCodeInfo();
        // The QR code is placed at (70, 220), with error-correction level M and cell width 8.
        tsc.addQRCode(70, 220, LabelCommand.EEC.LEVEL_M, 8, LabelCommand.ROTATION.ROTATION_0, qrCodePrintInfo.getmQrCodeInfo());
        // An empty title is replaced by a fixed default caption.
        String qrCodeTitle = StringUtil.isEmpty(qrCodePrintInfo.getmQrCodeTitle()) ? "扫描二维码 自助建档" : qrCodePrintInfo.getmQrCodeTitle();
        int fontWidth = 24;
        if(qrCodeTitle.length() > 16){
            String titleHead = qrCodeTitle.substring(0,16);
            String titleTail = qrCodeTitle.substring(16);
            int gouropWidth = 440;
            int titleHeadWidth = (gouropWidth - titleHead.length()*fontWidth)/2;
            int titleTailWidth = (gouropWidth - titleTail.length()*fontWidth)/2;
            tsc.addText(titleHeadWidth, 540, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, titleHead);
            tsc.addText(titleTailWidth, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, titleTail);
        }else {
            int gouropWidth = 440;
            int titleWidth = (gouropWidth - qrCodeTitle.length() * fontWidth) / 2;
            tsc.addText(titleWidth, 540, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, qrCodeTitle);
        }

        tsc.addPrint(1, 1); // 打印标签
        tsc.addSound(2, 100); // 打印标签后 蜂鸣器响
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);// 打印标签后，打开钱箱
        // The command is Base64-encoded only so sendBase64Data can take a string; it decodes the
        // bytes back before writing.
        String qrCodeData = Base64.encodeToString(GpUtils.ByteTo_byte(tsc.getCommand()), Base64.DEFAULT);
        try {
            int retval = sendBase64Data(qrCodeData);
            // sendBase64Data returns the ordinal of the ERROR_CODE, so indexing values() maps it
            // back to the enum constant.
            GpCom.ERROR_CODE resultCode = GpCom.ERROR_CODE.values()[retval];
            LogUtils.d(TAG, "setQrCodeLable: " + GpCom.getErrorText(resultCode));
            return resultCode;
        } catch (Exception e) {
            LogUtils.d(TAG, "setQrCodeLable: " + e.toString());
            e.printStackTrace();
        }
        return GpCom.ERROR_CODE.FAILED;
    }

    private GpCom.ERROR_CODE printFooterLabel(LabelCommand tsc, int index) {
        tsc.addBar(0, index, 440, 4);
        tsc.addText(65, index + 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "更多检测报告请参考解读报告");
        tsc.addText(80, index + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "示例健康集团");
        tsc.addPrint(1, 1); // 打印标签
        tsc.addSound(2, 100); // 打印标签后 蜂鸣器响
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);// 打印标签后，打开钱箱
        String footerData = Base64.encodeToString(GpUtils.ByteTo_byte(tsc.getCommand()), Base64.DEFAULT);
        try {
            int retval = sendBase64Data(footerData);
            return GpCom.ERROR_CODE.values()[retval];
        } catch (Exception e) {
            LogUtils.d(TAG, "sendLabel: " + e.toString());
            e.printStackTrace();
        }
        return GpCom.ERROR_CODE.FAILED;
    }



    @Override
    public void onConnected(BluetoothConnection connection) {
        this.connection = connection;
        //发送通知
        SnDeviceReceiver.sendConnectState(context,device,new BoothDeviceConnectState(2));
    }

    @Override
    public void onFrame(int vendorId, int productId, byte[] data) {

    }

    @Override
    public void onDataReceived(byte[] data) {

        try {
            GpCom.ERROR_CODE resultCode = GpCom.ERROR_CODE.FAILED;
            LabelCommand sn = new LabelCommand(); // 创建一个标签对象
            DeviceDetectionData data1 = new DeviceDetectionData();
            SnDataGPrint sn1 = new SnDataGPrint();
            sn1.setTestTime(TimerHelper.getNowSystemTimeToMinute());
            sn1.setMsg(data.length +"");
            sn1.setStatus(true);
            sn1.setMsg("接收打印机数据");
            Thread.sleep(1000);
            data1.setSnDataGPrint(sn1);
            data1.setCreateTime(TimerHelper.getNowSystemTimeToMinute());
            SnDeviceReceiver.sendDeviceData(context, device, data1);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.d(TAG, "sendLabel: " + ex.toString());
        }
    }


    @Override
    public void onError() {
        SnDeviceReceiver.sendConnectState(context,device,new BoothDeviceConnectState(0));
        //关掉目前的连接
        connection.close();
    }

    /**
     * Decodes the Base64 command, boxes each byte into a Vector for sendData, and returns the
     * resulting ERROR_CODE as its ordinal.
     */
    public int sendBase64Data(String command) {
        GpCom.ERROR_CODE resultCode = GpCom.ERROR_CODE.SUCCESS;
        byte[] image_bytes = Base64.decode(command, Base64.DEFAULT);
        Vector<Byte> binaryList = new Vector<>();
        for (int i = 0; i < image_bytes.length; i++) {
            Byte b = image_bytes[i];
            binaryList.add(b);
        }
        resultCode = sendData(binaryList);

        return resultCode.ordinal();
    }

    /**
     * The buffer is flushed only when it is already full and another byte is about to be added. So
     * 2500 bytes go out as 1024, 1024 and 452, and exactly 1024 bytes go out as one final chunk.
     * The first failed chunk stops the send and its code is returned.
     */
    public GpCom.ERROR_CODE sendData(Vector<Byte> datas){
        int limit = 1024;
        // 按 1024 字节分块发送，某块失败则立即返回
        Vector<Byte> currentData = new Vector<Byte>(datas.size());
        for (int k = 0; k < datas.size(); k++) {
            if (currentData.size() >= limit) {
                GpCom.ERROR_CODE retval = sendChunk(currentData);
                currentData.clear();
                if (retval != GpCom.ERROR_CODE.SUCCESS) {
                    return retval;
                }
            }
            currentData.add(datas.get(k));
        }
        // The remainder is always sent here; for empty input this chunk is empty, and sendChunk
        // returns SUCCESS without writing.
        GpCom.ERROR_CODE resultCode = sendChunk(currentData);

        Log.i("GpDevice", "retval = " + resultCode);
        return resultCode;
    }

    /**
     * Unboxes the bytes into an array and writes it in one call. Null or empty input counts as
     * SUCCESS, and an exception from the write, including one from a missing connection, returns
     * FAILED.
     */
    public GpCom.ERROR_CODE sendChunk(Vector<Byte> datas){
        GpCom.ERROR_CODE resultCode = GpCom.ERROR_CODE.SUCCESS;
        if (datas != null && datas.size() > 0) {
            byte[] chunk;
            if (datas.size() > 0) {
                chunk = new byte[datas.size()];

                if (datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        chunk[i] = datas.get(i).byteValue();
                    }
                }
                try {
                    connection.write(chunk);
                } catch (Exception e) {
                    Log.d("BluetoothService", "Exception occured while sending data immediately: " + e.getMessage());
                    resultCode = GpCom.ERROR_CODE.FAILED;
                    return resultCode;
                }
            }
        }
        return resultCode;
    }
}
