/*
 * Handles URL action events by passing the event's content to the app's deep-link router.
 */
package com.zenvitor.app.util;

import android.content.Context;

import app.devconnect.ActionEventHandler;
import renveno.common.LibKit;
import renveno.devopsconnect.model.ActionEvent;

import com.zenvitor.app.deeplink.DeeplinkRouter;

public class DeepLinkEventHandler extends ActionEventHandler {

    @Override
    protected boolean handleUrl(ActionEvent actionEvent) {
        // When no activity is obtained, the application context from LibKit is used so routing
        // still has a Context.
        Context activityFromContext = LibKit.getActivityFromContext(null);
        if (activityFromContext == null) {
            activityFromContext = LibKit.getContext();
        }
        DeeplinkRouter.route(actionEvent.getContent(),activityFromContext);
        // Returns false on every path, including after routing.
        return false;
    }

}
