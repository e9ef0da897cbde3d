/*
 * Holds the resource id that MultiSdkTracker passes to GoogleAnalytics.newTracker.
 */
package analytics;

public final class TrackerResources {

	public static final int app_tracker = 0x7f130000;
}
