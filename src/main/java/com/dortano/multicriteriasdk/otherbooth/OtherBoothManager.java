/*
 * Keeps one polling task per device MAC and runs the tasks on a shared fixed thread pool that is
 * created on first start. Callers set the context and start tasks for a device list, then pause,
 * resume, message or stop them by MAC. Shutdown disconnects every task, interrupts the pool and
 * forgets both the pool and the tasks, so a later start builds them again.
 */
package com.dortano.multicriteriasdk.otherbooth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.easythread.EasyThread;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OtherBoothManager {
    private static final String TAG = OtherBoothManager.class.getSimpleName();

    private Context context;

    private EasyThread executor = null;

    /**
     * Keyed by MAC; starting a device whose MAC is already present replaces the entry with the new
     * task.
     */
    private HashMap<String, BaseOtherDeviceTask> tasks = new HashMap<>();

    public void sendToTask(SNDevice device, Object message) {
        BaseOtherDeviceTask task = tasks.get(device.getMac());
        if (task == null) {
            return;
        }
        task.onMessage(message);
    }

    private static class SingletonHolder {
        private static OtherBoothManager instance = null;
    }

    public static OtherBoothManager getInstance() {
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new OtherBoothManager();
            return SingletonHolder.instance;
        }
        return SingletonHolder.instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Pool of seven threads at priority 10, built once and reused until shutdown sets it back to
     * null.
     */
    public void ensureExecutor() {
        if (this.executor != null) {
            return;
        }
        this.executor = EasyThread.Builder
                .createFixed(7)
                .setPriority(10)
                .build();
    }

    /**
     * 开始任务
     */
    public void startTasks(List<SNDevice> myDevices) {
        if (myDevices == null || myDevices.size() == 0) {
            return;
        }
        this.ensureExecutor();

        for (int i = 0; i < myDevices.size(); i++) {
            SNDevice device = myDevices.get(i);
            BaseOtherDeviceTask task = OtherTaskFactory.createTask(this.context, device);
            // Name and delay are set on the shared executor right before each execute. The delay
            // is i*2+1 seconds, so devices start at 1, 3, 5 seconds and so on, which staggers
            // their first connects.
            this.executor
                    .setName("task:" + device.getDesc())
                    .setDelay(
                            i * 2 + 1,
                            TimeUnit.SECONDS)
                    .execute(task);
            tasks.put(device.getMac(), task);
        }
    }


    /**
     * Disconnected tasks stay in the map, so sendToTask and setAllPaused still reach them.
     */
    public void stopTasks(@NonNull List<SNDevice> devices) {
        for (SNDevice device : devices) {
            BaseOtherDeviceTask task = tasks.get(device.getMac());
            if (task != null) {
                task.disconnect();
            }
        }
    }

    public void stopAll() {
        for (String mac : tasks.keySet()) {
            BaseOtherDeviceTask task = tasks.get(mac);
            task.disconnect();
        }
    }

    /**
     * With an empty map it returns early, before touching an executor that may never have been
     * built.
     */
    public void shutdown() {
        if (tasks.size() == 0) {
            LogUtils.d(TAG, "no start: ");
            return;
        }
        stopAll();
        // Interrupts the task threads; the map is cleared with the executor, so a later shutdown
        // does not reach the stopped tasks.
        this.executor.getExecutor().shutdownNow();
        executor = null;
        tasks.clear();
    }

    public void setAllPaused(boolean paused) {
        if (tasks == null) {
            return;
        }
        for (String mac : tasks.keySet()) {
            BaseOtherDeviceTask task = tasks.get(mac);
            task.setPaused(paused);
        }
    }

    /**
     * Also true when no tasks exist.
     */
    public boolean allUnavailable() {
        for (BaseOtherDeviceTask task : tasks.values()) {
            if (task.isAvailable()) {
                return false;
            }

        }
        return true;
    }


}
