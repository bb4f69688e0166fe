/*
 * Runs one timed quiz level. onCreate binds the views, opens the writable database and reads the
 * level id from the intent. Questions are loaded by a background thread started from
 * onCreateOptionsMenu, and are shared through the static questions list together with
 * currentIndex. showQuestion builds one CheckBox per answer in the same order as the answers.
 * saveAnswers pairs those boxes with the current question's answers by index, so it must run
 * before currentIndex changes, as onBack, onNext and finishQuiz do. finishQuiz scores the picks,
 * stores the score, may unlock the next level and then hands the questions to ResultActivity.
 */
package com.wellaren.quiz.core.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the Handler subclass held in messageHandler, which is built with a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class QuizActivity extends BaseActivity {
	private TextView questionText;
	private LinearLayout choicesContainer;
	private List<CheckBox> checkBoxes;
	private Quiz currentQuestion;
	/**
	 * Set to true by onBack and onNext before the delayed question task is posted.
	 */
	private boolean navigating;
	/**
	 * Position in questions of the question on screen, starting at 0; the title shows it as
	 * currentIndex+1.
	 */
	int currentIndex;
	private TextView questionTitle;
	View nextButton;
	View backButton;
	TextView answeredCountView;
	Spinner marksSpinner;
	private ArrayAdapter<String> marksAdapter;
	private List<String> marks;
	View questionNumber;
	View answerTitleView;
	private View textPanel;
	CountDownTimer timer;
	private QuizDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	Long lastId;
	Long levelId;
	private LevelDB level;
	ProgressBar progressBar;
	private ScrollView scrollView;
	private ProgressBar loadingBar;
	private View retryLayout;
	private View retryButton;
	MenuItem timerItem;
	private MenuItem markItem;
	private View choicesPanel;
	View questionContainer;
	LinearLayout exhibitsLayout;
	LinearLayout exhibitsContainer;
	ProgressBar exhibitsProgress;
	private AdRequest adRequest;
	private int answeredCount = 0;

    /**
     * Total exam time in milliseconds: 102 * 60 * 1000 = 6,120,000, which still fits in an int
     * before widening to long.
     */
    long timeLimit = 102 * 60 * 1000;
    long remainingMillis;

	/**
	 * Read from BaseActivity.examName when the activity is constructed and passed on to
	 * ResultActivity as QUIZ_ID_KEY.
	 */
	String quizId = BaseActivity.examName;

	Handler messageHandler = new QuizMessageHandler(this);

	/**
	 * Static, so the list stays reachable outside this instance; null while loading and until the
	 * menu has been created.
	 */
	static List<Quiz> questions;

	/**
	 * The question is hidden and its picks are saved right away; the move itself runs 10 ms later
	 * through a posted task, so saveAnswers still sees the old currentIndex.
	 */
	public void onBack(View view) {
		navigating = true;
		questionContainer.setVisibility(View.INVISIBLE);
		saveAnswers();
		new Handler().postDelayed(new PreviousQuestionTask(this), 10);
	}

	@Override
	public void onBackPressed() {
		// With nothing loaded there is no exam to end, so back leaves at once; otherwise the user
		// must confirm.
		if (questions == null || questions.isEmpty()) {
			super.onBackPressed();
		} else {
			confirmEndExam();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_layout);

        //START ADMOB

        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .addTestDevice("165D0F7F38D177C2847D19032B0C2AD2")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.loadAd(adRequest);


        //END ADMOB
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
		bindViews();
		dbHelper = new QuizDatabaseHelper(this);
		database = dbHelper.getWritableDatabase();
		final Bundle data = getIntent().getExtras();
		
		if (data != null) {
			// Bundle.getLong gives 0 when the key is absent, so levelId is never null once extras
			// exist.
			levelId = data.getLong("LEVEL_ID_KEY");
			level = LevelStore.loadLevel(database,levelId);
			if (level != null) {
				if (timerItem != null) {
					timerItem.setTitle(level.getLevelName());
				}
			}
		}
		// The questions load once the menu exists (onCreateOptionsMenu); until then none are.
		questions = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.quiz, menu);
		timerItem = menu.findItem(R.id.action_timer);
		markItem = menu.findItem(R.id.action_mark);
		// Showing a question and the countdown write to these items, so the questions load once
		// the menu exists.
		loadQuestions();
		return true;
	}

	@Override
	public void onDestroy() {
		// The timer is cancelled before the database is closed, so no tick can run against a
		// closed database.
		if (timer != null) {
			timer.cancel();
		}
		database.close();
        dbHelper.close();
		super.onDestroy();
	}

    

	/**
	 * The mark is stored in the question's marked flag, separate from its picks. The marks list
	 * holds the question number as a string, and remove drops the first equal entry.
	 */
	public void onMark(View view) {
		// Toggles the flag, then keeps the menu icon and the spinner's list in step with it. For
		// example, marking question 7 adds "7" after the "marks" header, and unmarking removes
		// that same entry.
		boolean marked = !currentQuestion.isMarked();
		currentQuestion.setMarked(marked);
		if (marked) {
			markItem.setIcon(R.drawable.ic_menu_check_on);
			marks.add(currentQuestion.getNumber() + "");
			marksAdapter.notifyDataSetChanged();
			Toast toast = Toast.makeText(this, "Marked.",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			markItem.setIcon(R.drawable.ic_menu_check_on_disable);
			marks.remove(currentQuestion.getNumber() + "");
			marksAdapter.notifyDataSetChanged();
			Toast toast = Toast.makeText(this, "Mark Removed.",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void onNext(View view) {
		navigating = true;
		questionContainer.setVisibility(View.INVISIBLE);
		saveAnswers();
		new Handler().postDelayed(new NextQuestionTask(this), 10);		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Each quiz action is ignored until questions is non-empty, because onMark and the others
		// rely on currentQuestion having been set by showQuestion.
		if (id == R.id.action_mark) {
			if (questions != null && !questions.isEmpty()) {
				onMark(null);
			}
		}else if (id == R.id.action_validate) {
			if (questions != null && !questions.isEmpty()) {
				onValidate(null);
			}
		}else if (id == android.R.id.home) {
			onBackPressed();
		}else if (id == R.id.action_report_question) {
			if (questions != null && !questions.isEmpty()) {
				reportQuestion();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	private void reportQuestion() {
	}

	/**
	 * Yes and No each get their own listener built with this activity; the dialog itself changes
	 * no quiz state.
	 */
	public void onValidate(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.app_logo);
		builder.setTitle("Quiz Validation !");
		builder.setPositiveButton("Yes", new DismissAndStopListener(this));
		builder.setNegativeButton("No", new DismissListener(this));
		builder.create().show();
	}

	private void confirmEndExam() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.app_logo);
		builder.setTitle("End Exam !");
		builder.setNegativeButton("No", new QuizCancelDialogListener(this));
		builder.setPositiveButton("Yes", new RetryQuizListener(this));
		builder.create().show();
	}

	/**
	 * Not cancelable, so the user has to choose between the correction, going back or restarting
	 * the test.
	 */
	final void showTimeOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Time Out");
		builder.setMessage("See correction!");
		builder.setCancelable(false);
		builder.setPositiveButton("See correction!",
				new DismissAndEndListener(this));
        builder.setNegativeButton("Cancel",
                new BackPressListener(this));
		builder.setNeutralButton("Repeat TEST", new RestartQuizListener(
				this));
		builder.create().show();
	}

	final void showContent() {
		loadingBar.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		choicesContainer.setVisibility(View.VISIBLE);
		choicesPanel.setVisibility(View.VISIBLE);

	}

	/**
	 * Starts in the loading state: content hidden, progress shown, retry hidden. The "marks" entry
	 * at index 0 is the spinner header, so marked question numbers always start at index 1.
	 */
	private void bindViews() {
		questionNumber = findViewById(R.id.questionNumber);
		answerTitleView = findViewById(R.id.titleAnswer);
		questionText = (TextView) findViewById(R.id.question);
		choicesContainer = (LinearLayout) findViewById(R.id.choices);
		questionTitle = (TextView) findViewById(R.id.titleQuestion);
		nextButton = findViewById(R.id.next);
		backButton = findViewById(R.id.back);
		answeredCountView = (TextView) findViewById(R.id.countAnswered);
		marksSpinner = (Spinner) findViewById(R.id.marks);
		textPanel = findViewById(R.id.text);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		choicesPanel = findViewById(R.id.choicesLayout);
		loadingBar = (ProgressBar) findViewById(R.id.ProgressBar01);
		retryLayout = findViewById(R.id.layout_retry);
		retryButton = findViewById(R.id.btn_retry);
		questionContainer = findViewById(R.id.container_question);
		exhibitsLayout = (LinearLayout) findViewById(R.id.exhibits_layout);
		exhibitsContainer = (LinearLayout) findViewById(R.id.Linear_exhibits);
		exhibitsProgress = (ProgressBar) findViewById(R.id.progressBar2);

		choicesContainer.setVisibility(View.INVISIBLE);
		scrollView.setVisibility(View.INVISIBLE);
		choicesPanel.setVisibility(View.INVISIBLE);
		loadingBar.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
		exhibitsContainer.setVisibility(View.GONE);
		retryButton.setOnClickListener(new StartQuizClickListener(this));
		questionNumber.setVisibility(View.GONE);
		answerTitleView.setVisibility(View.GONE);
		answeredCountView.setVisibility(View.GONE);
		marksSpinner.setVisibility(View.GONE);
		textPanel.setVisibility(View.GONE);
		marks = new ArrayList<String>();
		marks.add(0, "marks");
		
		marksAdapter = new ArrayAdapter<String>(this, R.layout.text_spinner_item,
				marks);
		marksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		marksSpinner.setAdapter(marksAdapter);
		marksSpinner.setOnItemSelectedListener(new QuestionJumpListener(this));
		backButton.setVisibility(View.INVISIBLE);
		choicesContainer.removeAllViews();
	}

	/**
	 * Clears questions first so the menu actions and onBackPressed treat the quiz as not loaded
	 * while the thread runs.
	 */
	final void loadQuestions() {
		questions = null;
		showLoading();
		new QuizLoadThread(this).start();
	}

	/**
	 * Any exception while rendering is logged, and can leave the question partly drawn.
	 */
	final void showQuestion() {
		try {
			if (questions.isEmpty()) {
				return;
			}
			scrollView.fullScroll(ScrollView.FOCUS_UP);
			Quiz question = questions.get(currentIndex);
			List<Answer> answers = questions.get(currentIndex).getAnswers();
			// Setting the spinner back to the header entry stops a stale selection from pointing
			// at a marked question.
			marksSpinner.setSelection(0);
			updateMarkIcon(question.isMarked());
			currentQuestion = question;
			choicesContainer.removeAllViews();
			questionText.setText(question.getQuestion());
			questionTitle.setText((currentIndex+1) + "/" + questions.size()
					+ " : ");
			showExhibits(question);
			// The list is reused and refilled in answer order; saveAnswers depends on box i
			// matching answer i.
			if (checkBoxes != null) {
				checkBoxes.clear();
			} else {
				checkBoxes = new ArrayList<CheckBox>();
			}
			for (int index = 0; index < answers.size(); index++) {
				Answer answer = answers.get(index);
				LinearLayout btnLayout = new LinearLayout(this);
				btnLayout.setOrientation(LinearLayout.VERTICAL);
				btnLayout.setGravity(Gravity.CENTER_VERTICAL);				
				CheckBox checkBox = new CheckBox(this);				
				TextView tv=new TextView(this);
				// The converted 20-unit value is used as both the top and bottom padding of each
				// box.
				int margin=(int) AppUtils.pxToDp(20.0F, this);
				checkBox.setPadding(checkBox.getPaddingLeft(), margin, 0, margin);
				checkBox.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
				btnLayout.addView(checkBox);
				checkBox.setText(answer.getText());				
				checkBoxes.add(checkBox);
				// thin separator line between answers
				if(index!=(answers.size()-1)){
					btnLayout.addView(tv);
					tv.setBackgroundColor(Color.BLACK);
					ViewGroup.LayoutParams params=tv.getLayoutParams();
					params.width=FrameLayout.LayoutParams.MATCH_PARENT;
					params.height=1;
				}
				choicesContainer.addView(btnLayout);
				// Restores the earlier pick from the model, so revisiting a question shows what
				// was chosen before.
				checkBox.setChecked(answer.isPicked());
			}
		} catch (Exception e) {
			Log.e("TAG", "", e);
		}
	}

	final void finishQuiz() {
		// Saves the screen's picks first so the question on display counts toward the score.
		saveAnswers();
		int score = 0;
		for (Quiz part : questions) {
			if (part.isCorrect()) {
				score++;
			}
		}
		// The float division keeps the fraction and the cast truncates it: 45 of 60 gives 75, and
		// 2 of 3 gives 66.66…, stored as 66.
		int finalScore = (int) (((float) score) / questions.size() * 100);
		ScoreDB scoreToSave = new ScoreDB();
		scoreToSave.setLevelId(levelId);
		scoreToSave.setScore(finalScore);
		List<ScoreDB> scores = ScoreStore.loadScores(database, levelId);
		// The number of scores already stored for this level, or 0 when none are returned, is
		// passed to setX before the insert.
		scoreToSave.setX(scores == null ? 0 : scores.size());
		ScoreStore.insertScore(database, scoreToSave);
		if (level != null) {
			// The level record changes only when this run matches or beats its stored answer
			// count, so a weaker run never lowers it.
			if (level.getNbAnswers() <= score) {
				level.setNbAnswers(score);
				level.setPoints(score);
				LevelStore.updateLevel(database, level);
				// unlock the following level once the required percentage is reached
				if((int)(((float) score) / questions.size() * 100)>=BaseActivity.scoreToUnlock){
					List<LevelDB> levels = LevelStore.loadLevels(database, BaseActivity.examName);
					// The next level is the entry after the current one in the exam's level list;
					// the bounds check skips the last level.
					int currentLevelId = levels.indexOf(level);
					if (currentLevelId + 1 < levels.size()) {
						LevelDB otherLevel = levels.get(currentLevelId+1);
						// The level is reloaded by id, and only a still-locked level is updated
						// and announced, so passing again does not vibrate or toast a second time.
						otherLevel = LevelStore.loadLevel(database,otherLevel.getLevelId());
						if(otherLevel!=null && !otherLevel.isUnlocked()){
							otherLevel.setUnlocked(true);
							LevelStore.updateLevel(database, otherLevel);
							AppUtils.vibrateIfEnabled(this);
							Toast.makeText(this, "Bravo! You have unlocked level \n"+otherLevel.getLevelName(),
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("QUIZ_ID_KEY", quizId);
		intent.putExtra("LEVEL_ID_KEY", levelId);
		intent.putExtra("key_quiz_score", score);
        // The questions are handed over before the activity starts, and finish then removes this
        // screen from the back stack.
        ResultActivity.setQuestions(questions);
		startActivity(intent);
		finish();
	}

	final void showError() {
		showContent();
		retryLayout.setVisibility(View.VISIBLE);
		// showContent hides the loading bar, then the content is hidden again so only the retry
		// layout stays visible.
		scrollView.setVisibility(View.INVISIBLE);
		choicesContainer.setVisibility(View.INVISIBLE);
		choicesPanel.setVisibility(View.INVISIBLE);
	}

	/**
	 * The reverse of showContent: the spinner is visible, while retry and all question views are
	 * hidden.
	 */
	final void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.INVISIBLE);
		choicesContainer.setVisibility(View.INVISIBLE);
		choicesPanel.setVisibility(View.INVISIBLE);
	}

	void saveAnswers() {
		// Precondition: checkBoxes was built by showQuestion for this same currentIndex, because
		// box i is paired with answer i.
		List<Answer> answers = questions.get(currentIndex).getAnswers();
		// True only when every box matches its answer's correctness. For example, with A and C
		// correct, picking only A leaves it false, and so does picking A, B and C.
		boolean allChecked = true;
		boolean someChecked = false;
		Quiz myQuiz =	questions.get(currentIndex);
		for (int i = 0; i < checkBoxes.size(); i++) {
			CheckBox checkBox = checkBoxes.get(i);
			Answer answer = answers.get(i);
			boolean picked = checkBox.isChecked();
			boolean correct = answer.isCorrect();
			answer.setPicked(picked);
			if (correct != picked) {
				allChecked = false;
			}
			if(picked){
				someChecked = true;
			}
		}
		// isAnswered holds whether the question had any pick at its last save, so revisiting a
		// question never counts it twice. Picking then later clearing the same question gives +1
		// then -1.
		if(!myQuiz.isAnswered() && someChecked){
			answeredCount = answeredCount + 1;
		}
		if(myQuiz.isAnswered() && !someChecked){
			answeredCount = answeredCount - 1;
		}
		myQuiz.setAnswered(someChecked);
		myQuiz.setCorrect(allChecked);
		// Shows the count against the total, such as 3/60.
		answeredCountView.setText(answeredCount+ "/"+ questions.size());
	}

	private void updateMarkIcon(boolean isMarked) {
		if (isMarked) {
			markItem.setIcon(R.drawable.ic_menu_check_on);
		} else {
			markItem.setIcon(R.drawable.ic_menu_check_on_disable);
		}
	}

	/**
	 * Both containers start hidden and become visible only if the question has at least one
	 * exhibit. Picasso loads each location asynchronously into its own ImageView, in list order.
	 */
	private void showExhibits(Quiz question) {
		exhibitsContainer.setVisibility(View.GONE);
		exhibitsLayout.setVisibility(View.GONE);
		exhibitsLayout.removeAllViews();
		List<Exhibit> exhibits = question.getExhibits();
		for (Exhibit exhibit : exhibits) {
			ImageView image = new ImageView(this);
			exhibitsLayout.addView(image);
			Picasso.with(this).load(exhibit.getLocation())
					.into(image);
			exhibitsLayout.setVisibility(View.VISIBLE);
			exhibitsContainer.setVisibility(View.VISIBLE);
			exhibitsProgress.setVisibility(View.GONE);
		}
	}
}
