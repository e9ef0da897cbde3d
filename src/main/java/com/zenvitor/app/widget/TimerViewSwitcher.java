/*
 * Ties a CountDownTimer supplied through setTimer to window attachment: detaching cancels a
 * running timer and marks it paused, and attaching starts it again if it was paused. Because
 * CountDownTimer.start() begins from the full duration, a resume restarts the countdown rather
 * than continuing it.
 */
package com.zenvitor.app.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ViewSwitcher;

public class TimerViewSwitcher extends ViewSwitcher {
        protected CountDownTimer timer;
        private boolean attached = false;
        private boolean paused = false;
        /**
         * Set by startTimer and cleared only by stopTimer, so a pause and resume leave it true.
         */
        private boolean running = false;

        public TimerViewSwitcher(Context context) {
                super(context);
        }

        public TimerViewSwitcher(Context context, AttributeSet attrs) {
                super(context, attrs);
        }

        public void stopTimer() {
                if (this.timer != null) {
                        this.timer.cancel();
                }
                this.paused = false;
                this.running = false;
        }

        public void pauseTimer() {
                if (this.timer != null && this.running) {
                        this.timer.cancel();
                        this.paused = true;
                }
        }

        /**
         * A resume before the view is attached does nothing; onAttachedToWindow retries it once
         * attached.
         */
        public void resumeTimer() {
                if (this.timer != null && this.paused && this.attached) {
                        this.timer.start();
                        this.paused = false;
                }
        }

        /**
         * Starts even when detached; clearing paused keeps a later attach from starting it a
         * second time.
         */
        public void startTimer() {
                if (this.timer != null) {
                        this.timer.start();
                        this.running = true;
                }
                this.paused = false;
        }

        public CountDownTimer getTimer() {
                return this.timer;
        }

        @Override
        protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                this.attached = true;
                resumeTimer();
        }

        @Override
        protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                this.attached = false;
                pauseTimer();
        }

        public void setTimer(CountDownTimer timer) {
                this.timer = timer;
        }
}
