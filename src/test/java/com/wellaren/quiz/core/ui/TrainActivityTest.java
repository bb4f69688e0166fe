/*
 * Robolectric tests of training mode on the first level. startTraining opens it from the level
 * list and waits until the questions and the menu show; the helpers read the title and the choices
 * and move on, letting later() run before the screen is checked. The tests cover moving while
 * keeping ticks, toggling the shown answer, the restart dialog and its skip box, and validation,
 * which stores the score, unlocks the next level and opens the results. They also cover a run that
 * beats nothing, the Back and Up dialogs, and the retry view. TrainActivity.questions is static,
 * and a restart replaces it with a new list, which the tests compare by reference.
 */
package com.wellaren.quiz.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;

import app.db.writer.ScoreStore;
import app.quiz.common.lib.db.local.QuizDatabaseHelper;
import app.quiz.model.Quiz;

import com.wellaren.quizccna.android.R;

import java.util.List;

import org.junit.Test;

public class TrainActivityTest extends AppTest {

    /** Train on the first level of the list, once its questions and its menu show. */
    static TrainActivity startTraining() throws Exception {
        LevelActivity levels = launch();
        click(row(levels, 0).findViewById(R.id.btn_train));
        TrainActivity train = follow(levels, TrainActivity.class);
        // The tests below use both the question title and the show-answer item, so it waits until
        // both are ready.
        waitUntil(() -> train.answerTitleView.getVisibility() == View.VISIBLE
                && train.findViewById(R.id.action_show_answer) != null);
        return train;
    }

    static String title(TrainActivity train) {
        return ((TextView) train.findViewById(R.id.titleQuestion)).getText().toString();
    }

    static LinearLayout choices(TrainActivity train) {
        return train.findViewById(R.id.choices);
    }

    static void next(TrainActivity train) {
        // Every move is followed by later() before the screen is read; the Back clicks in the
        // tests do the same.
        click(train.nextButton);
        later();
    }

    static CharSequence showAnswerTitle(TrainActivity train) {
        // The menu item's title is what switches between "Show Answer" and "Hide Answer".
        return ((MenuView.ItemView) train.findViewById(R.id.action_show_answer)).getItemData().getTitle();
    }

    @Test
    public void loadsTheLevelsQuestionsAndMovesKeepingPicks() throws Exception {
        TrainActivity train = startTraining();
        assertEquals(4, TrainActivity.questions.size());
        assertEquals("1/4 : ", title(train));
        // The progress is the 1-based question number out of the question count: 1 of 4 here, and
        // 4 of 4 on the last question.
        assertEquals(1, train.progressBar.getProgress());
        assertEquals(4, train.progressBar.getMax());
        assertEquals(View.INVISIBLE, train.backButton.getVisibility());
        // In training, child 0 of each choice row is a CheckBox, where the results screen has an
        // icon.
        CheckBox first = (CheckBox) ((LinearLayout) choices(train).getChildAt(0)).getChildAt(0);
        assertEquals(TrainActivity.questions.get(0).getAnswers().get(0).getText(), first.getText().toString());
        first.setChecked(true);
        for (int i = 0; i < 3; i++) {
            next(train);
        }
        // a tick left with Back is kept
        ((CheckBox) ((LinearLayout) choices(train).getChildAt(0)).getChildAt(0)).setChecked(true);
        click(train.backButton);
        later();
        // Leaving with Back stored the tick in the model as isPicked before the screen changed.
        assertTrue(TrainActivity.questions.get(3).getAnswers().get(0).isPicked());
        next(train);
        // Coming back redraws the tick from the model.
        assertTrue(((CheckBox) ((LinearLayout) choices(train).getChildAt(0)).getChildAt(0)).isChecked());
        assertEquals("4/4 : ", title(train));
        assertEquals(4, train.progressBar.getProgress());
        assertEquals(View.INVISIBLE, train.nextButton.getVisibility());
        for (int i = 0; i < 3; i++) {
            click(train.backButton);
            later();
        }
        assertEquals("1/4 : ", title(train));
        assertEquals(View.INVISIBLE, train.backButton.getVisibility());
        // The tick on question 1 survives the three moves forward and the three moves back.
        assertTrue(((CheckBox) ((LinearLayout) choices(train).getChildAt(0)).getChildAt(0)).isChecked());
    }

    @Test
    public void showAnswerColoursTheRightAnswersAndShowsTheExplanationUntilHiddenOrMovedOn() throws Exception {
        TrainActivity train = startTraining();
        List<Quiz> questions = TrainActivity.questions;
        int green = train.getResources().getColor(R.color.holo_green_light);
        click(train.findViewById(R.id.action_show_answer));
        assertEquals("Hide Answer", showAnswerTitle(train).toString());
        for (int i = 0; i < questions.get(0).getAnswers().size(); i++) {
            // Here the colour sits on the choice row itself, one level higher than on the results
            // screen.
            ColorDrawable background = (ColorDrawable) choices(train).getChildAt(i).getBackground();
            assertEquals(questions.get(0).getAnswers().get(i).isCorrect(), background != null && background.getColor() == green);
        }
        assertEquals(View.VISIBLE, train.explanationView.getVisibility());
        assertEquals(questions.get(0).getExplanation(), train.explanationView.getText().toString());

        click(train.findViewById(R.id.action_show_answer));
        assertEquals("Show Answer", showAnswerTitle(train).toString());
        assertEquals(View.GONE, train.explanationView.getVisibility());
        // Once hidden, the row keeps a ColorDrawable, but not a green one.
        assertFalse(((ColorDrawable) choices(train).getChildAt(0).getBackground()).getColor() == green);

        // The answer is left shown on question 1, so the next lines show that moving on resets the
        // menu title and hides the explanation.
        click(train.findViewById(R.id.action_show_answer));
        // a question with no explanation shows none, not the one before it
        questions.get(1).setExplanation(null);
        next(train);
        assertEquals("Show Answer", showAnswerTitle(train).toString());
        assertEquals(View.GONE, train.explanationView.getVisibility());
        click(train.findViewById(R.id.action_show_answer));
        assertEquals(View.VISIBLE, train.explanationView.getVisibility());
        // A null explanation is shown as an empty text.
        assertEquals("", train.explanationView.getText().toString());
    }

    @Test
    public void restartAsksThenStartsAgainWithFreshQuestionsAndTheTickedBoxSkipsTheDialog() throws Exception {
        TrainActivity train = startTraining();
        List<Quiz> before = TrainActivity.questions;
        next(train);
        // The menu id is spelled action_restrat as it stands in R.
        shadowOf(train).clickMenuItem(R.id.action_restrat);
        AlertDialog dialog = dialog();
        assertEquals("Restart Training !", shadowOf(dialog).getTitle().toString());
        ((CheckBox) dialog.findViewById(R.id.checkBox1)).setChecked(true);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        // The new list is compared by reference, since a restart loads a new list rather than
        // refilling the old one.
        waitUntil(() -> TrainActivity.questions != before && "1/4 : ".equals(title(train)));
        assertEquals(View.INVISIBLE, train.backButton.getVisibility());

        List<Quiz> second = TrainActivity.questions;
        next(train);
        shadowOf(train).clickMenuItem(R.id.action_restrat);
        // No new dialog opened and no button was pressed, yet the questions are replaced, so the
        // ticked box restarts at once.
        assertEquals(dialog, dialog());
        waitUntil(() -> TrainActivity.questions != second && "1/4 : ".equals(title(train)));
        assertNotSame(second, TrainActivity.questions);
    }

    @Test
    public void validateStoresTheScoreUnlocksTheNextLevelAndOpensTheResults() throws Exception {
        TrainActivity train = startTraining();
        // The validate control is child 1 of choicesLayout.
        View validate = ((ViewGroup) train.findViewById(R.id.choicesLayout)).getChildAt(1);
        click(validate);
        assertEquals("Quiz Validation", shadowOf(dialog()).getTitle().toString());
        // The negative button cancels, and nothing is stored.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());

        for (int i = 0; i < 4; i++) {
            // Passing true answers each question right; Next is skipped after the last one, where
            // it is hidden.
            pick(TrainActivity.questions, i, choices(train), true);
            if (i < 3) {
                next(train);
            }
        }
        click(validate);
        press(AlertDialog.BUTTON_POSITIVE);
        SQLiteDatabase db = new QuizDatabaseHelper(train).getReadableDatabase();
        // The database keeps the percent, 4 of 4 = 100, under level id 1.
        assertEquals(100, ScoreStore.loadScores(db, 1L).get(0).getScore());
        db.close();
        assertEquals(4, QuizActivityTest.level(1).getNbAnswers());
        assertTrue(QuizActivityTest.level(2).isUnlocked());
        Intent results = shadowOf(train).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), results.getComponent().getClassName());
        // The results intent carries the number of right answers, 4, not the percent.
        assertEquals(4, results.getIntExtra("key_quiz_score", -1));
    }

    @Test
    public void aRunThatDoesNotBeatTheStoredAnswersLeavesTheLevelAsItIs() throws Exception {
        TrainActivity train = startTraining();
        pick(TrainActivity.questions, 0, choices(train), false);
        // Calling finishTraining directly skips the validation dialog. With question 1 wrong and
        // the rest untouched, the run beats none of the 0 stored answers, so level 1 is unchanged
        // and level 2 stays locked.
        train.finishTraining();
        assertEquals(0, QuizActivityTest.level(1).getNbAnswers());
        assertFalse(QuizActivityTest.level(2).isUnlocked());
    }

    @Test
    public void backAsksToEndTrainingAndYesGoesThroughRestart() throws Exception {
        TrainActivity train = startTraining();
        train.onBackPressed();
        // Back only asks, and the negative button keeps the training open.
        assertEquals("End Training !", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());

        shadowOf(train).clickMenuItem(android.R.id.home);
        // Up asks the same question, and its Yes opens the restart dialog instead of ending the
        // training.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Restart Training !", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void unreadableQuestionsShowTheRetryViewAndRetryLoadsAgainOnlyOnline() throws Exception {
        // The shared helper in AppTest runs the unreadable-questions case against this activity.
        retryOnUnreadableQuestions(TrainActivity.class);
    }
}
