/*
 * UI tests of the exam screen: loading a level's questions and the countdown, moving with Next and
 * Back, marking, validating and scoring, ending the exam and timing out. Each test reaches the
 * exam through launch and startExam, so the level rows and the static QuizActivity.questions come
 * from a real load. Answers are picked using that list's own correct flags. Stored effects are
 * read back from the database through the level helper and ScoreStore.
 */
package com.wellaren.quiz.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.db.writer.LevelStore;
import app.db.writer.ScoreStore;
import app.quiz.common.lib.db.local.QuizDatabaseHelper;
import app.util.AppPrefs;

import com.wellaren.quiz.core.domain.entity.LevelDB;
import com.wellaren.quizccna.android.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;
import org.robolectric.shadows.ShadowToast;

public class QuizActivityTest extends AppTest {

    static String title(QuizActivity quiz) {
        return ((TextView) quiz.findViewById(R.id.titleQuestion)).getText().toString();
    }

    static LinearLayout choices(QuizActivity quiz) {
        return quiz.findViewById(R.id.choices);
    }

    /**
     * The box for answer i is the first child of the i-th row of the choices layout.
     */
    static CheckBox box(QuizActivity quiz, int answer) {
        return (CheckBox) ((LinearLayout) choices(quiz).getChildAt(answer)).getChildAt(0);
    }

    /** Picks every question, right or wrong, from the first to the last. */
    static void answerAll(QuizActivity quiz, boolean... right) {
        // Next is pressed after every question except the last, so the screen ends on the last
        // question and the caller can validate there. later lets the move's posted work run before
        // the next pick.
        for (int i = 0; i < right.length; i++) {
            pick(QuizActivity.questions, i, choices(quiz), right[i]);
            if (i < right.length - 1) {
                click(quiz.nextButton);
                later();
            }
        }
    }

    static LevelDB level(long id) {
        // Opens and closes its own connection on each call and returns the level as stored at that
        // moment.
        SQLiteDatabase db = new QuizDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        LevelDB level = LevelStore.loadLevel(db, id);
        db.close();
        return level;
    }

    @Test
    public void loadsTheLevelsQuestionsWithTheirAnswersAndTheCountdown() throws Exception {
        QuizActivity quiz = startExam(launch());
        // Level 1 has 4 questions. The title counts from 1, and the progress bar starts at 1 with
        // a maximum of 4.
        assertEquals(4, QuizActivity.questions.size());
        assertEquals("1/4 : ", title(quiz));
        assertEquals(QuizActivity.questions.get(0).getQuestion(), ((TextView) quiz.findViewById(R.id.question)).getText().toString());
        assertEquals(QuizActivity.questions.get(0).getAnswers().get(0).getText(), box(quiz, 0).getText().toString());
        assertEquals(QuizActivity.questions.get(0).getAnswers().size(), choices(quiz).getChildCount());
        assertEquals(4, quiz.progressBar.getMax());
        assertEquals(1, quiz.progressBar.getProgress());
        assertEquals(View.VISIBLE, quiz.questionNumber.getVisibility());
        assertEquals(View.VISIBLE, quiz.answerTitleView.getVisibility());
        assertEquals(View.VISIBLE, quiz.marksSpinner.getVisibility());
        // 4 questions at 1.5 minutes each
        assertTrue(quiz.timerItem.getTitle().toString().matches("00 : 0[56] : \\d\\d"));
        // The first later lets the countdown start. A minute of looper time then brings it down to
        // 4 or 5 minutes left.
        later();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(quiz.timerItem.getTitle().toString().matches("00 : 0[45] : \\d\\d"));
    }

    @Test
    public void nextAndBackMoveOneQuestionKeepingPicksAndCountingAnsweredOnes() throws Exception {
        QuizActivity quiz = startExam(launch());
        // Back is hidden on the first question, and Next on the last.
        assertEquals(View.INVISIBLE, quiz.backButton.getVisibility());
        box(quiz, 1).setChecked(true);
        click(quiz.nextButton);
        later();
        assertEquals("2/4 : ", title(quiz));
        assertEquals(2, quiz.progressBar.getProgress());
        // After a tick on question 1 and a move on, the answered count reads 1/4.
        assertEquals("1/4", quiz.answeredCountView.getText().toString());
        assertEquals(View.VISIBLE, quiz.backButton.getVisibility());
        click(quiz.nextButton);
        later();
        // a tick left with Back is kept and counted
        box(quiz, 0).setChecked(true);
        click(quiz.backButton);
        later();
        // The tick on question 3 is saved by Back as well as by Next, which raises the count to
        // 2/4 and marks the answer as picked in the shared list.
        assertEquals("2/4", quiz.answeredCountView.getText().toString());
        assertTrue(QuizActivity.questions.get(2).getAnswers().get(0).isPicked());
        click(quiz.nextButton);
        later();
        // Coming back to question 3, its box is rebuilt ticked from that saved pick.
        assertTrue(box(quiz, 0).isChecked());
        click(quiz.nextButton);
        later();
        assertEquals("4/4 : ", title(quiz));
        assertEquals(View.INVISIBLE, quiz.nextButton.getVisibility());
        assertEquals("2/4", quiz.answeredCountView.getText().toString());
        // Three Backs from question 4 reach question 1, whose tick on box index 1 survived the
        // whole walk.
        for (int i = 0; i < 3; i++) {
            click(quiz.backButton);
            later();
        }
        assertEquals("1/4 : ", title(quiz));
        assertEquals(View.INVISIBLE, quiz.backButton.getVisibility());
        assertTrue(box(quiz, 1).isChecked());
        assertFalse(box(quiz, 0).isChecked());
    }

    @Test
    public void markAddsTheQuestionToTheMarksListThatJumpsToItAndMarkAgainRemovesIt() throws Exception {
        QuizActivity quiz = startExam(launch());
        click(quiz.nextButton);
        later();
        click(quiz.nextButton);
        later();
        // Two Nexts reach question 3, at index 2, before it is marked.
        shadowOf(quiz).clickMenuItem(R.id.action_mark);
        assertEquals("Marked.", ShadowToast.getTextOfLatestToast());
        assertTrue(QuizActivity.questions.get(2).isMarked());
        // The marks list grows from one item to two, and position 1 holds the marked question's
        // number as text.
        assertEquals(2, quiz.marksSpinner.getCount());
        assertEquals(QuizActivity.questions.get(2).getNumber() + "", quiz.marksSpinner.getItemAtPosition(1));

        // from either end, the jump keeps the ticks of the question left and shows Back and Next
        for (int from : new int[] {0, 3}) {
            // Walks to question 1 or to question 4 before jumping, so the jump is tried both
            // backward and forward.
            while (!title(quiz).equals((from + 1) + "/4 : ")) {
                click(from == 0 ? quiz.backButton : quiz.nextButton);
                later();
            }
            box(quiz, 0).setChecked(true);
            // what a pick in the marks list hands on: the item's view
            quiz.marksSpinner.getOnItemSelectedListener().onItemSelected(quiz.marksSpinner,
                    quiz.marksSpinner.getAdapter().getView(1, null, quiz.marksSpinner), 1, 1);
            // Both jumps land on question 3 and keep the tick made on the question just left.
            assertEquals("3/4 : ", title(quiz));
            assertTrue(QuizActivity.questions.get(from).getAnswers().get(0).isPicked());
            assertEquals(View.VISIBLE, quiz.backButton.getVisibility());
            assertEquals(View.VISIBLE, quiz.nextButton.getVisibility());
        }

        // Marking the shown question 3 again removes it and leaves only the first item.
        shadowOf(quiz).clickMenuItem(R.id.action_mark);
        assertEquals("Mark Removed.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, quiz.marksSpinner.getCount());
    }

    @Test
    public void validatingStoresTheScoreUnlocksTheNextLevelAndOpensTheResults() throws Exception {
        // Vibration is switched on first so that validation can be seen to vibrate.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(AppPrefs.vibrateKey, true).commit();
        QuizActivity quiz = startExam(launch());
        // 3 of 4 right.
        answerAll(quiz, true, true, true, false);
        shadowOf(quiz).clickMenuItem(R.id.action_validate);
        assertEquals("Quiz Validation !", shadowOf(dialog()).getTitle().toString());
        // Negative on the validation dialog only closes it, and the exam goes on.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(quiz.isFinishing());

        shadowOf(quiz).clickMenuItem(R.id.action_validate);
        press(AlertDialog.BUTTON_POSITIVE);
        SQLiteDatabase db = new QuizDatabaseHelper(quiz).getReadableDatabase();
        // 3 of 4 gives a stored score of 75, at x 0 as the level's first run.
        assertEquals(75, ScoreStore.loadScores(db, 1L).get(0).getScore());
        assertEquals(0, ScoreStore.loadScores(db, 1L).get(0).getX());
        db.close();
        // The level keeps 3 answers and 3 points. Since 75 is at least the 61 needed, level 2
        // unlocks while level 3 stays locked.
        assertEquals(3, level(1).getNbAnswers());
        assertEquals(3, level(1).getPoints());
        assertTrue(level(2).isUnlocked());
        assertFalse(level(3).isUnlocked());
        assertEquals("Bravo! You have unlocked level \nLevel 2: Addressing", ShadowToast.getTextOfLatestToast());
        // A 500 ms vibration, because the preference set above is on.
        assertEquals(500, shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), results.getComponent().getClassName());
        // The results screen gets the raw count 3, not the percentage, and the exam screen
        // finishes.
        assertEquals(3, results.getIntExtra("key_quiz_score", -1));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void aWorseRunKeepsTheStoredBestAndABelowRequiredRunUnlocksNothing() throws Exception {
        LevelActivity levels = launch();
        QuizActivity quiz = startExam(levels);
        // 2 of 4 is 50 percent, below 61, so level 2 stays locked. finishQuiz is called directly,
        // without the validation dialog.
        answerAll(quiz, true, true, false, false);
        quiz.finishQuiz();
        assertEquals(2, level(1).getNbAnswers());
        assertFalse(level(2).isUnlocked());

        quiz = startExam(levels);
        // The second run scores 1 of 4, so the level keeps its best of 2. The run is still stored,
        // as score row 1 at x 1 with a score of 25.
        answerAll(quiz, true, false, false, false);
        quiz.finishQuiz();
        assertEquals(2, level(1).getNbAnswers());
        SQLiteDatabase db = new QuizDatabaseHelper(quiz).getReadableDatabase();
        assertEquals(1, ScoreStore.loadScores(db, 1L).get(1).getX());
        assertEquals(25, ScoreStore.loadScores(db, 1L).get(1).getScore());
        db.close();
    }

    @Test
    public void backAsksToEndTheExamAndYesStartsItAgainOnTheSameLevel() throws Exception {
        QuizActivity quiz = startExam(launch());
        // Back, like the home item below, asks before ending, and negative keeps the exam open.
        quiz.onBackPressed();
        assertEquals("End Exam !", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(quiz.isFinishing());

        shadowOf(quiz).clickMenuItem(android.R.id.home);
        // Yes finishes this screen and starts a new QuizActivity for the same level id, which
        // loads from question 1 again.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
        QuizActivity again = follow(quiz, QuizActivity.class);
        assertEquals(Long.valueOf(1), again.levelId);
        waitUntil(() -> QuizActivity.questions != null && again.questionContainer.getVisibility() == View.VISIBLE);
        assertEquals("1/4 : ", title(again));
    }

    @Test
    public void backBeforeAnythingLoadedLeavesTheScreen() {
        // Built without an intent and only created, so nothing has loaded; Back then finishes at
        // once, with no dialog.
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).create().get();
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void timeOutOffersTheCorrectionARepeatOfTheLevelOrTheEndDialog() throws Exception {
        QuizActivity quiz = startExam(launch());
        // Six minutes run the countdown to zero and bring up the Time Out dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals("00 : 00 : 00", quiz.timerItem.getTitle().toString());
        AlertDialog timeOut = dialog();
        assertEquals("Time Out", shadowOf(timeOut).getTitle().toString());
        // Its negative button opens the End Exam dialog. The Time Out dialog is then shown again
        // to try each of its other buttons.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("End Exam !", shadowOf(dialog()).getTitle().toString());
        timeOut.show();
        // Neutral starts level 1 again, and positive opens the results screen.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1L, shadowOf(quiz).getNextStartedActivity().getLongExtra("LEVEL_ID_KEY", 0));
        timeOut.show();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ResultActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableQuestionsShowTheRetryViewAndRetryLoadsAgainOnlyOnline() throws Exception {
        // Runs the retry scenario shared through AppTest, here on the exam screen.
        retryOnUnreadableQuestions(QuizActivity.class);
    }
}
