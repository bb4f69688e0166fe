/*
 * Robolectric tests of the results screen reached at the end of an exam on the first level.
 * results() drives a QuizActivity through its picks and the validation dialog, then follows it to
 * the ResultActivity that it starts. The tests read the score header, step through the
 * per-question review, toggle the shown answer and the collapsed score bars, and check the
 * clipboard, the Up and Back navigation and the rating dialog. The expected texts come from the
 * static QuizActivity.questions list, which the exam filled. The rating tests depend on the
 * "launch_count" value that AppRater keeps in the "apprater" shared preferences across results.
 */
package com.wellaren.quiz.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.quiz.model.Quiz;
import app.util.AppRater;

import com.wellaren.quizccna.android.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ResultActivityTest extends AppTest {

    /** An exam on the first level, its questions picked right or wrong in order, then validated. */
    static ResultActivity results(boolean... right) throws Exception {
        // Each flag in right sets one question in order, so the callers pass four flags for the
        // four questions of level 1.
        QuizActivity quiz = startExam(launch());
        QuizActivityTest.answerAll(quiz, right);
        // Validating only opens a confirmation dialog, and ResultActivity starts only after the
        // positive button is pressed, so follow() must come last.
        shadowOf(quiz).clickMenuItem(R.id.action_validate);
        press(AlertDialog.BUTTON_POSITIVE);
        return follow(quiz, ResultActivity.class);
    }

    static String text(ResultActivity result, int id) {
        // The cast throws ClassCastException if id names a view that is not a TextView.
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    static int icon(ImageView view) {
        // Robolectric's shadow keeps the resource id that the drawable was built from, so the
        // result compares directly with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scoreShowsThePercentAndPassedInGreenUnderTheLevelsName() throws Exception {
        // Three of four right gives 3 × 100 / 4 = 75%. That passes here, while 50% fails in the
        // next test, so the pass mark lies above 50 and at most 75.
        ResultActivity result = results(true, true, true, false);
        assertEquals("75%", text(result, R.id.score));
        // The progress bar holds the same percent as the text, not a count of answers.
        assertEquals(75, ((ProgressBar) result.findViewById(R.id.score_progressBar)).getProgress());
        assertEquals("Passed", text(result, R.id.txt_result));
        assertEquals(result.getResources().getColor(R.color.holo_green_dark),
                ((TextView) result.findViewById(R.id.txt_result)).getCurrentTextColor());
        assertEquals("Level 1: Basics", result.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void belowTheRequiredPercentTheScoreShowsFailedInRed() throws Exception {
        ResultActivity result = results(true, true, false, false);
        assertEquals("50%", text(result, R.id.score));
        assertEquals("Failed", text(result, R.id.txt_result));
        assertEquals(result.getResources().getColor(R.color.holo_red_light),
                ((TextView) result.findViewById(R.id.txt_result)).getCurrentTextColor());
    }

    @Test
    public void reviewShowsEachQuestionRightOrWrongWithThePickIconsAndMovesThroughAll() throws Exception {
        ResultActivity result = results(true, false, true, true);
        List<Quiz> questions = QuizActivity.questions;
        LinearLayout choices = result.findViewById(R.id.choices);
        View back = result.findViewById(R.id.back);
        View next = result.findViewById(R.id.next);
        assertEquals("Correct !", text(result, R.id.txt_answer));
        assertEquals(R.drawable.choice_true, icon(result.findViewById(R.id.img_answer)));
        // The review opens on question 1 of 4, and this first question was answered right.
        assertEquals("1/4 : ", text(result, R.id.titleQuestion));
        assertEquals(questions.get(0).getQuestion(), text(result, R.id.question));
        // On the first question Back is INVISIBLE, not GONE, so the layout keeps its place.
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, result.scoreBars.getVisibility());

        click(next);
        // Moving off the first question hides the score bars.
        assertEquals(View.GONE, result.scoreBars.getVisibility());
        assertEquals("Wrong !", text(result, R.id.txt_answer));
        assertEquals(R.drawable.choice_false, icon(result.findViewById(R.id.img_answer)));
        for (int i = 0; i < questions.get(1).getAnswers().size(); i++) {
            // Each choice holds an inner row whose child 0 is the pick icon and child 1 is the
            // answer text.
            LinearLayout row = (LinearLayout) ((LinearLayout) choices.getChildAt(i)).getChildAt(0);
            assertEquals(questions.get(1).getAnswers().get(i).getText(), ((TextView) row.getChildAt(1)).getText().toString());
            // every wrong answer was picked, no right one
            boolean correct = questions.get(1).getAnswers().get(i).isCorrect();
            // A right answer left unpicked shows choice_none, and a picked wrong one shows
            // choice_false.
            assertEquals(correct ? R.drawable.choice_none : R.drawable.choice_false, icon((ImageView) row.getChildAt(0)));
        }
        click(next);
        click(next);
        assertEquals("4/4 : ", text(result, R.id.titleQuestion));
        // On 4/4, Next turns INVISIBLE in the same way that Back does on 1/4.
        assertEquals(View.INVISIBLE, next.getVisibility());
        // Three steps back from 4/4 return to 1/4.
        for (int i = 0; i < 3; i++) {
            click(back);
        }
        assertEquals(View.INVISIBLE, back.getVisibility());
        LinearLayout row = (LinearLayout) ((LinearLayout) choices.getChildAt(0)).getChildAt(0);
        boolean correct = questions.get(0).getAnswers().get(0).isCorrect();
        // Question 1 was answered right, so its first answer shows choice_true if it is a right
        // one, or choice_none if it is a wrong one left unpicked.
        assertEquals(correct ? R.drawable.choice_true : R.drawable.choice_none, icon((ImageView) row.getChildAt(0)));
    }

    @Test
    public void showAnswerColoursTheRightAnswersAndShowsTheExplanationAndHideClearsThem() throws Exception {
        ResultActivity result = results(false, false, false, false);
        // The action-bar item is looked up as a view, so the test waits until the menu has been
        // laid out.
        waitUntil(() -> result.findViewById(R.id.action_show_answer) != null);
        List<Quiz> questions = QuizActivity.questions;
        LinearLayout choices = result.findViewById(R.id.choices);
        int green = result.getResources().getColor(R.color.holo_green_light);
        click(result.findViewById(R.id.action_show_answer));
        for (int i = 0; i < questions.get(0).getAnswers().size(); i++) {
            View row = ((LinearLayout) choices.getChildAt(i)).getChildAt(0);
            // A row with no background counts as not coloured, so only the right answers may carry
            // the green ColorDrawable.
            boolean coloured = row.getBackground() != null && ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor() == green;
            assertEquals(questions.get(0).getAnswers().get(i).isCorrect(), coloured);
        }
        assertEquals(View.VISIBLE, result.explanation.getVisibility());
        assertEquals(questions.get(0).getExplanation(), result.explanation.getText().toString());

        click(result.findViewById(R.id.action_show_answer));
        assertEquals(View.GONE, result.explanation.getVisibility());
        View first = ((LinearLayout) choices.getChildAt(0)).getChildAt(0);
        // Hiding sets the colour to 0 and keeps the ColorDrawable; a null background would make
        // this cast throw.
        assertEquals(0, ((android.graphics.drawable.ColorDrawable) first.getBackground()).getColor());

        // a question with no explanation shows none, not the one before it
        questions.get(1).setExplanation("");
        click(result.findViewById(R.id.next));
        click(result.findViewById(R.id.action_show_answer));
        // With the explanation set to "", the view still shows, but empty.
        assertEquals(View.VISIBLE, result.explanation.getVisibility());
        assertEquals("", result.explanation.getText().toString());
    }

    @Test
    public void scoreCollapseIconCollapsesShownBarsAndExpandsCollapsedOnes() throws Exception {
        ResultActivity result = results(true, true, true, true);
        ImageView collapse = result.findViewById(R.id.score_collapse);
        // Each click toggles the bars and swaps the icon between expand and collapse.
        click(collapse);
        assertEquals(View.GONE, result.scoreBars.getVisibility());
        assertEquals(R.drawable.ic_navigation_expand, icon(collapse));
        click(collapse);
        assertEquals(View.VISIBLE, result.scoreBars.getVisibility());
        assertEquals(R.drawable.ic_navigation_collapse, icon(collapse));
        // Next hides the bars, as the review test shows, and the icon click then brings them back
        // from that state.
        click(result.findViewById(R.id.next));
        click(collapse);
        assertEquals(View.VISIBLE, result.scoreBars.getVisibility());
    }

    @Test
    public void copyScorePutsThePercentShownOnTheClipboard() throws Exception {
        ResultActivity result = results(true, true, true, false);
        // The third child of the score bars is the control that copies the score.
        click(((LinearLayout) result.scoreBars).getChildAt(2));
        String copied = ((ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // Only the prefix is fixed; the text after "-- " is not checked.
        assertTrue(copied, copied.startsWith("My Score in Networking quiz is 75% -- "));
    }

    @Test
    public void upAndBackReturnToTheLevelListWithTheNewProgress() throws Exception {
        ResultActivity result = results(true, true, true, false);
        shadowOf(result).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(result).getNextStartedActivity();
        // The mask tests CLEAR_TOP alone, so other flags on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        result.onBackPressed();
        assertTrue(result.isFinishing());
        LevelActivity levels = follow(result, LevelActivity.class);
        waitUntil(() -> row(levels, 0) != null);
        // Level 1 now lists the 3/4 from this exam, and the btn_start on row 1 shows that 75%
        // unlocked level 2.
        assertEquals("3/4", LevelActivityTest.text(row(levels, 0), R.id.answers));
        assertNotNull(row(levels, 1).findViewById(R.id.btn_start));
    }

    @Test
    public void ratingShowsOnResultsAndFeedbackAndRateOpensTheStorePage() throws Exception {
        ResultActivity result = results(true, true, true, false);
        AlertDialog rate = dialog();
        assertEquals("Rate Exam Practice !!", shadowOf(rate).getTitle().toString());
        // The first results screen counted one launch and showed the rating dialog at once.
        assertEquals(1, result.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
        press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(rate.isShowing());

        shadowOf(result).clickMenuItem(R.id.action_feedback);
        assertEquals("Rate Exam Practice !!", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        // "No, thanks" is kept: later results neither count the launch nor ask again
        AlertDialog refused = dialog();
        // The count stays at 1 after "No, thanks", and the dialog on top is still the refused one.
        AppRater.trackLaunch(result);
        assertEquals(1, result.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
        assertEquals(refused, dialog());

        shadowOf(result).clickMenuItem(R.id.action_feedback);
        press(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens an ACTION_VIEW on the app's store page, keyed by its package name.
        assertEquals(Uri.parse("market://details?id=com.wellaren.quizccna.android"), store.getData());
    }

    @Test
    public void ratingStopsShowingAfterTheTwentiethLaunch() throws Exception {
        // commit() writes synchronously, so the seeded count is in place before the exam starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
                .putLong("launch_count", 20).commit();
        ResultActivity result = results(true, true, true, false);
        // The launch is still counted, 20 + 1 = 21, but the dialog on top is still the exam's
        // validation dialog, so no rating dialog opened.
        assertEquals(21, result.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
        assertEquals("Quiz Validation !", shadowOf(dialog()).getTitle().toString());
    }
}
