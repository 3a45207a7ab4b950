/*
 * Picks the BaseBoothMsgTool subclass that handles a device's protocol, based on the SNDevice's
 * numeric type. BlueboothManager uses it to give each BlueboothConnectTask its handler. Types 5
 * and 32 share one tool. Every unlisted type yields null, which the caller passes on without a
 * check, so adding a device type means adding a case here.
 */
package com.dortano.multicriteriasdk.bluebooth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.acr.AcrMsgTool;
import com.dortano.multicriteriasdk.msg.fer.FerMsgTool;
import com.dortano.multicriteriasdk.msg.maibobo.MaiboboMsgTool;
import com.dortano.multicriteriasdk.msg.pch.PchMsgTool;
import com.dortano.multicriteriasdk.msg.printer.PrinterMsgTool;
import com.dortano.multicriteriasdk.msg.spo.SpoMsgTool;
import com.dortano.multicriteriasdk.msg.temp.TempMsgTool;
import com.dortano.multicriteriasdk.msg.urit.UritMsgTool;

//msgTool生成工具
public class BoothMsgToolFactory {
    /**
     * 生成配套的msgTool
     * @return msgTool，不支持的设备类型返回null
     */
    public static BaseBoothMsgTool create(Context context, @NonNull SNDevice device) {
        // The type codes are compared as plain ints, and each listed case builds a new tool bound
        // to the given context and device.
        switch (device.getType()) {
            case 4:
                return new PchMsgTool(context, device);
            case 5:
            case 32:
                return new MaiboboMsgTool(context, device);
            case 11:                                                        //打印机
                return new PrinterMsgTool(context, device);
            case 12:                                                        //体温
                return new TempMsgTool(context, device);
            case 14:                                                        //白蛋白肌酐
                return new AcrMsgTool(context, device);
            case 15:                                                        //尿液
                return new UritMsgTool(context, device);
            case 17:                                                        //血氧
                return new SpoMsgTool(context, device);
            case 19:
                return new FerMsgTool(context, device);
            default:
                // Any type not listed above, for example 6 or 13, has no tool.
                return null;
        }
    }
}
