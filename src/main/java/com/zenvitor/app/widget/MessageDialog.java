/*
 * Shows a message with up to two buttons in a dialog built from the custom_dialog layout. The
 * constructor finds the views at once, so the chained setters, each returning the dialog, may run
 * before show(). Every button click first runs its optional listener and then dismisses the
 * dialog, because dismissOnClick starts true and nothing in this class changes it.
 */
package com.zenvitor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.util.StringUtils;

public class MessageDialog extends Dialog {
        private View.OnClickListener leftListener;
        private Button leftButton;
        private View.OnClickListener rightListener;
        private Button rightButton;
        private TextView messageView;
        private boolean dismissOnClick = true;

        public MessageDialog(Context context) {
                super(context, R.style.myDialog);
                initViews();
        }

        private void initViews() {
                setContentView(R.layout.custom_dialog);
                TextView titleView = (TextView) findViewById(R.id.tv_title);
                this.messageView = (TextView) findViewById(R.id.tv_content);
                this.leftButton = (Button) findViewById(R.id.bt_left);
                this.rightButton = (Button) findViewById(R.id.bt_right);
                // The listener runs before dismissal, so it still sees the dialog as showing; with
                // no listener the click only dismisses.
                this.leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (MessageDialog.this.leftListener != null) {
                                        MessageDialog.this.leftListener.onClick(v);
                                }
                                if (MessageDialog.this.dismissOnClick) {
                                        MessageDialog.this.dismiss();
                                }
                        }
                });
                this.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (MessageDialog.this.rightListener != null) {
                                        MessageDialog.this.rightListener.onClick(v);
                                }
                                if (MessageDialog.this.dismissOnClick) {
                                        MessageDialog.this.dismiss();
                                }
                        }
                });
        }

        public MessageDialog setMessage(String message) {
                this.messageView.setText(message);
                return this;
        }

        /**
         * Null or empty text hides the button instead of showing a blank one; any other text shows
         * it again, undoing an earlier hide.
         */
        public MessageDialog setRightText(String text) {
                if (StringUtils.isEmpty(text)) {
                        this.rightButton.setVisibility(View.GONE);
                } else {
                        this.rightButton.setText(text);
                        this.rightButton.setVisibility(View.VISIBLE);
                }
                return this;
        }

        /**
         * The resource-id form cannot hide the button: it always makes it visible.
         */
        public MessageDialog setRightText(int resId) {
                this.rightButton.setText(resId);
                this.rightButton.setVisibility(View.VISIBLE);
                return this;
        }

        public MessageDialog setLeftText(String text) {
                if (StringUtils.isEmpty(text)) {
                        this.leftButton.setVisibility(View.GONE);
                } else {
                        this.leftButton.setText(text);
                        this.leftButton.setVisibility(View.VISIBLE);
                }
                return this;
        }

        public MessageDialog setLeftText(int resId) {
                this.leftButton.setText(resId);
                this.leftButton.setVisibility(View.VISIBLE);
                return this;
        }

        /**
         * Only the click action is replaced; the stored listener is read at click time, so it may
         * be set before or after show().
         */
        public MessageDialog setLeftListener(View.OnClickListener leftListener) {
                this.leftListener = leftListener;
                return this;
        }

        public MessageDialog setRightListener(View.OnClickListener rightListener) {
                this.rightListener = rightListener;
                return this;
        }
}
