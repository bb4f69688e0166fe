package com.wellaren.quiz.core.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaren.quizccna.android.R;

import org.junit.Test;

public class QuizActivityTest extends AppTest {

    @Test
    public void loadsTheLevelsQuestionsWithTheirAnswersAndTheCountdown() throws Exception {
        QuizActivity quiz = startExam(launch());
        LinearLayout choices = quiz.findViewById(R.id.choices);
        assertEquals(4, QuizActivity.questions.size());
        assertEquals("1/4 : ", ((TextView) quiz.findViewById(R.id.titleQuestion)).getText().toString());
        assertEquals(QuizActivity.questions.get(0).getAnswers().size(), choices.getChildCount());
        assertEquals(true, ((LinearLayout) choices.getChildAt(0)).getChildAt(0) instanceof CheckBox);
        assertEquals(4, quiz.loadingBar.getMax());
        assertEquals(1, quiz.loadingBar.getProgress());
        assertEquals(View.VISIBLE, quiz.marksSpinner.getVisibility());
        System.out.println(quiz.timerItem.getTitle());
    }
}
