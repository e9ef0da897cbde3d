package renveno.common.callback;

import android.content.Context;

/**
 * Common fields and methods that need to initialize with Context
 */
public interface ContextInitializer {
  /**
   * Initialize some fields first
   */
  void initialize(Context context);

  /**
   * Pass context to an object for initialize
   */
  void apply(Object object);
}
