/*
 * Describes one step in a device exchange: an action name plus optional raw bytes and decoded
 * data.
 */
package com.dortano.multicriteriasdk.blebooth;

import java.util.Arrays;

public class BleStep {
    public String action;
    public byte[] rawData;
    public Object data;

    public BleStep(String action, byte[] rawData, Object data) {
        this.action = action;
        this.rawData = rawData;
        this.data = data;
    }

    /**
     * Leaves rawData and data null.
     */
    public BleStep(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "BleStep{" +
                "action='" + action + '\'' +
                ", rawData=" + Arrays.toString(rawData) +
                ", data=" + data +
                '}';
    }
}
