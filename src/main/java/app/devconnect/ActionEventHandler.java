/*
 * Receives batches of action events and queues each one as a task on the executor; the task sleeps
 * for the event's delay and then posts the event to this object's Handler. There, the action type
 * picks a route: "page" becomes an activity launch resolved through ActivityFinder, with query
 * parameters copied into intent extras, "url" goes to the subclass's handleUrl, and any other type
 * is dropped. The executor's workers start in the constructor, so events can be submitted as soon
 * as an instance exists.
 */
package app.devconnect;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.navigation.ActivityFinder;
import renveno.common.LibKit;
import renveno.common.task.PriorityTask;
import renveno.common.task.TaskExecutor;
import renveno.devopsconnect.model.ActionEvent;

import logging.core.AppLogger;

import java.util.List;

/**
 * 外部からのアクションイベント通知を処理するdispatcher。
 * DevConnectManagerにActionEventHandlerを渡しておけばOK。
 *
 * Usage:
 * ```
 * ActionEventHandler handler = new ActionEventHandler() {
 *     @Override
 *     protected boolean handleUrl(ActionEvent event) {
 *        // custom内容
 *     }
 * }
 * DevConnectManager.getInstance().setEventHandler(handler);
 * ```
 */
public abstract class ActionEventHandler implements ActionEventListener {
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * this handler, and dispatch runs its switch on that thread.
     */
    private Handler mainHandler = new Handler();
    private TaskExecutor queue = new TaskExecutor(1);

    public ActionEventHandler() {
        queue.startWorkers();
    }

    @Override
    public void onActionEvents(List<ActionEvent> actionEvents) {
        for (final ActionEvent event : actionEvents) {
            queue.submit(new DelayedAction(event) {
                @Override
                void execute() {
                    dispatch(event);
                }
            });
        }
    }

    private static abstract class DelayedAction extends PriorityTask {
        protected ActionEvent event;

        public DelayedAction(ActionEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            try {
                // An interrupted sleep is only printed; the action still runs, just earlier than
                // its delay.
                Thread.sleep(event.getDelay());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            execute();
        }

        abstract void execute();
    }

    protected void launchPage(ActionEvent event) {
        String path = event.getContent();
        Class<?> clazz = null;

        // Only the part before the first "?" names the activity, so for "shop/item?id=5&tab=2" the
        // lookup key is "shop/item".
        if (path.contains("?")) {
            clazz = ActivityFinder.getActivityClass(path.substring(0, path.indexOf("?")));
        } else {
            clazz = ActivityFinder.getActivityClass(path);
        }

        // A path with no matching activity launches nothing and drops the event silently.
        if (clazz == null) return;

        Context context = LibKit.getContext();

        Intent intent = new Intent(context, clazz);
        // Starting an activity from a context that is not an activity needs this flag, and this
        // context comes from LibKit.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (path.contains("?")) {
            try {
                String query = path.substring(path.indexOf("?") + 1);
                String[] params = query.split("&");

                // Each pair is split at its first "=", so "id=5" puts extra id="5" and "q=a=b"
                // puts q="a=b", and every value is a string. A pair with no "=" throws and is
                // caught below: the later pairs are skipped, but the activity still starts with
                // the extras added so far.
                for (String param : params) {
                    intent.putExtra(param.substring(0, param.indexOf("=")), param.substring(param.indexOf("=") + 1));
                }
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }
        }

        context.startActivity(intent);
    }

    /**
     * 受け取ったイベントのアクションタイプをみて、メインスレッドで処理を分岐する。
     */
    public void dispatch(ActionEvent event) {
        mainHandler.post(() -> {
            switch (event.getActionType()) {
                case "page":
                    launchPage(event);
                    break;
                case "url":
                    handleUrl(event);
                    break;
            }
        });
    }

    /**
     * アクションタイプが"url"のイベントを処理する。
     */
    protected abstract boolean handleUrl(ActionEvent event);
}
