/*
 * Callback that delivers a single String value to its receiver.
 */
package renveno.common.callback;

public interface StringCallback {
  void onValue(String value);
}
