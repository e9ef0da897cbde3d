/*
 * Result marker whose constructor ignores both arguments. Instances carry no data, so callers of
 * SignalEngine.initialize can only tell failure (non-null) from success (null).
 */
package app.vendor.services.play.signals;

public class ProcessResult {

  public ProcessResult(int type, String message) {}
}
