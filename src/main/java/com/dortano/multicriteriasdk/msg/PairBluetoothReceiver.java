package com.dortano.multicriteriasdk.msg;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dortano.multicriteriasdk.utils.ClsUtils;

/**
 * Answers Bluetooth pairing requests without user input by confirming and supplying a PIN.
 */
public class PairBluetoothReceiver extends BroadcastReceiver {

    private final String tag = PairBluetoothReceiver.class.getSimpleName();
    String pinCode = "1234";
    String fallbackPinCode = "0000";
    private int pairingAttempts = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) { // monitor for pairing requests
                Log.e("action2=", action);
                // This counter persists for the life of the receiver instance and is never reset.
                pairingAttempts++;
                try {
                    ClsUtils.setPairingConfirmation(btDevice.getClass(), btDevice, true); // automatically confirm pairing

                    // abortBroadcast only has an effect when the receiver is registered for an
                    // ordered broadcast with enough priority.
                    abortBroadcast();  // Prevent the dialog from being shown
                    final String pin = pairingAttempts % 2 == 0 ? pinCode : fallbackPinCode;
                    ClsUtils.setPin(btDevice.getClass(), btDevice, pinCode);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


    }

}
