/*
 * Moves training one question back unless it is already on the first one, showing the next button
 * and the one-based progress. At index 0 the back button is hidden.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;

class PreviousQuestionRunnable implements Runnable {

		final TrainActivity activity;
		PreviousQuestionRunnable(TrainActivity activity)
		{
			this.activity=activity;
		}
		public void run() {
		if(activity.currentIndex>0 ){
			activity.currentIndex--;
			 activity.showQuestion();
			 activity.nextButton.setVisibility(View.VISIBLE);
			 activity.progressBar.setProgress(activity.currentIndex+1) ;
			}if(activity.currentIndex == 0){
			   activity.backButton.setVisibility(View.INVISIBLE);
			}
		   activity.questionContainer.setVisibility(View.VISIBLE);
		}
}
