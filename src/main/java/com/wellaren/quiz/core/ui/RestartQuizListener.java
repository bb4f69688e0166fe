/*
 * Restarts the quiz by closing the current quiz screen and opening a new one with the same level
 * and quiz ids.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;
import android.content.Intent;

class RestartQuizListener implements DialogInterface.OnClickListener {
	final QuizActivity activity ;

    RestartQuizListener(QuizActivity quizActivity) {
        activity = quizActivity ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish() does not stop this method, so the new quiz screen still starts, carrying the
        // same extra keys that LevelAdapter.startQuiz uses.
        activity.finish();
        Intent intent = new Intent();
        intent.setClass(activity, QuizActivity.class);
        intent.putExtra("LEVEL_ID_KEY", activity.levelId);
        intent.putExtra("QUIZ_ID_KEY", activity.quizId);
        activity.startActivity(intent);
    }
}
