/*
 * Collects fixed device command strings as public constants; uploadResult compares responses from
 * type 15, 23 and 24 devices against START_MEASURE_COMMAND to decide whether to skip them.
 */
package com.dortano.multicriteriasdk;

import com.dortano.multicriteriasdk.utils.NoProguard;

public class DeviceCmdS  implements NoProguard {
    public static final String START_MEASURE_COMMAND = "938e0500080b0018";//开始测量指令
    public static final String SETTING_DETECTION_11 = "938e06000813000b2c";
    public static final String ANWENSETTIME = "534E0A001206";
    public static final String ANWENTESTCONNECT = "534e0800120153494e4f54";
    public static final String ANWENHISTORYDATA = "534E0600120500001D";
    public static final String ANWENCLEANHISTORYDATA = "534E06001208000020";
}
