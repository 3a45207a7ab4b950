package com.dortano.multicriteriasdk.msg;

import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.blebooth.EasyBleException;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.ailikang.AiLiKangThermometerFactory;
import com.dortano.multicriteriasdk.msg.anwen.AnWenAirFactory;
import com.dortano.multicriteriasdk.msg.cardiocbek.CardioCbekFactory;
import com.dortano.multicriteriasdk.msg.eaka.EA12Factory;
import com.dortano.multicriteriasdk.msg.emp.EmpUiFactory;
import com.dortano.multicriteriasdk.msg.goldaq.GoldAqFactory;
import com.dortano.multicriteriasdk.msg.goldaqair.GoldAqAirFactory;
import com.dortano.multicriteriasdk.msg.hxj.HxjFactory;
import com.dortano.multicriteriasdk.msg.icare.ICareFactory;
import com.dortano.multicriteriasdk.msg.maibobo.MaiboboFactory;
import com.dortano.multicriteriasdk.msg.pch.PchFactory;
import com.dortano.multicriteriasdk.msg.sxl.SlxFactory;
import com.dortano.multicriteriasdk.msg.ug_11.UG_11Factory;
import com.dortano.multicriteriasdk.msg.weight.WeightFactory;
import com.dortano.multicriteriasdk.msg.wlone.WlOneFactory;
import com.dortano.multicriteriasdk.msg.yukang.YuKangFactory;
import com.dortano.multicriteriasdk.msg.zhenrui.ZhenRuiFactory;
import com.dortano.multicriteriasdk.urion.UrionFactory;

import lombok.SneakyThrows;

/**
 * Maps an SNDevice type number to the protocol factory that drives it. Several type numbers share
 * one factory.
 */
public class BleDeviceFactory {

    /**
     * SneakyThrows lets a checked exception from the default branch or from a factory propagate
     * without a throws clause, so callers get no compile-time warning.
     */
    @SneakyThrows
    public static DeviceAdapter.Factory createFactory(BleCenterManager mBleCenterManager, @NonNull SNDevice device) {
        // Each new device type needs its own case here. Without one, createFactory throws instead
        // of returning null.
        switch (device.getType()) {
            // Types 1, 2 and 31 share the EA12 protocol.
            case 1:
            case 2:
            case 31:
                return EA12Factory.create(mBleCenterManager, device);
            case 3:
                return CardioCbekFactory.create(mBleCenterManager, device);
            case 6:
                return MaiboboFactory.create(mBleCenterManager, device);
            case 7:
                return YuKangFactory.create(mBleCenterManager, device);
            // Types 8 and 36 share one factory, as do 23 and 24 below.
            case 8:
            case 36:
                return WlOneFactory.create(mBleCenterManager, device);
            case 9:
                return GoldAqFactory.newInstance(mBleCenterManager, device);
            case 13:
                return SlxFactory.newInstance(mBleCenterManager, device);
            case 16:
                return WeightFactory.create(mBleCenterManager, device);
            case 26:
                return UG_11Factory.create(mBleCenterManager, device);
            case 23:
            case 24:
                return EmpUiFactory.newInstance(mBleCenterManager, device);
            case 25:
                return AnWenAirFactory.create(mBleCenterManager, device);
            case 34:
                return PchFactory.newInstance(mBleCenterManager, device);
            case 18:
                return HxjFactory.newInstance(mBleCenterManager, device);
            case 28:
                return AiLiKangThermometerFactory.create(mBleCenterManager, device);
            case 33:
                return GoldAqAirFactory.newInstance(mBleCenterManager, device);
            case 30:
                return ZhenRuiFactory.create(mBleCenterManager, device);
            case 29:
                return ICareFactory.newInstance(mBleCenterManager, device);
            case 37:
                return UrionFactory.create(mBleCenterManager, device);
            default:
                // The message is built with getDesc, so the type number itself does not appear in
                // the exception text.
                throw new EasyBleException("can't make such SNDevice" + device.getDesc());
        }

    }

}
