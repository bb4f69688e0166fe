/*
 * Shared helpers for Robolectric UI tests that drive the real screens. launch opens LevelActivity
 * from the launcher intent, startExam and follow move on to the activities started from it, and
 * pick, click and press act as a user would. Robolectric queues main-looper work instead of
 * running it at once, so every action is followed by idling the main looper, and loads that finish
 * off the main thread are awaited with waitUntil. The class is abstract so that only its
 * subclasses run as tests.
 */
package com.wellaren.quiz.core.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.quiz.model.Answer;
import app.quiz.model.Quiz;

import com.wellaren.quizccna.android.R;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app as a user does: from the launcher, through the taps and the intents the screens
 * start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Polls up to 200 times. Each round sleeps 20 ms of real time so that work on other threads
     * can progress, then runs 50 ms of main-looper time so that its results are delivered. That
     * bounds the wait at about 4 s real and 10 s of looper time, and the final assertion fails the
     * test if the condition never became true.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(true, done.getAsBoolean());
    }

    static void click(View view) {
        view.performClick();
        // Idling runs what the click posted, such as a dialog being shown or an activity being
        // started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted work that waits a few milliseconds run. */
    static void later() {
        // Advances the looper clock by 50 ms, which the plain idle in click does not do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Ticks the boxes of the question on screen: its right answers, or its wrong ones. */
    static void pick(List<Quiz> questions, int index, LinearLayout choices, boolean right) {
        List<Answer> answers = questions.get(index).getAnswers();
        // Child i of the choices layout is answer i, and its first child is that answer's box. A
        // box is ticked when the answer's correctness equals right, so true ticks exactly the
        // correct answers and false ticks exactly the wrong ones, clearing every other box.
        for (int i = 0; i < answers.size(); i++) {
            ((CheckBox) ((LinearLayout) choices.getChildAt(i)).getChildAt(0)).setChecked(answers.get(i).isCorrect() == right);
        }
    }

    /** The launcher as the launcher starts it, once its level list shows. */
    static LevelActivity launch() throws InterruptedException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the launcher entry is not the level screen.
        assertEquals(LevelActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the level load begins here.
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView1);
        // Rows appear only after the levels have loaded, so this waits for the first one.
        waitUntil(() -> list.getChildCount() > 0);
        return activity;
    }

    /** The row of the level list at this position. */
    static View row(LevelActivity activity, int position) {
        // getChildAt counts the row views on screen, so positions start at the first row shown.
        return ((ListView) activity.findViewById(R.id.listView1)).getChildAt(position);
    }

    /** Starts the activity that the last one asked for, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the next intent the activity started and checks its target before building the
        // activity from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static AlertDialog dialog() {
        // The latest alert dialog, which may already have been dismissed.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int button) {
        // The button is looked up on the latest dialog at the moment of the press.
        click(dialog().getButton(button));
    }

    /** Start, then OK in the required-score dialog, on the first level: the exam, loaded. */
    static QuizActivity startExam(LevelActivity levels) throws InterruptedException {
        click(row(levels, 0).findViewById(R.id.btn_start));
        press(AlertDialog.BUTTON_NEUTRAL);
        QuizActivity quiz = follow(levels, QuizActivity.class);
        // questions is static on QuizActivity, so both the shown view and the loaded list are
        // checked before either is used.
        waitUntil(() -> quiz.questionContainer.getVisibility() == View.VISIBLE && QuizActivity.questions != null);
        return quiz;
    }

    /**
     * A level whose questions can't be read shows the retry view instead of a question; Retry
     * loads again when online, and only then.
     */
    static void retryOnUnreadableQuestions(Class<? extends Activity> type) throws InterruptedException {
        // Level id 9 is one whose questions fail to load, so the screen ends on the retry view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("LEVEL_ID_KEY", 9L);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View retry = activity.findViewById(R.id.layout_retry);
        View loading = activity.findViewById(R.id.ProgressBar01);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        // While the retry view shows, the question area is hidden but still laid out.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.scrollView1).getVisibility());

        activity.findViewById(R.id.btn_retry).performClick();
        // Checked straight after the click, with no idling, so the spinner shows and the retry
        // view is gone before the reload fails.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
        // The reload fails as before and brings the retry view back.
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);

        // Clearing the active network makes the connectivity check fail, so the next click skips
        // loading and only shows the retry view again.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
    }
}
