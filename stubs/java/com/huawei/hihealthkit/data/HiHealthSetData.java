// Stand-in for Huawei's HiHealth kit (a host: the Huawei Health app): a record with a set of values
// by field.
package com.huawei.hihealthkit.data;

import java.util.HashMap;
import java.util.Map;

public class HiHealthSetData extends HiHealthData {

    protected Map map = new HashMap();

    public Map getMap() {
        return map;
    }
}
