/*
 * A lazily created, process-wide holder of one single-thread executor. execute queues the task and
 * returns at once, and nothing here ever shuts the thread down.
 */
package com.dalsalin.stat.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the SDK's slow work (uploads); tasks run one at a time, in order.
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    /**
     * If a task throws, that run ends, and the executor starts a new thread for the next queued
     * task.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
