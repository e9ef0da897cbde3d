/*
 * Turns a button into a countdown display. Each tick blocks clicks and shows the whole seconds
 * left. onFinish restores the label read at construction and allows clicks again.
 */
package com.zenvitor.app.util;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatButton;

public class ButtonCountdownTimer extends CountDownTimer {

  private AppCompatButton button;
  private String originalText;
  /**
   * Becomes true on the first onTick and false again in onFinish.
   */
  private boolean counting;

  public ButtonCountdownTimer(Context context, AppCompatButton button, long millisInFuture,
      long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.button = button;
    this.originalText = this.button.getText().toString();
  }

  @Override public void onTick(long millisUntilFinished) {
    button.setClickable(false);
    // Integer division drops the remainder, so 59,999 ms left shows "59s".
    button.setText(millisUntilFinished / 1000 + "s");
    button.setSelected(false);
    counting = true;
  }

  @Override public void onFinish() {
    button.setText(originalText);
    button.setClickable(true);
    button.setSelected(true);
    counting = false;
  }

  public boolean getCounting() {
    return counting;
  }
}
