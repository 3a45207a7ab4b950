/*
 * Checked exception for adapter errors, optionally carrying a message.
 */
package com.dortano.multicriteriasdk.blebooth;

public class EasyBleException extends Exception {
    public EasyBleException() {
    }

    public EasyBleException(String message) {
        super(message);
    }
}
