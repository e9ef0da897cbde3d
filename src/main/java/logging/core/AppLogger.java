/*
 * Static facade that forwards to Timber: its many method names map onto just three levels, d, i
 * and e. Nothing is printed until a tree has been planted through plant.
 */
package logging.core;

import timber.log.Timber;

/** The app's logging facade over Timber. */
public class AppLogger {

    /**
     * d, debug and log are the same debug-level call, with the message formatted by Timber.
     */
    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    /**
     * Every Throwable overload, report and logException included, logs at error level with no
     * message of its own.
     */
    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }

    public static void logFailure(Throwable t) {
        Timber.e(t);
    }

    public static void logFailure(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void report(Throwable t) {
        Timber.e(t);
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    /**
     * Timber keeps trees globally, so a tree planted once serves every later call from anywhere;
     * treeCount shows how many there are.
     */
    public static void plant(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static int treeCount() {
        return Timber.treeCount();
    }

    /** Logs the next message under a one-time tag. */
    public static class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        /**
         * The tag is set again just before each call, because Timber drops it after one message,
         * so one instance can log many messages under it.
         */
        public void d(String message, Object... args) {
            Timber.tag(tag).d(message, args);
        }

        public void debug(String message, Object... args) {
            Timber.tag(tag).d(message, args);
        }

        public void log(String message, Object... args) {
            Timber.tag(tag).d(message, args);
        }
    }
}
