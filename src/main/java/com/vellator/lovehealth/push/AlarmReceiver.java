/*
 * Handles an alarm broadcast whose "item" extra holds a JSON alarm entry. It restarts the
 * pedometer service first. Then, for a logged-in user, it looks the entry up by taskId in the
 * cached alarm list and opens AlarmActivity with the same JSON when the current date and time fall
 * within the entry's window.
 */
package com.vellator.lovehealth.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.pedometer.PedometerLogic;

/**
 * - 接受闹钟广播，启动闹钟页面
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String alarmEntity = intent.getStringExtra("item");
        // This runs before the login check, so the pedometer service is started on every alarm
        // broadcast, even when no alarm screen follows.
        PedometerLogic.getInstance().startPedometerService(context, true);
        if (HealthApplication.mUserCache.isLogined()) {

            // A cached retcode of 17 or a null list leaves nothing to match against, so the
            // broadcast ends here.
            if (HealthApplication.mUserCache.getAlarms().getRetcode() == 17 || HealthApplication.mUserCache.getAlarms().data == null) {
                return;
            } else {
                AlarmClockEntity.Data data;
                for (AlarmClockEntity.Data data1 : HealthApplication.mUserCache.getAlarms().data) {
                    data = JsonUtil.parse(alarmEntity, AlarmClockEntity.Data.class);
                    // Entries match by taskId between the cached entry and the parsed extra. The
                    // date and time checks then use the fields from the extra, not from the cached
                    // copy.
                    if (data1.taskId.equals(data.taskId)) {
                        if (DateUtils.compareDateWithCurrentDate(data.startTime, data.endTime) && //异常处理：如果闹钟不在时间点内，则不开始响铃
                                DateUtils.compareTimeWithCurrentTime(data.alarmClockTime)) {
                            Intent i = new Intent(context, AlarmActivity.class);
                            // A receiver context has no activity task, so NEW_TASK is required to
                            // start the activity from here.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("item", alarmEntity);
                            context.startActivity(i);
                        }
                    }
                }
            }

        }

    }
}
