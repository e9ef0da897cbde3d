/*
 * Runnable task that orders itself for a priority queue by priority first, then by submission
 * sequence.
 */
package renveno.common.task;

public abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {
    private int priority = 1;

    private int sequence;

    public PriorityTask setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public PriorityTask setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * A negative result puts this task first, so higher priority wins: priorities 5 vs 1 give 1 -
     * 5 = -4. Equal priorities fall back to sequence, so sequence 3 runs before 7.
     */
    @Override
    public int compareTo(PriorityTask task) {
        // inverse of priority
        int result = task.getPriority() - getPriority();
        if(result != 0) {
            return result;
        }

        return getSequence() - task.getSequence();
    }
}
