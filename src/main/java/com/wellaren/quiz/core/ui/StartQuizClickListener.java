/*
 * Start button handler that loads the questions only when AppUtils reports a network connection,
 * and otherwise shows the activity's error view.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;

import app.util.AppUtils;

class StartQuizClickListener implements View.OnClickListener {
	
	 final QuizActivity activity ;

     StartQuizClickListener(QuizActivity quizActivity) {
        activity = quizActivity ;
    }

    @Override
    public void onClick(View v) {
        if(AppUtils.isNetworkConnected(activity)) {
            activity.loadQuestions();
        } else {
            activity.showError();
        }
    }
}
