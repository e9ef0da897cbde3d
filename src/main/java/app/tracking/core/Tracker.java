package app.tracking.core;

/**
 * Marks a recommendation recorder (EventRecorder).
 */
public interface Tracker {
}
