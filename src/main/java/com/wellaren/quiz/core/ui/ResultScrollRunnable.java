/*
 * Scrolls the result screen's scroll view to its bottom, wrapped as a Runnable so it can be queued
 * instead of run at once.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;

class ResultScrollRunnable implements Runnable {
	final ResultActivity resultActivity ;
	
	ResultScrollRunnable(ResultActivity activity) {
		resultActivity = activity ;
	}
	
	@Override
    public void run() {
        resultActivity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
