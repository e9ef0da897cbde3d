package app.bootstrap.activity;

/**
 * Marker for the launcher's classes: Launcher.initializeWith takes the launcher activity class
 * bound to it, and DefaultCallbackImpl implements it.
 */
public interface BaseActivity2 {
}
