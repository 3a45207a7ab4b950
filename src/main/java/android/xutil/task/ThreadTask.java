package android.xutil.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程任务：创建即执行。onBack在后台线程执行，onFore在主线程执行，
 * 先后由getOrder决定：0 先后台后前台，1 先前台后后台，2 只有后台，3 只有前台。
 * 执行从主线程的下一轮消息开始，子类的字段此时已初始化。
 */
public abstract class ThreadTask {

    private static final String TAG = "ThreadTask";
    /**
     * A cached pool starts threads on demand and reuses idle ones, so background steps never queue
     * behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final boolean printLog;
    private final boolean printErr;
    /**
     * Bound to the main looper, so start and onFore run on the main thread whichever thread
     * constructs the task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ThreadTask(boolean printLog) {
        this(printLog, true);
    }

    public ThreadTask(boolean printLog, boolean printErr) {
        this.printLog = printLog;
        this.printErr = printErr;
        // Calling start directly here would run getOrder before the subclass constructor has
        // assigned its fields.
        handler.post(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    protected abstract int getOrder();

    public abstract void onBack();

    public abstract void onFore();

    private void start() {
        // Any value other than 0, 1 or 2 falls to default and runs only onFore.
        switch (getOrder()) {
            case 0:
                back(true);
                break;
            case 1:
                // onBack is submitted only after onFore has returned or failed.
                fore();
                back(false);
                break;
            case 2:
                back(false);
                break;
            default:
                fore();
                break;
        }
    }

    private void back(final boolean thenFore) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // onFore runs even when onBack failed: it reports the missing result
                step("onBack", true);
                if (thenFore) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            fore();
                        }
                    });
                }
            }
        });
    }

    private void fore() {
        step("onFore", false);
    }

    /* 执行一步，出错时按printErr打印 */
    private void step(String name, boolean isBack) {
        long begin = System.currentTimeMillis();
        try {
            if (isBack) {
                onBack();
            } else {
                onFore();
            }
        } catch (Throwable e) {
            // Throwable is caught so a failing step cannot kill a pool thread or crash the main
            // thread. The failure is at most logged.
            if (printErr) {
                Log.e(TAG, getClass().getName() + "." + name + " failed", e);
            }
            return;
        }
        // Timing is logged only for steps that completed, because a failure returns before this
        // point.
        if (printLog) {
            Log.d(TAG, getClass().getName() + "." + name + " " + (System.currentTimeMillis() - begin) + "ms");
        }
    }
}
