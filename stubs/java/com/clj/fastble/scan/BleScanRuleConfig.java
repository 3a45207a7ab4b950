package com.clj.fastble.scan;

/**
 * Stand-in for the unserved FastBle library: scan settings (timeout in ms, auto connect).
 */
public class BleScanRuleConfig {
    private long scanTimeOut = 10000;
    private boolean autoConnect;

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    /**
     * Unlike the library's rule, there are no name, mac or uuid filters.
     */
    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setScanTimeOut(long scanTimeOut) {
            config.scanTimeOut = scanTimeOut;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
