/*
 * Dialog button handler that dismisses the dialog and then calls finishQuiz on the quiz activity,
 * the same steps as the end listener.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

class DismissAndStopListener implements DialogInterface.OnClickListener {
	final QuizActivity activity ;

    DismissAndStopListener(QuizActivity quizActivity) {
        activity = quizActivity ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishQuiz();
    }
}
