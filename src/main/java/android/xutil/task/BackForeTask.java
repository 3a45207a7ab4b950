/*
 * Abstract task with both a background step (onBack) and a foreground step (onFore), reporting
 * order code 0 to the ThreadTask base through its final getOrder.
 */
package android.xutil.task;

public abstract class BackForeTask extends ThreadTask {

    public BackForeTask(boolean printLog) {
        super(printLog);
    }

    public BackForeTask(boolean printLog, boolean printErr) {
        super(printLog, printErr);
    }

    protected final int getOrder() {
        return 0;
    }

    /* 后台执行 */
    public abstract void onBack();

    /* 前台执行 */
    public abstract void onFore();

}
