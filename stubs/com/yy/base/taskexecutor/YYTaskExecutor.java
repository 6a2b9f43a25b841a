/*
 * Stand-in replacement for the app base library's task executor: background work on a thread
 * pool, main-thread work on the main looper.
 */
package com.yy.base.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YYTaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Handler sMainHandler;

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static synchronized void postToMainThread(Runnable task) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(task);
    }
}
