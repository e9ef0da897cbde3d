/*
 * Thread that takes tasks from the shared queue and runs them one at a time until destroy is
 * called.
 */
package renveno.common.task;

import logging.core.AppLogger;

import java.util.concurrent.BlockingQueue;

public class TaskWorker extends Thread {
    private boolean running = true;
    private BlockingQueue<PriorityTask> queue;

    public TaskWorker(BlockingQueue<PriorityTask> queue) {
        this.queue = queue;
    }

    public void destroy() {
        this.running = false;
        this.interrupt();
    }

    @Override
    public void run() {
        while (running) {
            PriorityTask task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                if(!running) {
                    interrupt();
                    return;
                }
                continue;
            }

            AppLogger.tag("TaskQueue").log("Executor Sequence >> " + task.getSequence() + " Priority >> " + task.getPriority());

            task.run();
        }

    }
}
