package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog first, then hands the activity to the static retry.
 */
class RetryQuizListener implements DialogInterface.OnClickListener {
	final QuizActivity activity ;
	
	RetryQuizListener(QuizActivity quizActivity) {
		activity = quizActivity ;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        QuizActivity.retryQuiz(activity);
    }
}
