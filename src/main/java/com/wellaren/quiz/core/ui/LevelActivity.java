/*
 * Level list screen for the configured exam. On creation it opens one writable database and makes
 * sure a quiz row exists for the exam. On each resume it reads the stored levels. When none are
 * stored, a background task fetches them into the shared levels list and then shows either the
 * list or a retry view. The options menu opens a line chart of per-level scores or a settings
 * dialog.
 */
package com.wellaren.quiz.core.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.quiz.core.domain.entity.LevelDB;
import com.wellaren.quiz.core.domain.entity.QuizDB;
import com.wellaren.quiz.core.domain.entity.ScoreDB;
import com.wellaren.quiz.core.ui.chart.ChartData;
import com.wellaren.quiz.core.ui.chart.LineChartBuilder;
import com.wellaren.quizccna.android.R;

import app.quiz.common.lib.db.local.QuizDatabaseHelper;
import app.db.writer.LevelStore;
import app.db.writer.QuizStore;
import app.db.writer.ScoreStore;
import app.quiz.loader.QuizLoader;
import app.quiz.model.Level;
import app.util.AppPrefs;
import app.util.LevelStyles;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.json.JSONException;

public class LevelActivity extends BaseActivity {


    /**
     * Kept so onResume can skip reloading while a fetch runs and onDestroy can cancel it.
     */
    AsyncTask<String, Void, String> loadTask;
    String currentExamName;
    private ListView listView;
    private ProgressBar progressBar;
    private View retryLayout;
    private View retryButton;
    private LevelAdapter adapter;
    private SQLiteDatabase database;
    /**
     * onResume replaces this list with the stored levels, while the background task appends
     * fetched levels to it from its worker thread.
     */
    private List<LevelDB> levels = new ArrayList<>();
    private QuizDatabaseHelper dbHelper;

    private void showList() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts in the loading state: the list is invisible but laid out, the progress bar shows and
     * retry is hidden. The pro button is always hidden, and the avis view is hidden when AppPrefs
     * reports its key enabled.
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.listView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        retryLayout = findViewById(R.id.layout_retry);
        retryButton = findViewById(R.id.btn_retry);

        listView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);

        findViewById(R.id.btn_pro).setVisibility(View.GONE);

        retryButton.setOnClickListener(new LevelRetryClickListener(this));

        View avisView = findViewById(R.id.avis);
        if (AppPrefs.isPrefEnabled(getActivityContext(), AppPrefs.avisKey))
            avisView.setVisibility(View.GONE);
    }

    /**
     * Failure state for the level fetch; the list is made invisible rather than gone.
     */
    final void showRetry() {
        retryLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.INVISIBLE);
    }

    /**
     * Leaves the list untouched; coming from the retry state it is already invisible.
     */
    final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    /**
     * Builds one chart series per unlocked level, holding that level's stored scores as x/y
     * points, and opens the chart screen.
     */
    protected void showStatistics() {
        List<LevelDB> mLevels = LevelStore.loadLevels(database,
                getString(R.string.EXAM));
        // With no stored levels, only a toast is shown and no chart opens.
        if (mLevels == null || mLevels.isEmpty()) {
            Toast.makeText(
                    this,
                    R.string.you_seem_to_be_excited_but_there_are_no_statistics_yet_please_pass_tests,
                    Toast.LENGTH_LONG).show();
            return;
        }
        // Removing in place shifts later items down, so the index steps back to recheck the same
        // slot. For example, with [A locked, B], A is removed at 0, i goes to -1 and then back to
        // 0, and B is checked.
        for (int i = 0; i < mLevels.size(); i++) {
            LevelDB level = mLevels.get(i);
            if (!level.isUnlocked()) {
                mLevels.remove(level);
                i--;
            }
        }

        ChartData data = new ChartData();
        String[] seriesNames = new String[mLevels.size()];
        List<double[]> xValues = new ArrayList<double[]>();
        List<double[]> yValues = new ArrayList<double[]>();
        int[] colors = new int[mLevels.size()];
        PointStyle[] styles = new PointStyle[mLevels.size()];

        // counter is the series index shared by the name, colour and style arrays, which were
        // sized after filtering, so every slot is filled.
        int counter = 0;
        for (LevelDB level : mLevels) {
            seriesNames[counter] = level.getLevelName();
            List<ScoreDB> levelStats = ScoreStore.loadScores(database,
                    level.getLevelId());
            double[] x = new double[levelStats.size()];
            double[] y = new double[levelStats.size()];
            // Both point arrays have exactly one slot per score, filled in the order the scores
            // were loaded.
            int within = 0;
            for (ScoreDB score : levelStats) {
                x[within] = score.getX();
                y[within] = score.getScore();
                within++;
            }
            xValues.add(x);
            yValues.add(y);

            // levels beyond the predefined styles reuse the last one
            colors[counter] = LevelStyles.levelColors[counter < LevelStyles.levelColors.length ? counter
                    : LevelStyles.levelColors.length - 1];
            // Example: with three predefined entries, series 0 to 2 take their own entry and
            // series 3 and 4 both reuse entry 2; colours and styles are clamped separately.
            styles[counter] = LevelStyles.pointStyles[counter < LevelStyles.pointStyles.length ? counter
                    : LevelStyles.pointStyles.length - 1];

            counter++;
        }
        data.setPointStyles(styles);
        data.setColors(colors);
        data.setSeriesNames(seriesNames);
        data.setXValues(xValues);
        data.setYValues(yValues);
        data.setChartTitle(getString(R.string.exam_statistics));
        data.setXTitle(getString(R.string.x_axis_party));
        data.setYTitle(getString(R.string.y_axis_score));
        startActivity(new LineChartBuilder()
                .createLineChartIntent(this, data));
    }

    /**
     * The database opened here is reused by onResume, the load task and the statistics until
     * onDestroy closes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_layout);
        initViews();
        currentExamName = getResources().getString(R.string.EXAM);
        dbHelper = new QuizDatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        loadQuizDb(database);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.level, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The helper and database are closed first, then any running fetch is cancelled with
        // interruption.
        dbHelper.close();
        database.close();
        if (loadTask != null)
            loadTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_stats:
                showStatistics();
                break;
            case R.id.action_manage:
                // Settings dialog: the score label starts at 5 and follows the seek bar through
                // SeekBarPercentListener. Save goes to EmptyDialogClickListener, and Cancel just
                // closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.settings));
                View view = getLayoutInflater().inflate(R.layout.manage_layout,
                        null);
                builder.setView(view);

                Switch vibrate = (Switch) view.findViewById(R.id.vibrate);
                Switch sound = (Switch) view.findViewById(R.id.sound);
                TextView txtScore = (TextView) view.findViewById(R.id.txt_score);
                SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar1);
                txtScore.setText("5");
                seekBar.setOnSeekBarChangeListener(new SeekBarPercentListener(this, txtScore));

                builder.setPositiveButton(getString(R.string.save),
                        new EmptyDialogClickListener(this));
                builder.setNegativeButton(getString(R.string.cancel), null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Levels are re-read on every resume, so changes made while this screen was away are
        // shown; a load still running fills and shows the list itself.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // A null or empty result counts as nothing stored and leads to a fetch.
        levels = LevelStore.loadLevels(database, currentExamName);
        if (levels == null || levels.isEmpty()) {
            showLoading();
            loadTask = new LoadLevelsTask().execute(currentExamName);
        } else {
            adapter = new LevelAdapter(this, 0, levels);
            listView.setAdapter(adapter);
            showList();
        }
    }

    /**
     * Loads the levels for the exam name passed to execute through QuizLoader, which is given the
     * activity's database. A null result string means success.
     */
    class LoadLevelsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                List<Level> levels = QuizLoader.loadLevels(
                        getApplicationContext(), params[0], database);
                // Each Level is wrapped in a LevelDB and appended to the activity's list, which
                // onPostExecute then hands to the adapter.
                for (Level level : levels) {
                    LevelDB ldb = new LevelDB(level);
                    LevelActivity.this.levels.add(ldb);
                }
            }catch (JSONException e){
                Log.e("TAG", "", e);
                // A JSON failure returns ERROR_NETWORK, which leads to the retry view.
                return "ERROR_NETWORK";
            }

            return null;
        }


        @Override
        protected void onPostExecute(String str) {
            // showList runs first to hide the progress bar; showRetry then makes the list
            // invisible again and shows the retry layout.
            if (str != null && str.equals("ERROR_NETWORK")) {
                showList();
                showRetry();
                return;
            }
            adapter = new LevelAdapter(LevelActivity.this, 0, levels);
            listView.setAdapter(adapter);
            showList();
        }
    }

    public Context getActivityContext() {
        return this;
    }


    /**
     * Uses the static examName set in BaseActivity.onCreate, so it must run after super.onCreate.
     * When no quiz is found, it inserts one with id 0. The returned value is the earlier lookup,
     * so it is null right after an insert.
     */
    private QuizDB loadQuizDb(SQLiteDatabase database) {
        QuizDB quiz = QuizStore.findQuiz(database, examName);
        if (quiz == null) {
            QuizStore.insertQuiz(database, new QuizDB(0l, examName));
        }
        return quiz;
    }

}
