/*
 * Moves training one question forward unless it is already on the last one, showing the back
 * button and the one-based progress. Reaching the last question hides the next button.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;

class NextQuestionRunnable implements Runnable {

	final TrainActivity activity;
	NextQuestionRunnable(TrainActivity activity)
	{
		this.activity=activity;
	}
	public void run() {
	if(activity.currentIndex<TrainActivity.questions.size()-1 ){
		activity.currentIndex++;
		 activity.showQuestion();
		 activity.backButton.setVisibility(View.VISIBLE);
		 activity.progressBar.setProgress(activity.currentIndex+1) ;
		}if(activity.currentIndex == TrainActivity.questions.size()-1){
		   activity.nextButton.setVisibility(View.INVISIBLE);
			}
		   activity.questionContainer.setVisibility(View.VISIBLE);
		}

}
