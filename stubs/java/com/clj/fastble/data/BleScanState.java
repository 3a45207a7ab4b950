package com.clj.fastble.data;

/**
 * Stand-in for the unserved FastBle library: whether a scan is running.
 */
public enum BleScanState {
    STATE_IDLE, STATE_SCANNING
}
