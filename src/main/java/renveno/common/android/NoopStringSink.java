/*
 * Accepts every string message and discards it; onMessage has an empty body.
 */
package renveno.common.android;

import renveno.common.callback.StringListener;

public class NoopStringSink implements StringListener {

	@Override
	public void onMessage(String message) {

	}
}
