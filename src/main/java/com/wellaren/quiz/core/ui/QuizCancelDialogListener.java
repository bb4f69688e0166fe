/*
 * Dialog button handler built with a QuizActivity. Its click neither reads nor changes that
 * activity and only dismisses the dialog the click came from.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the quiz keeps running as it was.
 */
class QuizCancelDialogListener implements DialogInterface.OnClickListener {
	final QuizActivity activity ;

    QuizCancelDialogListener(QuizActivity quizActivity) {
        activity = quizActivity ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
