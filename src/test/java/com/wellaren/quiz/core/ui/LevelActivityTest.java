/*
 * UI tests of the level screen and of the app class, each starting from launch and checking what a
 * user sees: the rows and their progress, locked rows, the start dialog and its skip box, the
 * statistics chart, the settings dialog and the note button. Several tests write to the level or
 * table_score tables through the stores between launches, because the screen reads its rows back
 * from that database.
 */
package com.wellaren.quiz.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import app.db.writer.LevelStore;
import app.db.writer.ScoreStore;
import app.quiz.common.lib.db.local.QuizDatabaseHelper;

import com.wellaren.quiz.core.domain.entity.LevelDB;
import com.wellaren.quiz.core.domain.entity.ScoreDB;
import com.wellaren.quizccna.android.R;

import java.io.File;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalActivity;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LevelActivityTest extends AppTest {

    /**
     * Reads the text of a row's TextView by id, and throws if that view is not in the row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherListsTheThreeLevelsWithOnlyTheFirstUnlocked() throws Exception {
        LevelActivity levels = launch();
        // Three rows. Locked rows are laid out without a start button, so findViewById returns
        // null rather than a hidden view.
        assertEquals(3, ((android.widget.ListView) levels.findViewById(R.id.listView1)).getChildCount());
        assertEquals("Level 1: Basics", text(row(levels, 0), R.id.level));
        assertEquals("0/4", text(row(levels, 0), R.id.answers));
        assertEquals("0%", text(row(levels, 0), R.id.percent));
        assertEquals("Level 2: Addressing", text(row(levels, 1), R.id.level));
        assertNull(row(levels, 1).findViewById(R.id.btn_start));
        assertEquals("Level 3: Routing", text(row(levels, 2), R.id.level));
        assertNull(row(levels, 2).findViewById(R.id.btn_start));
    }

    @Test
    public void laterStartReadsTheLevelsAndTheirProgressBackFromTheDatabase() throws Exception {
        // The first launch stores the levels, so level 1 can be loaded and edited before the
        // second launch reads it back.
        launch();
        SQLiteDatabase db = new QuizDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        LevelDB level = LevelStore.loadLevel(db, 1L);
        level.setNbAnswers(3);
        LevelStore.updateLevel(db, level);
        db.close();

        LevelActivity levels = launch();
        // 3 of 4 answers shows as 3/4 and as 75 percent, since 3 × 100 / 4 = 75, and the row's
        // progress bar holds the same 75.
        assertEquals("3/4", text(row(levels, 0), R.id.answers));
        assertEquals("75%", text(row(levels, 0), R.id.percent));
        assertEquals(75, ((android.widget.ProgressBar) row(levels, 0).findViewById(R.id.progressBar1)).getProgress());
    }

    @Test
    public void applicationClearsTheCacheOnlyWhenOnline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "cached");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        ((AppContext) app).onCreate();
        // Calling AppContext.onCreate by hand runs the cleanup without restarting the app. Online,
        // which is Robolectric's default, the cache content is deleted.
        assertFalse(cached.exists());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The directory is made again in case the cleanup removed it along with its content.
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        ((AppContext) app).onCreate();
        // Offline, the same call leaves the file in place.
        assertTrue(cached.exists());
    }

    @Test
    public void lockedRowTellsToPassThePreviousQuiz() throws Exception {
        LevelActivity levels = launch();
        // Locked level 2 has no start button, so the tap goes to the whole row and only gives the
        // toast.
        click(row(levels, 1));
        assertEquals("Pass the previous quiz to unlock this one!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startAsksForTheRequiredScoreThenOpensTheExamAndTheTickedBoxSkipsTheDialog() throws Exception {
        LevelActivity levels = launch();
        click(row(levels, 0).findViewById(R.id.btn_start));
        AlertDialog dialog = dialog();
        // 61 is the percentage of right answers needed to unlock level 2; QuizActivityTest shows
        // 75 unlocking it and 50 not.
        assertEquals("Get 61% to unlock the next level", shadowOf(dialog).getTitle().toString());
        ((CheckBox) dialog.findViewById(R.id.checkBox1)).setChecked(true);
        // Ticking the box before OK closes the dialog and starts QuizActivity with level id 1.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        Intent exam = shadowOf(levels).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(1L, exam.getLongExtra("LEVEL_ID_KEY", 0));

        // With the box ticked, a second Start creates no new dialog, so the latest dialog is still
        // the first one, and the exam opens straight away.
        click(row(levels, 0).findViewById(R.id.btn_start));
        assertEquals(dialog, dialog());
        assertEquals(QuizActivity.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statisticsChartHasOneSeriesForEachUnlockedLevel() throws Exception {
        LevelActivity levels = launch();
        SQLiteDatabase db = new QuizDatabaseHelper(levels).getWritableDatabase();
        // Two score rows for level 1: run 0 scored 40 and run 1 scored 80.
        int[][] points = {{0, 40}, {1, 80}};
        for (int[] point : points) {
            ScoreDB score = new ScoreDB();
            score.setLevelId(1L);
            score.setX(point[0]);
            score.setScore(point[1]);
            ScoreStore.insertScore(db, score);
        }
        db.close();

        // The menu item builds the chart intent, and its dataset and renderer travel as
        // serializable extras.
        shadowOf(levels).clickMenuItem(R.id.action_stats);
        Intent chart = shadowOf(levels).getNextStartedActivity();
        assertEquals(GraphicalActivity.class.getName(), chart.getComponent().getClassName());
        XYMultipleSeriesDataset dataset = (XYMultipleSeriesDataset) chart.getSerializableExtra(ChartFactory.DATASET);
        XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) chart.getSerializableExtra(ChartFactory.RENDERER);
        // Only level 1 is unlocked, so there is one series, named after that level, holding the
        // two points; the second point is (1, 80).
        assertEquals(1, dataset.getSeriesCount());
        assertEquals("Level 1: Basics", dataset.getSeriesAt(0).getTitle());
        assertEquals(2, dataset.getSeriesAt(0).getItemCount());
        assertEquals(1.0, dataset.getSeriesAt(0).getX(1), 0);
        assertEquals(80.0, dataset.getSeriesAt(0).getY(1), 0);
        // The first series is drawn in rgb(255, 0, 255) with circle points.
        assertEquals(android.graphics.Color.rgb(255, 0, 255), renderer.getSeriesRendererAt(0).getColor());
        assertEquals(PointStyle.CIRCLE, renderer.getSeriesRendererAt(0).getPointStyle());
        assertEquals("Exam statistics", renderer.getChartTitle());
    }

    @Test
    public void statisticsWithNoLevelsStoredTellsThereAreNoneYet() throws Exception {
        LevelActivity levels = launch();
        SQLiteDatabase db = new QuizDatabaseHelper(levels).getWritableDatabase();
        // With every level row deleted, the statistics item starts nothing and shows the
        // no-statistics toast instead.
        db.delete("level", null, null);
        db.close();
        shadowOf(levels).clickMenuItem(R.id.action_stats);
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertEquals(levels.getString(R.string.you_seem_to_be_excited_but_there_are_no_statistics_yet_please_pass_tests),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSeekBarShowsPercentsInStepsOfFiveAndTheButtonsClose() throws Exception {
        LevelActivity levels = launch();
        shadowOf(levels).clickMenuItem(R.id.action_manage);
        AlertDialog dialog = dialog();
        assertEquals("Settings", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.findViewById(R.id.vibrate) != null && dialog.findViewById(R.id.sound) != null);
        TextView label = dialog.findViewById(R.id.txt_score);
        assertEquals("5", label.getText().toString());
        ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(3);
        // The label follows the seek bar: at progress 3 it reads 20.
        assertEquals("20", label.getText().toString());
        // Positive and then negative both close the dialog. The second run opens a new dialog,
        // which is checked through the latest dialog.
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        shadowOf(levels).clickMenuItem(R.id.action_manage);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void noteButtonShowsOnlyWhenTheNoteExistsAndOpensItInAPdfViewer() throws Exception {
        LevelActivity levels = launch();
        // Without the note file the button is gone, not just hidden.
        assertEquals(View.GONE, row(levels, 0).findViewById(R.id.btn_note).getVisibility());

        // The file is created where the first level's note is looked up. The second launch must
        // come after the file exists, because the button's visibility is set when the rows are
        // built.
        File note = new File(Environment.getExternalStorageDirectory() + "/SCJP/.pdf");
        assertTrue(note.getParentFile().mkdirs() && note.createNewFile());
        levels = launch();
        View button = row(levels, 0).findViewById(R.id.btn_note);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        // The tap asks for any viewer of PDFs for that file URI rather than naming an app.
        Intent viewer = shadowOf(levels).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(note), viewer.getData());
        assertEquals("application/pdf", viewer.getType());
    }
}
