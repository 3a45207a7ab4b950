package com.contec.cms50dj_jar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Contec's unserved CMS50D-J oximeter SDK: the SpO2 records (8 bytes each) of one
 * reply.
 */
public class DeviceData50DJ_Jar {
    private final List<byte[]> mSp02DataList = new ArrayList<>();

    public List<byte[]> getmSp02DataList() {
        return mSp02DataList;
    }
}
