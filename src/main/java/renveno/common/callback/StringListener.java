/*
 * Listener that receives a String message through one method.
 */
package renveno.common.callback;

public interface StringListener {
  void onMessage(String message);
}
