/*
 * Calls BluetoothDevice pairing methods through reflection, finding each method by name on the
 * class passed in and invoking it on the given device. createBond and setPairingConfirmation let
 * reflection exceptions reach the caller, while setPin catches and logs them.
 */
package com.dortano.multicriteriasdk.utils;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.Method;

public class ClsUtils {

    /**
     * 与设备配对
     */
    static public boolean createBond(Class btClass, BluetoothDevice btDevice)
            throws Exception {
        // getMethod finds only public methods, including inherited ones, while the other two
        // helpers use getDeclaredMethod, which searches btClass alone.
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    static public boolean setPin(Class<? extends BluetoothDevice> btClass, BluetoothDevice btDevice, String str) {
        try {
            Method removeBondMethod = btClass.getDeclaredMethod("setPin", byte[].class);
            // The PIN is passed as the string's bytes in the platform default charset; the
            // returned flag is only logged, and the method returns true on every path.
            Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice, new Object[]{str.getBytes()});
            Log.e("returnValue", "" + returnValue);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // 用户配对时，输入验证码确认

    static public void setPairingConfirmation(Class<?> c, BluetoothDevice device, boolean isConfirm) throws Exception {

        c.getDeclaredMethod("setPairingConfirmation", boolean.class).invoke(device, isConfirm);

    }

}
