/*
 * Dialog button handler that hands the click to the quiz activity's own back-press handling, as if
 * Back were pressed.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

class BackPressListener implements DialogInterface.OnClickListener {
	final QuizActivity activity ;

    BackPressListener(QuizActivity quizActivity) {
        activity = quizActivity ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
