/*
 * Dialog button handler that only closes the dialog and leaves the quiz activity and its state as
 * they are.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	
	final QuizActivity activity ;

    DismissListener(QuizActivity quizActivity) {
        activity = quizActivity ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
