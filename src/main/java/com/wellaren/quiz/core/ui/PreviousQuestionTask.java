/*
 * Moves the quiz back by one question. It keeps the index at zero or above and updates the buttons
 * and progress bar.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;

class PreviousQuestionTask implements Runnable {

    final QuizActivity activity ;

    PreviousQuestionTask(QuizActivity quizActivity) {
        activity = quizActivity ;
    }

    @Override
    public void run() {
        if (activity.currentIndex > 0) {
            activity.currentIndex--;
            activity.showQuestion();
            activity.nextButton.setVisibility(View.VISIBLE);
            // The progress bar counts from 1, so index 3 shows as 4 of the total.
            activity.progressBar.setProgress(activity.currentIndex + 1);
        }
        // This check also runs when no step was taken, so Back stays hidden on the first question.
        if (activity.currentIndex == 0) {
            activity.backButton.setVisibility(View.INVISIBLE);
        }
        activity.questionContainer.setVisibility(View.VISIBLE);
    }
}
