// Stand-in for the unserved JPush 3.x SDK (a host): the answer to setting tags or an alias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
