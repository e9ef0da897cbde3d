/*
 * Empty interface; SignalEngine implements it without gaining any methods.
 */
package app.vendor.services.play.signals;

public interface SignalListener {}
