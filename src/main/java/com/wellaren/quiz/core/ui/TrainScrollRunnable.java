/*
 * Scrolls the training screen's scroll view to its bottom, wrapped as a Runnable so it can be
 * queued instead of run at once.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;

class TrainScrollRunnable implements Runnable {
	final TrainActivity trainActivity ;
	
	TrainScrollRunnable(TrainActivity activity) {
		trainActivity = activity ;
	}
	
	@Override
    public void run() {
        trainActivity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
