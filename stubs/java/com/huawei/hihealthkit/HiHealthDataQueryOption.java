// Stand-in for Huawei's HiHealth kit (a host: the Huawei Health app): options of a query.
package com.huawei.hihealthkit;

public class HiHealthDataQueryOption {
}
