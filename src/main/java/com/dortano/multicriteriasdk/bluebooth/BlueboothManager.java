/*
 * Process-wide registry that starts one BlueboothConnectTask per device on a shared fixed pool of
 * seven threads, keyed by MAC address. It routes outgoing messages and stop, skip and shutdown
 * requests to those tasks. setContext must come before startTasks, because each task and its
 * message tool are built with the stored context.
 */
package com.dortano.multicriteriasdk.bluebooth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.easythread.EasyThread;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BlueboothManager {

    private static final String TAG = BlueboothManager.class.getSimpleName();
    // 环境相关
    private Context context;
    private EasyThread executor = null; // 线程池
    private HashMap<String, BlueboothConnectTask> tasks = new HashMap<>();

    public static BlueboothManager getInstance() {
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new BlueboothManager();
        }
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static BlueboothManager instance;
    }

    // 发送消息给指定设备
    public void sendMessage(SNDevice device, Object data) {
        BlueboothConnectTask task = tasks.get(device.getMac());
        // A device with no started task is ignored.
        if (task == null) return;
        task.sendData(data);
    }

    /**
     * 设置上下文
     */
    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * 初始化线程池
     */
    public void initExecutor() {
        if (executor != null) return;
        // Built once and reused by later startTasks calls until shutdown drops it.
        executor = EasyThread.Builder.createFixed(7).setPriority(10).build();
    }

    /**
     * 开启tasks
     *
     * @param devices 设备
     */
    public void startTasks(List<SNDevice> devices) {
        if (devices == null || devices.size() == 0) return;

        initExecutor();
        for (int i = 0; i < devices.size(); i++) {
            SNDevice device = devices.get(i);
            // The factory returns null for unsupported device types, and that tool is passed into
            // the task unchanged.
            BaseBoothMsgTool tool = BoothMsgToolFactory.create(context, device);
            BlueboothConnectTask boothAsT = new BlueboothConnectTask(device, tool, context);
            // Starts are staggered, with device i beginning after 2i+1 seconds: 1 s, 3 s, 5 s and
            // so on.
            executor.setName("task:" + device.getDesc())
                    .setDelay(i * 2 + 1, TimeUnit.SECONDS)
                    .execute(boothAsT);
            // Starting the same MAC again replaces the map entry with the new task.
            tasks.put(device.getMac(), boothAsT);
        }

    }

    /**
     * 关闭多个
     */
    public void stopTasks(@NonNull List<SNDevice> devices) {
        for (SNDevice device : devices) {
            BlueboothConnectTask task = tasks.get(device.getMac());
            // Stopped tasks stay in the map; their isWorking is false from then on.
            if (task != null) task.stop();
        }
    }

    /**
     * 关闭所有
     */
    public void stopAllTasks() {
        for (String addr : tasks.keySet()) {
            tasks.get(addr).stop();
        }
    }

    // 关闭所有任务并关闭线程池
    public void shutdown() {
        // Nothing was started, so no pool exists to shut down.
        if (tasks.size() == 0) {
            LogUtils.d(TAG, "no start: ");
            return;
        }
        stopAllTasks();
        // shutdownNow interrupts the tasks' sleeps, which ends their loops. The map is cleared with
        // the executor, so a later shutdown does not reach the stopped tasks.
        executor.getExecutor().shutdownNow();
        executor = null;
        tasks.clear();
    }

    // 设置全部跳过连接
    public void setSkipConnectAll(boolean skip) {
        if (tasks == null) return;
        for (String key : tasks.keySet()) {
            tasks.get(key).setSkipConnect(skip);
        }
    }

    // 是否全部没有链接任务
    public boolean isAllIdle() {
        // An empty map counts as idle.
        for (BlueboothConnectTask task : tasks.values()) {
            if (task.isWorking()) return false;
        }
        return true;
    }
}
