/*
 * Moves the quiz one question forward, then sets the buttons and progress bar to match the new
 * index.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;

class NextQuestionTask implements Runnable {

    final QuizActivity activity ;

    NextQuestionTask(QuizActivity quizActivity) {
        this.activity = quizActivity ;
    }

    @Override
    public void run() {
        if (activity.currentIndex < QuizActivity.questions.size() - 1) {
            activity.currentIndex++;
            activity.showQuestion();
            activity.backButton.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(activity.currentIndex + 1);
        }
        // This check also runs when no step was taken, so Next is hidden whenever the index
        // already sits on the last question.
        if (activity.currentIndex == QuizActivity.questions.size() - 1) {
           activity.nextButton.setVisibility(View.INVISIBLE);
        }
        activity.questionContainer.setVisibility(View.VISIBLE);
    }
}
