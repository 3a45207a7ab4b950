/*
 * Abstract per-device protocol handler used by the classic Bluetooth connect task. Subclasses send
 * outgoing data, handle incoming bytes and react to a new connection. The base class counts failed
 * connection attempts for the device and broadcasts a disconnected state once they pile up.
 */
package com.dortano.multicriteriasdk.bluebooth;

import android.content.Context;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;

public abstract class BaseBoothMsgTool {

    protected Context context;
    protected SNDevice device;

    public BaseBoothMsgTool(Context context, SNDevice device) {
        this.context = context;
        this.device = device;
    }

    protected abstract void onMessage(Object data); // 发送数据

    protected abstract void onDataReceived(byte[] result); // 读取数据

    protected abstract void onConnected(final BluetoothConnection connection); // 蓝牙连接了

    /**
     * 返回true时，连接建立后不发送连接成功状态，也不读取数据流
     * <p>
     * 默认返回false
     * </p>
     *
     * @return 是否跳过默认的连接后处理
     */
    public Boolean isConnectable() {
        return false;
    }

    /**
     * 计数器
     */
    private int mTimeoutCount = -1;

    /**
     * 连接失败计数，超过3次后发送断开状态
     */
    public void onTimeout() {

        // mTimeoutCount starts at -1, so calls go 0, 1, 2, 3, 4 and state 0 is first sent on the
        // fifth call, then on every further call until resetRetry.
        mTimeoutCount = mTimeoutCount + 1;
        if (mTimeoutCount > 3) {
            SnDeviceReceiver.sendConnectState(context, device, new BoothDeviceConnectState(0));
        }

    }

    public void resetRetry() {
        // Back to -1 so the count starts over; the connect task calls this after each successful
        // connection.
        mTimeoutCount = -1;
    }

    /**
     * 解析检测数据包
     */
    public DeviceDetectionData parseData(byte[] data){
        // The default parses nothing and returns null; device tools that decode packets override
        // this.
        return null;
    };

}
