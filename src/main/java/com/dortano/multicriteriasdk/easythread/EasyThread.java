package com.dortano.multicriteriasdk.easythread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 线程池封装：固定数量的线程，可为下一个任务设置名称和延时
 */
public class EasyThread {
    private final ScheduledThreadPoolExecutor executor;
    private String name;
    private long delay;
    private TimeUnit unit = TimeUnit.MILLISECONDS;

    private EasyThread(int size, final int priority) {
        // ScheduledThreadPoolExecutor keeps exactly size threads and never grows past that.
        executor = new ScheduledThreadPoolExecutor(size, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                // Clamped because setPriority throws outside 1..10; for example, 15 becomes 10 and
                // 0 becomes 1.
                thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
                return thread;
            }
        });
    }

    public EasyThread setName(String name) {
        this.name = name;
        return this;
    }

    public EasyThread setDelay(long delay, TimeUnit unit) {
        this.delay = delay;
        this.unit = unit;
        return this;
    }

    /**
     * 按当前设置的名称与延时执行任务，之后设置复位
     */
    public void execute(final Runnable runnable) {
        // The name is captured now, because the fields are reset below before the task runs; delay
        // and unit are used at schedule time.
        final String taskName = name;
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                if (taskName != null) {
                    // The pool thread keeps this name for any later task that has no name of its
                    // own.
                    Thread.currentThread().setName(taskName);
                }
                runnable.run();
            }
        }, delay, unit);
        // Reset so the next task runs at once; unit is left as last set.
        name = null;
        delay = 0;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public static class Builder {
        private final int size;
        private int priority = Thread.NORM_PRIORITY;

        private Builder(int size) {
            this.size = size;
        }

        public static Builder createFixed(int size) {
            return new Builder(size);
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public EasyThread build() {
            return new EasyThread(size, priority);
        }
    }
}
