/*
 * Runs a training session over one level's questions. onCreate opens the local database, loads the
 * level named by the LEVEL_ID_KEY extra and starts a QuestionLoaderThread, and showQuestion builds
 * one check box per answer for the question at currentIndex. Before onNext or onBack hand over to
 * their posted runnables, recordAnswers copies the boxes into the Answer and Quiz objects, so the
 * static questions list holds every pick. finishTraining scores that list, stores a ScoreDB row,
 * may raise the level's best result and unlock the next level, then passes the list to
 * ResultActivity. Interstitial ads are shown on restart and on every second answer reveal.
 */
package com.wellaren.quiz.core.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.wellaren.quiz.core.domain.entity.LevelDB;
import com.wellaren.quiz.core.domain.entity.ScoreDB;
import com.wellaren.quizccna.android.R;

import app.quiz.common.lib.db.local.QuizDatabaseHelper;
import app.db.writer.LevelStore;
import app.db.writer.ScoreStore;
import app.quiz.model.Answer;
import app.quiz.model.Exhibit;
import app.quiz.model.Quiz;
import app.util.AppPrefs;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TrainActivity extends BaseActivity {	

	// model
	static List<Quiz> questions;
	/**
	 * Index into questions of the question on screen; bindViews resets it to 0.
	 */
	int currentIndex;
	/**
	 * Boxes for the shown question, in the same order as its answers; recordAnswers pairs them
	 * with answers by index.
	 */
	private List<CheckBox> checkBoxes;

	// view
	private TextView questionText;
	private LinearLayout choicesContainer;
	private TextView questionTitle;
	View nextButton;
	View backButton;
	/**
	 * Shows answeredQuestions over the total, for example 3/20.
	 */
	TextView answeredCountView;
	View questionNumberView;
	View answerTitleView;
	private View textPanel;
	ProgressBar progressBar;
	ScrollView scrollView;
	private ProgressBar loadingBar;
	private View retryLayout;
	private View retryButton;
	private View choicesLayout;
	/**
	 * Hidden by onNext and onBack while the move to another question is pending.
	 */
	View questionContainer;
	protected TextView explanationView;
	protected View explanationTitle;
	ProgressBar exhibitLoadingBar;
	LinearLayout exhibitsLayout;
	LinearLayout exhibitsContainer;
	private MenuItem showAnswerItem;
	/**
	 * One row layout per answer of the shown question, aligned by index with checkBoxes;
	 * showAnswers colours these rows.
	 */
	private List<View> answerRows = new ArrayList<View>();

	// database
	private QuizDatabaseHelper dbHelper;
	/**
	 * Opened in onCreate and closed in onDestroy; finishTraining writes scores and level updates
	 * through it.
	 */
	private SQLiteDatabase database;
	private LevelDB level;
	/**
	 * Stays null when the intent carries no extras.
	 */
	Long levelId;

	// other
	private boolean answerShown;
	/**
	 * Built once in onCreate and reused by the banner and by every interstitial request.
	 */
	private AdRequest adRequest;
	private InterstitialAd interstitialAd;
	/**
	 * Read from BaseActivity.examName when the activity object is created, then passed to
	 * ResultActivity.
	 */
	String quizId = BaseActivity.examName;
	/**
	 * Counts questions with at least one ticked box; recordAnswers changes it only when a
	 * question's answered state flips.
	 */
	private int answeredQuestions = 0;
	private boolean navigating;
	/**
	 * Starts at 1 and rises on each showAnswers call; an interstitial is shown when it is even,
	 * that is on the 2nd, 4th and later reveals.
	 */
	int showAnswerCount = 1;		
	/**
	 * Created along with the activity on the main thread, so it is bound to that thread's looper.
	 */
	Handler handler = new TrainHandler(this);



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_layout);
		// One request with two test device ids serves the banner here and each later interstitial
		// load.
		adView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder()
		.addTestDevice("165D0F7F38D177C2847D19032B0C2AD2")
		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		.build();
		adView.loadAd(adRequest);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
		bindViews();		
		// The database must be open before the level lookup below; it stays open until onDestroy.
		dbHelper = new QuizDatabaseHelper(this);
		database = dbHelper.getWritableDatabase();
		Bundle extras = getIntent().getExtras();
		// Without extras, levelId and level both stay null.
		if (extras != null) {
			levelId = extras.getLong("LEVEL_ID_KEY");
			level = LevelStore.loadLevel(database, levelId);
		}
		// Starts the background load; bindViews and showLoading keep the content hidden behind the
		// loading bar meanwhile.
		loadQuestions();
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_inter));	
		// Requests the first interstitial early, so one may be ready by the first restart or
		// second answer reveal.
		loadInterstitial();

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.train, menu);
		// showAnswerItem stays null until this runs; showQuestion checks it before calling
		// hideAnswers, which uses it.
		showAnswerItem = menu.findItem(R.id.action_show_answer);
		return true;
	}

	@Override
	public void onDestroy() {
		// Closes the database before its helper.
		database.close();
		dbHelper.close();
		super.onDestroy();
	}

	public Context getActivityContext() {
		return this;
	}

	/**
	 * Picks are recorded before NextQuestionRunnable runs 10 ms later, since recordAnswers reads
	 * the question at the current index.
	 */
	public void onNext(View view) {
		navigating = true;
		questionContainer.setVisibility(View.INVISIBLE);
		recordAnswers();
		new Handler().postDelayed(new NextQuestionRunnable(this), 10);	
	}

	/**
	 * Same sequence as onNext, ending in PreviousQuestionRunnable.
	 */
	public void onBack(View view) {
		navigating = true;
		questionContainer.setVisibility(View.INVISIBLE);
		recordAnswers();
		new Handler().postDelayed(new PreviousQuestionRunnable(this), 10);			
	}

	public void onValidate(View view) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setIcon(R.drawable.app_logo);
		dialogBuilder.setTitle("Quiz Validation");
		dialogBuilder.setMessage("Do you want to validate the quiz ?");
		dialogBuilder.setPositiveButton("Yes", new FinishTrainingListener(this));
		dialogBuilder.setNegativeButton("No", new CloseDialogListener(this));
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_restrat) {
			// Restart, show answer and report act only once questions are loaded and non-empty;
			// every branch still falls through to the superclass call.
			if (questions != null && !questions.isEmpty()) {
				restartTraining();
			}
		} else if (id == R.id.action_show_answer) {
			if (questions != null && !questions.isEmpty()) {
				// The flag flips on each press, so the same item alternates between showAnswers
				// and hideAnswers.
				answerShown = !answerShown;
				if (answerShown) {
					showAnswers();
				} else {
					hideAnswers();
				}
			}
		} else if (id == android.R.id.home) {
			onBackPressed();
		} else if (id == R.id.action_report_question) {
			if (questions != null && !questions.isEmpty()) {
				reportQuestion();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {		
		// With no questions loaded, back leaves at once; otherwise endTraining asks for
		// confirmation first.
		if (questions == null || questions.isEmpty()) {
			super.onBackPressed();
		} else {
			endTraining();
		}
	}

	/**
	 * Copies each box into Answer.picked. A question is answered if any box is ticked, and correct
	 * if the ticks match the correct answers exactly. Example: correct {A,C} with picked {A} is
	 * answered but not correct.
	 */
	private void recordAnswers() {
		// Assumes checkBoxes were built for the question at currentIndex, one per answer in the
		// same order.
		List<Answer> choices = questions.get(currentIndex).getAnswers();
		Quiz question = questions.get(currentIndex);
		// allCorrect starts true, so a question with no boxes is marked correct but not answered.
		boolean answered = false, allCorrect = true;
		for (int i = 0; i < checkBoxes.size(); i++) {
			CheckBox choice = checkBoxes.get(i);
			Answer answer = choices.get(i);
			boolean picked = choice.isChecked();
			boolean correct = answer.isCorrect();
			answer.setPicked(picked);
			if (correct != picked) {
				allCorrect = false;
			}
			if (picked) {
				answered = true;
			}
		}
		// The count changes only on a change of answered state, so revisiting a question never
		// counts it twice.
		if (!question.isAnswered() && answered) {
			answeredQuestions++;
		}
		if (question.isAnswered() && !answered) {
			answeredQuestions--;
		}
		question.setAnswered(answered);
		question.setCorrect(allCorrect);
		answeredCountView.setText(answeredQuestions + "/" + questions.size());		
	}

	private void reportQuestion() {
	}

	void restartTraining() {
		// When the restart preference is set the quiz restarts at once; otherwise a dialog reusing
		// the unlock-score layout hands its check box to CheckBoxDialogListener.
		if(AppPrefs.isRestartTrain(this)){
			restartQuiz();
		}else{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setIcon(R.drawable.app_logo);
			dialogBuilder.setTitle("Restart Training !");
			View layout = getLayoutInflater().inflate(R.layout.dialog_score_to_unlock_level, null);
			dialogBuilder.setView(layout);
			CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkBox1);
			dialogBuilder.setNeutralButton("OK", new CheckBoxDialogListener(this, checkBox));
			
			AlertDialog dialog = dialogBuilder.create();
			dialog.show();			
		}
		
	}

	private void endTraining() {	
		// Shown by onBackPressed once questions exist; Yes goes to RetryDialogListener and No to
		// CancelDialogListener.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setIcon(R.drawable.app_logo);
		dialogBuilder.setTitle("End Training !");		
		dialogBuilder.setNegativeButton("No", new CancelDialogListener(this));
		dialogBuilder.setPositiveButton("Yes", new RetryDialogListener(this));
		dialogBuilder.create().show();		
	}

	final void loadQuestions() {
		// The loading state is shown on the calling thread before QuestionLoaderThread starts with
		// this activity.
		showLoading();
		QuestionLoaderThread questionLoaderThread = new QuestionLoaderThread(
				this);
		questionLoaderThread.start();
	}

	/**
	 * Rebuilds the answer views for currentIndex from the saved Answer.picked values, so picks
	 * survive moving between questions.
	 */
	final void showQuestion() {	
		// Show-answer state is reset only once the menu exists, because hideAnswers uses
		// showAnswerItem.
		if(showAnswerItem != null){
			answerShown = false;
			hideAnswers();
		}		
		// An empty list returns before the choice views are cleared, so the earlier views stay.
		if (questions.isEmpty()) {
			return;
		}
		scrollView.fullScroll(View.FOCUS_UP);

		Quiz question = questions.get(currentIndex);
		List<Answer> answers = questions.get(currentIndex).getAnswers();
		choicesContainer.removeAllViews();
		questionText.setText(question.getQuestion());
		questionTitle.setText((currentIndex + 1) + "/" + questions.size()
				+ " : ");
		
		showExhibits(question);
		// A null explanation, or one of 5 characters or fewer, leaves the view empty.
		if(question.getExplanation() != null && question.getExplanation().length() > 5){
			explanationView.setText(question.getExplanation());
		} else {
			explanationView.setText("");
		}
		explanationView.setVisibility(View.GONE);
		explanationTitle.setVisibility(View.GONE);
		
		// The lists are cleared rather than replaced, and after the loop they hold exactly this
		// question's rows, index for index.
		if (checkBoxes != null) {
			checkBoxes.clear();
		} else {
			checkBoxes = new ArrayList<CheckBox>();
		}
		
		if(answerRows != null){
			answerRows.clear();
		}else{
			answerRows = new ArrayList<View>();
		}
		
		for (int i = 0; i < answers.size(); i++) {
			Answer answer = answers.get(i);			
			final LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			final CheckBox choice = new CheckBox(this);
			TextView line = new TextView(this);			

			int padding  = (int) AppUtils.pxToDp(20, this);
			choice.setPadding(choice.getPaddingLeft(), 
								padding, 
								0, 
								padding);
			choice.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
			layout.addView(choice);
			choice.setText(answer.getText());
			checkBoxes.add(choice);	
			answerRows.add(layout);

			// Each answer except the last gets a 1-pixel black divider below its box, so 4 answers
			// give 3 dividers.
			if(i != answers.size() - 1){
				layout.addView(line);				
				line.setBackgroundColor(Color.BLACK);
				// Layout params exist only once the line has been added, so the divider is added
				// first and its params are then changed in place.
				ViewGroup.LayoutParams params = line.getLayoutParams();
				params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = 1;	
			}

			choicesContainer.addView(layout);
			// Restores the pick that recordAnswers saved on an earlier visit.
			choice.setChecked(answer.isPicked());
		}
	}

	/**
	 * showContent clears the loading bar; the content is then hidden again behind the retry
	 * layout.
	 */
	final void showRetry() {
		showContent();
		retryLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.INVISIBLE);
		choicesContainer.setVisibility(View.INVISIBLE);
		choicesLayout.setVisibility(View.INVISIBLE);
	}

	final void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.INVISIBLE);
		choicesContainer.setVisibility(View.INVISIBLE);
		choicesLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Leaves retryLayout as it was; showLoading and showRetry set it.
	 */
	final void showContent() {
		loadingBar.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		choicesContainer.setVisibility(View.VISIBLE);
		choicesLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks up every view and puts the screen in its starting state: loading bar shown, content
	 * hidden, first question selected. restartQuiz calls it again to reset.
	 */
	private void bindViews() {
		questionNumberView = findViewById(R.id.questionNumber);
		answerTitleView = findViewById(R.id.titleAnswer);
		questionText = (TextView) findViewById(R.id.question);
		choicesContainer = (LinearLayout) findViewById(R.id.choices);
		questionTitle = (TextView) findViewById(R.id.titleQuestion);
		nextButton = findViewById(R.id.next);
		backButton = findViewById(R.id.back);
		answeredCountView = (TextView) findViewById(R.id.countAnswered);
		textPanel = findViewById(R.id.text);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		choicesLayout = findViewById(R.id.choicesLayout);
		loadingBar = (ProgressBar) findViewById(R.id.ProgressBar01);
		retryLayout = findViewById(R.id.layout_retry);
		retryButton = findViewById(R.id.btn_retry);
		questionContainer = findViewById(R.id.container_question);
		explanationTitle = findViewById(R.id.explanationTitle);
		explanationView = (TextView) findViewById(R.id.explanation);
		exhibitsLayout = (LinearLayout) findViewById(R.id.exhibits_layout);
		exhibitsContainer = (LinearLayout) findViewById(R.id.Linear_exhibits);
		exhibitLoadingBar = (ProgressBar)findViewById(R.id.progressBar2);

		choicesContainer.setVisibility(View.INVISIBLE);
		scrollView.setVisibility(View.INVISIBLE);
		choicesLayout.setVisibility(View.INVISIBLE);
		loadingBar.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
		exhibitsContainer.setVisibility(View.GONE);
		// The retry button goes to TrainStartClickListener.
		retryButton.setOnClickListener(new TrainStartClickListener(this));
		questionNumberView.setVisibility(View.GONE);
		answerTitleView.setVisibility(View.GONE);
		answeredCountView.setVisibility(View.GONE);
		textPanel.setVisibility(View.GONE);
		choicesContainer.removeAllViews();		
		currentIndex = 0;
		backButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.VISIBLE);
	}

	final void finishTraining() {
		// The shown question is recorded first, so its latest picks count toward the score.
		recordAnswers();		
		int questionsFound = 0;
		for (Quiz question : questions) {
			if (question.isCorrect()) {
				questionsFound++;
			}
		}
		// Truncated percentage of correct questions: 7 of 9 gives 77.
		int score = (int) ((float) questionsFound / questions.size() * 100);
		ScoreDB scoreDB = new ScoreDB();		
		scoreDB.setLevelId(levelId);
		scoreDB.setScore(score);
		// Scores for this level are read before the insert, so X is the count of earlier rows;
		// with 2 stored scores it is 2.
		List<ScoreDB> scores = ScoreStore.loadScores(database, levelId);	
		scoreDB.setX(scores != null ? scores.size() : 0);		
		ScoreStore.insertScore(database, scoreDB);
		// Level stats change only when this run beats the stored count of correct answers; an
		// equal or lower result also skips the unlock check.
		if (level != null && level.getNbAnswers() < questionsFound) {					
			level.setNbAnswers(questionsFound);
			level.setPoints(questionsFound);
			LevelStore.updateLevel(database, level);
			int questionsTotal = questions.size();
			// Same formula as score above: 7 of 9 again gives 77.
			int currentScore   = (int) ((float) questionsFound / questionsTotal * 100);
			if (currentScore >= BaseActivity.scoreToUnlock) {
				// The next level is taken as the row with levelId + 1.
				LevelDB nextLevel = LevelStore.loadLevel(database, levelId + 1);
				// A missing or already unlocked next level gets no update, vibration or toast.
				if (nextLevel != null && !nextLevel.isUnlocked()) {
					nextLevel.setUnlocked(true);
					LevelStore.updateLevel(database, nextLevel);
					AppUtils.vibrateIfEnabled(this);
					String message = "Bravo! You have unlocked level \n"
							+ nextLevel.getLevelName();
					Toast.makeText(this, message, Toast.LENGTH_LONG).show();
				}
			}
		}
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("QUIZ_ID_KEY", quizId);
		intent.putExtra("LEVEL_ID_KEY", levelId);
		intent.putExtra("key_quiz_score", questionsFound);
		// The questions list reaches ResultActivity through a static setter, not through the
		// intent.
		ResultActivity.setQuestions(questions);
		startActivity(intent);
		finish();
	}

	/**
	 * Shows the interstitial if ready, requests a fresh one, then resets views and the answered
	 * count and reloads the questions.
	 */
	final void restartQuiz() {		
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}
		loadInterstitial();		
		bindViews();
		answeredQuestions = 0;
		loadQuestions();
	}

	private void showAnswers() {
		// Interstitials appear only on even counts, and a new ad is requested on every reveal
		// whether or not one was shown.
		if(showAnswerCount % 2 == 0 && interstitialAd.isLoaded()){				
			interstitialAd.show();
		}
		showAnswerCount++;
		loadInterstitial();
		showAnswerItem.setIcon(R.drawable.ic_menu_hide_answer);
		showAnswerItem.setTitle("Hide Answer");

		Quiz question = questions.get(currentIndex);
		List<Answer> answers = question.getAnswers();
		// Rows line up with answers by index; only correct answers are painted green, and other
		// rows keep their background.
		for (int i = 0; i < answers.size(); i++) {
			Answer answer = answers.get(i);
			View container = answerRows.get(i);
			if(answer.isCorrect()){
				container.setBackgroundColor(getResources().getColor(R.color.holo_green_light));
			}
		}
		explanationView.setVisibility(View.VISIBLE);
		findViewById(R.id.Linear_explanation).setVisibility(View.VISIBLE);
		explanationTitle.setVisibility(View.VISIBLE);
		// The scroll runs in TrainScrollRunnable, posted so it runs after the explanation views
		// turn visible.
		scrollView.post(new TrainScrollRunnable(this));
	}
	
	/**
	 * Clears old images, then adds one ImageView per exhibit, each filled by Picasso from the
	 * exhibit's location. The exhibit views become visible only when there is at least one
	 * exhibit.
	 */
	private void showExhibits(Quiz question) {
		exhibitsContainer.setVisibility(View.GONE);
		exhibitsLayout.setVisibility(View.GONE);
		exhibitsLayout.removeAllViews(); 
		for (Exhibit exhibit :question.getExhibits()) {
			ImageView imageView = new ImageView(this);
			exhibitsLayout.addView(imageView);
			Picasso.with(this).load(exhibit.getLocation()).into(imageView);
			exhibitsLayout.setVisibility(View.VISIBLE);
			exhibitsContainer.setVisibility(View.VISIBLE);	
			// The exhibit loading bar is hidden only when at least one exhibit exists.
			exhibitLoadingBar.setVisibility(View.GONE);
		}
	
	}

	/**
	 * Undoes showAnswers: every row returns to transparent and the explanation is hidden. It
	 * requires showAnswerItem to be set.
	 */
	private void hideAnswers() {
		showAnswerItem.setIcon(R.drawable.ic_menu_show_answer);
		showAnswerItem.setTitle("Show Answer");
		for(int i=0; i<answerRows.size(); i++){
			answerRows.get(i).setBackgroundColor(getResources().getColor(android.R.color.transparent));
		}
		explanationView.setVisibility(View.GONE);
		findViewById(R.id.Linear_explanation).setVisibility(View.GONE);
		explanationTitle.setVisibility(View.GONE);
	}
	
	private void loadInterstitial() {
		// Every interstitial request reuses the AdRequest built in onCreate.
		interstitialAd.loadAd(adRequest);
	}
	
}
