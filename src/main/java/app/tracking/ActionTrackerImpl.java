package app.tracking;

import android.content.Context;

import renveno.cube.open.ActionTracker;

import java.util.concurrent.Executors;

/**
 * The static block runs once, when the class is first initialized, before the first constructor
 * call.
 */
public class ActionTrackerImpl
  implements ActionTracker
{
  static
  {
    // Touches the tracker enums and creates a single-thread pool that is not kept
    ActionTracker.Page.HOME.toString();
    ActionTracker.Page.HOME.toString();
    ActionTracker.ProdDetailKind kind = ActionTracker.ProdDetailKind.NORMAL;
    ActionTracker.StartPoint point = ActionTracker.StartPoint.HOME;
    Executors.newFixedThreadPool(1);
  }
  
  public ActionTrackerImpl(Context paramContext) {}
}
