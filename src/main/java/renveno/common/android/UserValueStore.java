/*
 * Adds each int it receives to the running total stored under "key.user.val" in LibKit's session
 * store.
 */
package renveno.common.android;

import renveno.common.LibKit;
import renveno.common.callback.IntCallback;

public class UserValueStore implements IntCallback {

	@Override
	public void onValue(int val) {
		LibKit.getSession().addToInt("key.user.val", val);
	}
}
