/*
 * Counts down the quiz time limit. On each tick it stores the remaining milliseconds on the
 * activity and writes them into the timer menu item. When time runs out it shows the timeout.
 */
package com.wellaren.quiz.core.ui;

import android.os.CountDownTimer;

import app.util.AppUtils;

class QuizTimer extends CountDownTimer {
	final QuizMessageHandler handler ;

    QuizTimer(QuizMessageHandler quizMessageHandler, long total, long countdown) {
        super(total, countdown);
        handler = quizMessageHandler ;
    }

    @Override
    public void onFinish() {
        handler.activity.timerItem.setTitle("00 : 00 : 00");
        handler.activity.showTimeOut();
    }

    @Override
    public void onTick(long left) {
        handler.activity.remainingMillis = left;
        // 3,725,000 ms left gives 1 hour, 125,000 / 60000 = 2 minutes and 5,000 / 1000 = 5
        // seconds, so the title reads "1h:2min:5s".
        long hour = left / 3600000L;
        long mins = (left % 3600000L) / 60000L;
        long sec = (left % 60000L) / 1000L;
        handler.activity.timerItem.setTitle(hour +"h:"+ mins +"min:" + sec + "s");
        AppUtils.formatTime(handler.activity.timerItem, hour, mins, sec);
    }
}
