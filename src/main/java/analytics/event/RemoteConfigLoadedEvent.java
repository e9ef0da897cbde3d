/*
 * Event object that RemoteConfig posts on EventBus each time a config fetch completes.
 */
package analytics.event;

public class RemoteConfigLoadedEvent {

	public RemoteConfigLoadedEvent(boolean success) {
	}
}
