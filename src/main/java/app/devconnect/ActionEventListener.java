/*
 * Callback that receives the whole list of action events parsed from one socket message.
 */
package app.devconnect;

import renveno.devopsconnect.model.ActionEvent;

import java.util.List;

interface ActionEventListener {
    public void onActionEvents(List<ActionEvent> actionEvents);
}
