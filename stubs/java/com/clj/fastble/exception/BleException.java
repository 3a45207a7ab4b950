package com.clj.fastble.exception;

/**
 * Stand-in for the unserved FastBle library: the error handed to its failure callbacks.
 */
public class BleException {
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{" + description + "}";
    }
}
