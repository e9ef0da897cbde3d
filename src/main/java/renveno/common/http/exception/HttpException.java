/*
 * Checked exception carrying a message, a cause, or both, so callers must declare or handle it.
 */
package renveno.common.http.exception;

public class HttpException extends Exception {
  public HttpException(String message) {
    super(message);
  }

  public HttpException(Throwable cause) {
    super(cause);
  }

  public HttpException(String message, Throwable cause) {
    super(message, cause);
  }
}
