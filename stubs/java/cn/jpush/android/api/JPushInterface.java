// Stand-in for the unserved JPush 3.x SDK (a host: the JPush push service, not to be had here). A
// plain stand-in: registration, alias and tags go to no service, so no push arrives.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    /**
     * This never calls the callback, unlike JPush, which answers through gotResult.
     */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
    }
}
