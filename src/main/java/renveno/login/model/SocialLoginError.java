/*
 * Value holder for one failed sign-in: the type is fixed at construction, while the error object
 * and message are optional and stay null when never set.
 */
package renveno.login.model;

/**
 * A failed social sign-in: the provider's error type (11-13 Google, 20-22 Facebook), the SDK's
 * error object and a message.
 */
public class SocialLoginError {
    private final int type;
    private Object error;
    private String message;

    public SocialLoginError(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
