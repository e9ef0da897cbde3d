/*
 * Callback that delivers a single int value to its receiver.
 */
package renveno.common.callback;

public interface IntCallback {
  void onValue(int value);
}
