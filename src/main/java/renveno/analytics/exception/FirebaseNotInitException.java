/*
 * A checked exception that carries only a message, passed unchanged to the Exception constructor.
 */
package renveno.analytics.exception;

public class FirebaseNotInitException extends Exception{
    public FirebaseNotInitException(String message) {
        super(message);
    }
}
