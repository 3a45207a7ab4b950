/*
 * Task with foreground work only: onBack is a final no-op, getOrder returns 3, and only the
 * printLog constructor is offered.
 */
package android.xutil.task;

public abstract class ForeTask extends ThreadTask {

    public ForeTask(boolean printLog) {
        super(printLog);
    }

    protected final int getOrder() {
        return 3;
    }

    /* 无后台操作 */
    public final void onBack() {
    }

    /* 前台执行 */
    public abstract void onFore();
}
