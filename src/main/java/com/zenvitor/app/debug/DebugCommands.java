/*
 * Turns one search-box prefix into a host override. handleCommand stores the text after the prefix
 * in the shared session and reloads AppState, so the new host applies at once.
 */
package com.zenvitor.app.debug;

import android.content.Context;

import com.zenvitor.app.config.AppState;

import renveno.common.LibKit;

/**
 * Commands typed into the search box instead of a keyword. The one command is
 * "dev.host.key=&lt;base url&gt;": it saves the API host under the session key AppState.load reads
 * ("dev.host.key"; an empty value clears it) and reloads AppState. Anything else is an ordinary
 * search.
 */
public class DebugCommands {
    private static final String DEV_HOST = "dev.host.key=";

    /**
     * Returns true when the query was a command and has been handled.
     */
    public static boolean handleCommand(Context context, String query) {
        if (query == null || !query.startsWith(DEV_HOST)) {
            return false;
        }
        // The value is saved before load runs because load reads this session key; swapping the
        // two lines would reload with the old host.
        LibKit.getSession().putString("dev.host.key", query.substring(DEV_HOST.length()).trim());
        AppState.getInstance().load(context);
        return true;
    }
}
