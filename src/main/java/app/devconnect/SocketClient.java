/*
 * Wraps one socket.io connection to the dev-connect server. setServer must run before the first
 * connect, which builds the socket from the host and port and registers three listeners. On each
 * connect event it sends the device info as JSON under "client_info". On "action_event" it parses
 * every argument as a JSON list of ActionEvent and passes the combined list to the event listener
 * in a single call.
 */
package app.devconnect;

import renveno.devopsconnect.model.ActionEvent;
import renveno.devopsconnect.model.DeviceInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import logging.core.AppLogger;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

class SocketClient {
    private Socket socket;
    private String host = "";
    private String port = "";
    private DeviceInfo deviceInfo;
    private ActionEventListener eventHandler;

    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            sendClientInfo();
            AppLogger.log("connected");
        }
    };

    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            AppLogger.log("disconnect");
        }
    };

    private Emitter.Listener eventListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            AppLogger.log("event : %s", new Gson().toJson(args));
            List<ActionEvent> actionEvents = new ArrayList<>();
            // Each argument is read as a JSON array string, so two arguments holding two and three
            // events give one list of five.
            for (Object arg : args) {
                AppLogger.log("arg : %s", arg.toString());
                List<ActionEvent> eventList = new Gson().fromJson(arg.toString(), new TypeToken<List<ActionEvent>>(){}.getType());
                actionEvents.addAll(eventList);
            }
            eventHandler.onActionEvents(actionEvents);
            AppLogger.log("actionEvents : %s", actionEvents.toString());
        }
    };

    SocketClient(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void sendClientInfo() {
        emit("client_info", toJson(deviceInfo));
    }

    public boolean connect() {
        if (socket == null) {
            try {
                socket = IO.socket(host + ":" + port);
                registerListeners(socket);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                // The socket stays null on failure, so a later connect tries again.
                return false;
            }
        }
        this.socket.connect();
        return true;
    }

    private void registerListeners(Socket socket) {
        socket.on("connect", this.connectListener);
        socket.on("disconnect", this.disconnectListener);
        socket.on("action_event", this.eventListener);

    }

    private String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * Before a successful connect the socket is null and the message is dropped.
     */
    public void emit(String name, Object... args) {
        if (socket != null) {
            socket.emit(name, args);
        }
    }

    public void setEventHandler(ActionEventListener eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setServer(String baseUrl, String port) {
        this.host = baseUrl;
        this.port = port;
    }
}
