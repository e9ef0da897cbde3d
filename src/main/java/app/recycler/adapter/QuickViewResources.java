/*
 * Holds the int constant brvah_quick_view_load_more. Because it is a static final literal, its
 * value is inlined into every class that reads it.
 */
package app.recycler.adapter;

public final class QuickViewResources {
  public static final int brvah_quick_view_load_more = 2131492917;
}
