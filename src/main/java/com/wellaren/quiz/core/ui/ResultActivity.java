/*
 * Shows a finished quiz's result: the score as a percentage against a pass threshold, then a walk
 * through each question with the user's picks marked. The question list comes through the static
 * setQuestions before the activity starts, and the score and level id come from intent extras.
 * showQuestion rebuilds the answer rows and exhibit images for the current index, and back/next
 * buttons move that index. The menu's show-answer item toggles between revealAnswer, which
 * highlights the correct rows, and resetAnswerView. Interstitial ads load on each reveal and show
 * on every second one.
 */
package com.wellaren.quiz.core.ui;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.wellaren.quiz.core.domain.entity.LevelDB;
import com.wellaren.quizccna.android.R;
import app.quiz.common.lib.db.local.QuizDatabaseHelper;
import app.db.writer.LevelStore;
import app.quiz.model.Answer;
import app.quiz.model.Exhibit;
import app.quiz.model.Quiz;
import app.util.AppRater;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and must be set through setQuestions before
     * onCreate runs, which divides by its size.
     */
    private static List<Quiz> questions;
    /**
     * Holds one row per answer, in the same order as the current question's answer list, so
     * revealAnswer can pair them by index.
     */
    private List<View> choiceViews = new ArrayList<View>();
    protected TextView explanation;
    protected View explanationTitle;
    private LinearLayout choices;
    private View backButton;
    private View nextButton;
    private TextView titleQuestion;
    private TextView questionText;
    private TextView scoreText;
    private ImageView answerImage;
    private TextView answerText;
    View scoreBars;
    private ImageView scoreCollapse;
    private LinearLayout exhibitsLayout;
    private LinearLayout exhibitsContainer;
    private QuizDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private LevelDB level;
    private Long levelId;
    ScrollView scrollView;

    private int correctCount = 0;

    /**
     * Position of the shown question in questions, kept between 0 and size-1 by onBack and onNext.
     */
    private int index;
    boolean feedbackSent;
    /**
     * Read once when the instance is built, so a later change to examName does not reach it.
     */
    private String quizName = examName;

    boolean answerShown;
    private MenuItem showAnswerItem;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    /**
     * Starts at 1, so the first reveal skips the ad and the second shows it, as long as one is
     * loaded.
     */
    int adCounter = 1;

    /**
     * Needs showAnswerItem, so it only works once the options menu has been inflated.
     */
    private void resetAnswerView() {
        showAnswerItem.setIcon(R.drawable.ic_menu_show_answer);
        showAnswerItem.setTitle("Show Answer");
        for (int i = 0; i < choiceViews.size(); i++) {
            choiceViews.get(i).setBackgroundColor(
                    getResources().getColor(android.R.color.transparent));
        }
        explanation.setVisibility(View.GONE);
        findViewById(R.id.Linear_explanation).setVisibility(View.GONE);
        explanationTitle.setVisibility(View.GONE);
    }

    private void loadInterstitialAd() {
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The null check is needed because onCreate calls this before onCreateOptionsMenu has set
     * showAnswerItem.
     */
    private void showQuestion() {
        if (showAnswerItem != null) {
            answerShown = false;
            resetAnswerView();
        }
        //check if question is correct and show it
        Quiz question = questions.get(index);
        final List<Answer> answers = questions.get(index).getAnswers();
        if (question.isCorrect()) {
            answerImage.setImageResource(R.drawable.choice_true);
            answerText.setText("Correct !");
        } else {
            answerImage.setImageResource(R.drawable.choice_false);
            answerText.setText("Wrong !");
        }
        scrollView.fullScroll(View.FOCUS_UP);

        choices.removeAllViews();

        questionText.setText(question.getQuestion());
        // For example, index 0 of 10 questions shows "1/10 : ".
        titleQuestion.setText(index + 1 + "/" + questions.size() + " : ");
        exhibitsContainer.setVisibility(View.GONE);
        exhibitsLayout.setVisibility(View.GONE);
        exhibitsLayout.removeAllViews();
        int i = 0;
        for (Exhibit exhibit : question.getExhibits()) {
            // Exhibit images are read from the cache directory as <examName>/<questionId>_<i>. For
            // example, the second exhibit of question 12 is "12_1".
            File rootExibitFolder = new File(this.getCacheDir() + "/"
                    + BaseActivity.examName);
            File exhibitPath = new File(
                    rootExibitFolder.getAbsolutePath() + "/" + question.getId()
                            + "_" + i++);
            // i is already advanced, so a missing file keeps the numbering of later exhibits, and
            // the containers only become visible if at least one file exists.
            if (exhibitPath.exists()) {
                ImageView imageView = new ImageView(this);
                imageView.setImageBitmap(BitmapFactory.decodeFile(exhibitPath
                        .getPath()));
                exhibitsLayout.addView(imageView);
                exhibitsLayout.setVisibility(View.VISIBLE);
                exhibitsContainer.setVisibility(View.VISIBLE);
            }
        }
        // A null explanation or one of five characters or fewer leaves the view empty.
        if (question.getExplanation() != null && question.getExplanation().length() > 5) {
            explanation.setText(question.getExplanation());
        } else {
            explanation.setText("");
        }
        explanation.setVisibility(View.GONE);
        explanationTitle.setVisibility(View.GONE);
        if (choiceViews != null)
            choiceViews.clear();
        else
            choiceViews = new ArrayList<View>();
        // This loop variable hides the index field, so inside it index is the answer's position,
        // not the question's.
        for (int index = 0; index < answers.size(); index++) {

            Answer choice = answers.get(index);

            LinearLayout solidCol = new LinearLayout(this);
            solidCol.setOrientation(LinearLayout.VERTICAL);
            LinearLayout row = new LinearLayout(this);
            TextView line = new TextView(this);
            solidCol.addView(row);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView answerImage = new ImageView(this);
            final TextView answerText = new TextView(this);
            answerText.setText(choice.getText());
            // The converted value is cast to int, so any fraction is dropped.
            int padding = (int) AppUtils.pxToDp(20, this);
            answerText.setPadding(answerText.getPaddingLeft(), padding, 0,
                    padding);
            answerText.setTextAppearance(this,
                    android.R.style.TextAppearance_DeviceDefault_Small);
            row.addView(answerImage);
            row.addView(answerText);

            // Adds a black one-pixel divider below each answer except the last.
            if (index != answers.size() - 1) {
                solidCol.addView(line);
                line.setBackgroundColor(Color.BLACK);
                // The params object comes from adding line to solidCol above, and changing it in
                // place sets the divider's width and height.
                LayoutParams params = line.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = 1;
            }

            choiceViews.add(row);
            choices.addView(solidCol);

            // Picked and correct shows the true mark, picked and wrong shows the false mark, and
            // an unpicked answer shows the neutral mark whether or not it is correct.
            if (choice.isPicked() && choice.isCorrect()) {
                answerImage.setImageResource(R.drawable.choice_true);
            } else if (choice.isPicked() && !choice.isCorrect()) {
                answerImage.setImageResource(R.drawable.choice_false);
            } else {
                answerImage.setImageResource(R.drawable.choice_none);
            }
        }
    }

    private void reportQuestion() {
    }

    /**
     * Only reached from the menu, after onCreate has created interstitialAd.
     */
    private void revealAnswer() {
        if (adCounter % 2 == 0 && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        adCounter++;
        // Starts loading the next ad on every reveal, so one may be ready by the next even count.
        loadInterstitialAd();
        showAnswerItem.setIcon(R.drawable.ic_menu_hide_answer);
        showAnswerItem.setTitle("Hide Answer");
        final List<Answer> choices = questions.get(index).getAnswers();
        for (int i = 0; i < choices.size(); i++) {
            Answer choice = choices.get(i);
            // Relies on choiceViews having been built from this same answer list in showQuestion.
            View choiceRow = choiceViews.get(i);
            if (choice.isCorrect()) {
                choiceRow
                        .setBackgroundColor(getResources().getColor(
                                R.color.holo_green_light));
            }
        }

        // view answer explanation here
        explanation.setVisibility(View.VISIBLE);
        findViewById(R.id.Linear_explanation).setVisibility(View.VISIBLE);
        explanationTitle.setVisibility(View.VISIBLE);
        // Posting the scroll lets it run after the visibility changes above are applied.
        scrollView.post(new ResultScrollRunnable(this));
    }

    public void collapseScoreBars() {
        scoreBars.setVisibility(View.GONE);
        scoreCollapse.setImageResource(R.drawable.ic_navigation_expand);
    }

    public void expandScoreBars() {
        scoreBars.setVisibility(View.VISIBLE);
        scoreCollapse.setImageResource(R.drawable.ic_navigation_collapse);
    }

    /**
     * Hides the back button once the first question is reached, whether or not the index moved.
     */
    public void onBack(View view) {
        if (index > 0) {
            index--;
            showQuestion();
            nextButton.setVisibility(View.VISIBLE);
        }
        if (index == 0)
            backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, LevelActivity is started with CLEAR_TOP, which removes
        // the activities above an existing LevelActivity in the task.
        super.onBackPressed();
        Intent upIntent = new Intent(this, LevelActivity.class);
        upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCopyScore(View view) {
        // Integer division truncates. For example, 2 of 3 correct gives 66.
        int percentage = correctCount * 100 / questions.size();
        String text = "My Score in " + quizName + " quiz is " + percentage
                + "% -- App: DevQuiz (http://quizapp.example/get)";
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_layout);
        // adView is not declared here, so it comes from the superclass.
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().addTestDevice("165D0F7F38D177C2847D19032B0C2AD2").addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        dbHelper = new QuizDatabaseHelper(this);
        // This database stays open for the activity's life and is closed in onDestroy.
        database = dbHelper.getReadableDatabase();
        scoreBars = findViewById(R.id.score_bars);
        scoreCollapse = (ImageView) findViewById(R.id.score_collapse);
        explanationTitle = findViewById(R.id.explanationTitle);
        explanation = (TextView) findViewById(R.id.explanation);
        questionText = (TextView) findViewById(R.id.question);
        choices = (LinearLayout) findViewById(R.id.choices);
        titleQuestion = (TextView) findViewById(R.id.titleQuestion);
        nextButton = findViewById(R.id.next);
        backButton = findViewById(R.id.back);
        scoreText = (TextView) findViewById(R.id.score);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        answerText = (TextView) findViewById(R.id.txt_answer);
        answerImage = (ImageView) findViewById(R.id.img_answer);
        exhibitsLayout = (LinearLayout) findViewById(R.id.exhibits_layout);
        exhibitsContainer = (LinearLayout) findViewById(R.id.Linear_exhibits);
        TextView results = (TextView) findViewById(R.id.txt_result);
        ProgressBar scoreProgressBar = (ProgressBar) findViewById(R.id.score_progressBar);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getLong and getInt return 0 when a key is missing.
            levelId = extras.getLong("LEVEL_ID_KEY");
            correctCount = extras
                    .getInt("key_quiz_score");
            level = LevelStore.loadLevel(database, levelId);
            // The action bar title changes only when the level is found and an action bar exists.
            if (level != null && supportActionBar != null)
                supportActionBar.setTitle(level.getLevelName());
        }

        // For example, 7 correct out of 10 gives 70, which counts as passed when it is at least
        // scoreToUnlock.
        int percentage = correctCount * 100 / questions.size();
        scoreText.setText(percentage + "%");
        scoreProgressBar.setProgress(percentage);
        if (percentage >= scoreToUnlock) {
            results.setText("Passed");
            results.setTextColor(getResources().getColor(
                    R.color.holo_green_dark));
        } else {
            results.setText("Failed");
            results.setTextColor(getResources()
                    .getColor(R.color.holo_red_light));
        }

        // The view starts on the first question, so back starts hidden.
        backButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.Linear_explanation).setVisibility(View.GONE);
        choices.removeAllViews();
        showQuestion();

        scoreCollapse.setOnClickListener(new ScoreCollapseListener(this));

        // Created after showQuestion, which does not touch the ad, so the first reveal always
        // finds it ready.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_inter));
        loadInterstitialAd();
        AppRater.trackLaunch(this);
    }

    @Override
    public void onDestroy() {
        // The database is closed before the helper that opened it.
        database.close();
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share, menu);
        showAnswerItem = menu.findItem(R.id.action_show_answer);
        return true;
    }

    public void onNext(View view) {

        // Moving forward also collapses the score bars. next is hidden once the last question
        // shows, including when there is only one.
        if (index < questions.size() - 1) {
            index++;
            showQuestion();
            backButton.setVisibility(View.VISIBLE);
            collapseScoreBars();
        }
        if (index == questions.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            Intent upIntent = new Intent(this, LevelActivity.class);
            upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upIntent);
        } else if (itemId == R.id.action_show_answer) {
            // Each selection flips the state, so repeated taps alternate between revealing and
            // resetting.
            answerShown = !answerShown;
            if (answerShown)
                revealAnswer();
            else
                resetAnswerView();
        } else if (itemId == R.id.action_feedback) {
            AppRater.showRateDialog(this, null);
        } else if (itemId == R.id.action_report_question) {
            reportQuestion();
        }
        // Returns the superclass result even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the list by reference in the static field, so it must be called before this activity
     * is started.
     */
    public static void setQuestions(List<Quiz> questions) {
        ResultActivity.questions = questions;
    }
}
