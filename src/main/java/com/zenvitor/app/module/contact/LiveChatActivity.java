/*
 * Live chat screen. Opening it starts and binds LiveChatService; once connected it hides the
 * service's floating view, and onDestroy shows the view again. The parameters and sent messages
 * live in static fields, so reopening the screen, for example from the floating button with no
 * extras, replays the last parameters and the whole conversation. Messages are only added to that
 * list and drawn as text rows.
 */
package com.zenvitor.app.module.contact;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The live chat screen. LiveChatLauncher opens it with the parameters the server gave for the
 * chat (getVCproducts), LiveChatService's floating button opens it without extras. While it is
 * open the floating button is hidden; leaving it puts the button back, so the chat can be resumed.
 */
public class LiveChatActivity extends CustomActivity {

    /**
     * The conversation of this app session; it outlives the screen, as the floating button does.
     */
    private static final List<String> messages = new ArrayList<>();
    /**
     * Holds the last non-empty extras the screen was opened with, for as long as the process
     * lives.
     */
    private static Bundle chatParams = new Bundle();

    private LinearLayout mLlMessages;
    private AppCompatEditText mEdtMessage;
    /**
     * Null until the binder arrives and again after a disconnect; onDestroy checks it before
     * showing the floating view.
     */
    private LiveChatService chatService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A host that binds without the service's own binder hands over none.
            if (service instanceof LiveChatService.LocalBinder) {
                chatService = ((LiveChatService.LocalBinder) service).getService();
                chatService.hideFloatingView();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            chatService = null;
        }
    };

    public static void launch(Activity activity, Bundle params) {
        Intent intent = new Intent(activity, LiveChatActivity.class);
        intent.putExtras(params);
        activity.startActivity(intent);
    }

    private void addMessageView(String message) {
        TextView textView = new TextView(this);
        textView.setText(message);
        mLlMessages.addView(textView);
    }

    private void sendMessage() {
        String message = mEdtMessage.getText().toString().trim();
        if (StringUtils.isEmpty(message)) {
            return;
        }
        // Appended to the shared list first, so a later opening of the screen replays it.
        messages.add(message);
        addMessageView(message);
        mEdtMessage.setText("");
    }

    @Override
    public void readIntentData() {
        super.readIntentData();
        // New parameters replace the kept ones; the floating button opens the chat without any.
        Bundle extras = getIntent().getExtras();
        if (extras != null && !extras.isEmpty()) {
            // Replacing the kept bundle only when extras exist lets an extra-less opening show the
            // previous chat's parameters.
            chatParams = extras;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.live_chat));
        mLlMessages = (LinearLayout) findView(R.id.ll_messages);
        mEdtMessage = (AppCompatEditText) findView(R.id.edt_chat_message);
        // The chat opens with what it is about: one "key: value" line per parameter.
        StringBuilder about = new StringBuilder();
        for (String key : chatParams.keySet()) {
            // Bundle.getString gives null for a value that is not a String, so such a key shows as
            // "key: null".
            about.append(key).append(": ").append(chatParams.getString(key)).append('\n');
        }
        ((TextView) findView(R.id.tv_chat_params)).setText(about.toString().trim());
        for (String message : messages) {
            addMessageView(message);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        findView(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_send) {
            sendMessage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity_live_chat);
        Intent service = new Intent(this, LiveChatService.class);
        // Starting the service before binding keeps it running after unbindService, so the
        // floating view can outlive this screen.
        startService(service);
        bindService(service, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (chatService != null) {
            // If the service never connected, the floating view is not shown again here.
            chatService.showFloatingView();
        }
        unbindService(connection);
        super.onDestroy();
    }
}
