/*
 * Jumps straight to a question picked in a spinner. It saves the current answers first, then moves
 * the index and shows the new question.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class QuestionJumpListener implements AdapterView.OnItemSelectedListener {

	final QuizActivity activity ;

    QuestionJumpListener(QuizActivity quizActivity) {
        activity = quizActivity ;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView textView = (TextView) view;
        // Position 0 is ignored, so selecting the first spinner item, or its selection when the
        // list is first laid out, causes no jump.
        if (i != 0) {
            // Answers are saved before the index changes, so they are stored against the question
            // being left.
            activity.saveAnswers();
            // The item text is a 1-based question number, so "7" gives index 6. Text that is not a
            // number makes parseInt throw NumberFormatException.
            activity.currentIndex = Integer.parseInt(textView.getText().toString()) - 1;
            activity.showQuestion();
            // Back shows unless the question is the first, Next unless it is the last.
            if (activity.currentIndex == 0) {
                activity.backButton.setVisibility(View.INVISIBLE);
            } else {
                activity.backButton.setVisibility(View.VISIBLE);
            }
            if (activity.currentIndex == QuizActivity.questions.size() - 1) {
                activity.nextButton.setVisibility(View.INVISIBLE);
            } else {
                activity.nextButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
