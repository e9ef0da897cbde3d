/*
 * Pairs an integer code with either a message or a data object.
 */
package com.zenvitor.app.event;

public class ResultWrapper {
  private int code;
  private Object data;
  private String message = "";

  public ResultWrapper(int code) {
    // Delegates with an empty message and leaves data null.
    this(code, "");
  }

  public String getMessage() {
    return message;
  }

  public Object getData() {
    return data;
  }

  public int getCode() {
    return code;
  }

  public ResultWrapper(int code, String message) {
    this.code = code;
    this.message = message;
  }

  /**
   * A String argument selects the message constructor instead, while this one keeps message at its
   * "" initializer.
   */
  public ResultWrapper(int code, Object data) {
    this.code = code;
    this.data = data;
  }
}
