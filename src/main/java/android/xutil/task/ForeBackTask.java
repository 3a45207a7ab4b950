/*
 * Task that, like BackForeTask, requires subclasses to supply both onBack and onFore, but reports
 * order code 1 through its final getOrder.
 */
package android.xutil.task;

public abstract class ForeBackTask extends ThreadTask {

    public ForeBackTask(boolean printLog) {
        super(printLog);
    }

    public ForeBackTask(boolean printLog, boolean printErr) {
        super(printLog, printErr);
    }

    protected final int getOrder() {
        return 1;
    }

    /* 后台执行 */
    public abstract void onBack();

    /* 前台执行 */
    public abstract void onFore();

}
