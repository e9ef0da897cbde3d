/*
 * Checked exception built from either a message or a wrapped cause, each handed straight to the
 * Exception constructor.
 */
package renveno.cube.internal.exposurecollect.execption;

public class ExposureNotBindTrackerException extends Exception {

    public ExposureNotBindTrackerException(String message) {
        super(message);
    }

    public ExposureNotBindTrackerException(Throwable cause) {
        super(cause);
    }
}
