/*
 * Maps an angle in degrees to a swipe direction using 90-degree sectors centred on the axes. Each
 * range includes its start and excludes its end.
 */
package com.zenvitor.app.module.photoview.frescoimageviewer;

public enum SwipeDirectionDetector$Direction {

	NOT_DETECTED, UP, DOWN, LEFT, RIGHT;

	private static boolean inRange(final double angle, final float init, final float end) {
		return (angle >= init) && (angle < end);
	}

	public static SwipeDirectionDetector$Direction get(final double angle) {

		// For example, 90 gives UP and 180 gives LEFT. Angles of 360 or more and negative angles
		// also fall through to LEFT, and get never returns NOT_DETECTED.
		if (inRange(angle, 45, 135)) {
			return UP;
		} else if (inRange(angle, 0, 45) || inRange(angle, 315, 360)) {
			return RIGHT;
		} else if (inRange(angle, 225, 315)) {
			return DOWN;
		} else {
			return LEFT;
		}

	}

}
