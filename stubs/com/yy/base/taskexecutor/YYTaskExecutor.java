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
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void postToMainThread(Runnable task) {
        MAIN_HANDLER.post(task);
    }
}
