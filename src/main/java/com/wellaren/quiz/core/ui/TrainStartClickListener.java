/*
 * Start button handler: with a network connection it shows loading and begins loading questions;
 * otherwise it shows the retry view at once.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;

import app.util.AppUtils;

class TrainStartClickListener implements View.OnClickListener{

	final TrainActivity activity;
	TrainStartClickListener(TrainActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		 if(AppUtils.isNetworkConnected(activity))
		 {
		 activity.showLoading();
		 activity.loadQuestions();
		 }
		 else
		 activity.showRetry();
		
	}

}
