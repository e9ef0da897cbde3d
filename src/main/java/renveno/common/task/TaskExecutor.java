/*
 * Runs PriorityTask objects on a fixed number of worker threads that share one priority queue.
 * Tasks submitted before startWorkers wait in the queue until it runs, and each one is stamped
 * with an increasing sequence number when submitted.
 */
package renveno.common.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import logging.core.AppLogger;

public class TaskExecutor {
    private AtomicInteger sequencer = new AtomicInteger();
    private TaskWorker[] workers;
    private BlockingQueue<PriorityTask> queue;

    public TaskExecutor(int workerThreads) {
        workers = new TaskWorker[workerThreads];
        queue = new PriorityBlockingQueue<>();
    }

    public void startWorkers() {
        for(int i=0; i < workers.length; i++) {
            workers[i] = new TaskWorker(queue);
            workers[i].start();
        }
    }

    // enqueue task
    public <T extends PriorityTask> void submit(T task) {
        AppLogger.tag("TaskQueue").log("原始 add task " + task.getSequence() + " Priority >> " + task.getPriority());
        // A task already in the queue, as judged by equals, is skipped and keeps its earlier
        // sequence. Otherwise it gets the next counter value, starting at 1, so tasks of equal
        // priority run in submission order.
        if(!queue.contains(task)) {
            task.setSequence(sequencer.incrementAndGet());
            queue.add(task);
            AppLogger.tag("TaskQueue").log("add task " + task.getSequence() + " Priority >> " + task.getPriority());
        }
    }
}
