/*
 * Deprecated marker interface with no members; implementing it adds no behavior.
 */
package app.vendor.services.play.indexing;

@Deprecated
public interface LegacyMarker {}
