// Stand-in for the unserved JCore 2.x SDK (a host: the JPush push service). A plain stand-in: the
// service that JPush runs in the app's process, here with nothing to do.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
