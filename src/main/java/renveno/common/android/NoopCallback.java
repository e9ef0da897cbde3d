/*
 * Implements ContextInitializer with a constructor and two methods whose bodies are all empty, so
 * every call on it does nothing.
 */
package renveno.common.android;

import android.content.Context;

import renveno.common.callback.ContextInitializer;

public class NoopCallback implements ContextInitializer {

	public NoopCallback(Context context) {

	}

	@Override
	public void apply(Object param) {

	}

	@Override
	public void initialize(Context context) {

	}
}
