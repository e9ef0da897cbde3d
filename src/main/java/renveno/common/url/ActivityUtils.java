/*
 * Finds the Activity behind a View or Context and reads a view's resource name.
 */
package renveno.common.url;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import renveno.common.LibKit;

public class ActivityUtils {
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////// View Related /////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    public static Activity getActivityFromView(View view) {
        return getActivityFromContext(view.getContext());
    }

    /**
     * Any lookup failure, such as a view without an id, gives "" instead of an exception.
     */
    public static String getViewResourceName(View view) {
        try {
            return LibKit.getContext().getResources().getResourceName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    public static Activity getActivityFromContext(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity or
            // a non-wrapper. A null context, or an application context, yields null.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

}
