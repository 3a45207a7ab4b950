/*
 * Task with background work only: onFore is a final no-op and the final getOrder reports order
 * code 2 to the ThreadTask base.
 */
package android.xutil.task;

public abstract class BackTask extends ThreadTask {

    public BackTask(boolean printLog) {
        super(printLog);
    }

    public BackTask(boolean printLog, boolean printErr) {
        super(printLog, printErr);
    }

    protected final int getOrder() {
        return 2;
    }

    /* 后台执行 */
    public abstract void onBack();

    /* 无前台操作 */
    public final void onFore() {
    }
}
