/*
 * Unchecked exception with the four usual Throwable constructors, so callers need not declare or
 * catch it.
 */
package renveno.common.http.exception;

public class EncryptCompressException extends RuntimeException {
  public EncryptCompressException() {}

  public EncryptCompressException(String message) {
    super(message);
  }

  public EncryptCompressException(String message, Throwable cause) {
    super(message, cause);
  }

  public EncryptCompressException(Throwable cause) {
    super(cause);
  }
}
