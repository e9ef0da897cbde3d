/*
 * Both static entry points have empty bodies, so calling either one with any context or activity
 * class has no effect.
 */
package app.bootstrap;

import android.content.Context;

import app.bootstrap.activity.BaseActivity2;

public class Launcher {

	public static void initialize(Context context) {
	}

	public static void initializeWith(Context context, Class<? extends BaseActivity2> launcherActivityClass) {
	}

}
