package com.wellaren.quiz.core.ui;

import android.view.View;

import app.util.AppUtils;

/**
 * Retry handler: reloads the levels when online, otherwise keeps the retry view shown.
 */
class LevelClickListener implements View.OnClickListener {
	
	final LevelActivity activity;

	LevelClickListener(LevelActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (AppUtils.isNetworkConnected(activity)) {
			activity.showLoading();
			activity.loadTask = activity.new LoadLevelsTask().execute(activity.examName2);			
		} else {
			activity.showRetry();
		}		
	}
	
}
