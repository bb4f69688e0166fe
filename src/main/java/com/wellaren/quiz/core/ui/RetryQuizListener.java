package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog first, then starts the exam again on the same level, as Repeat TEST does.
 */
class RetryQuizListener implements DialogInterface.OnClickListener {
	final QuizActivity activity ;
	
	RetryQuizListener(QuizActivity quizActivity) {
		activity = quizActivity ;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new RestartQuizListener(activity).onClick(dialog, which);
    }
}
