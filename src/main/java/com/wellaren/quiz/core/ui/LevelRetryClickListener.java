/*
 * Click handler for LevelActivity's retry view. It reads the activity's fields and calls its show
 * methods directly, and it checks connectivity again on every click.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;

import app.util.AppUtils;

/**
 * Retry handler: reloads the levels when online, otherwise keeps the retry view shown.
 */
class LevelRetryClickListener implements View.OnClickListener {
	
	final LevelActivity activity;

	LevelRetryClickListener(LevelActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (AppUtils.isNetworkConnected(activity)) {
			activity.showLoading();
			// The new task is kept in activity.loadTask and loads the exam named by
			// activity.currentExamName at the moment of the click.
			activity.loadTask = activity.new LoadLevelsTask().execute(activity.currentExamName);			
		} else {
			activity.showRetry();
		}		
	}
	
}
