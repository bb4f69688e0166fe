/*
 * Builds one list row per level. A locked level gets a plain row, and a click on that row goes to
 * a toast listener. An unlocked level gets a row with its progress, score, start and train
 * buttons, and a notes button. The start and train buttons share one listener instance each, built
 * in the constructor. Each button carries the data it needs as its tag. startQuiz opens the quiz
 * screen for a chosen level.
 */
package com.wellaren.quiz.core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.LevelStyles;
import com.wellaren.quiz.core.domain.entity.LevelDB;
import com.wellaren.quizccna.android.R;

import java.io.File;
import java.util.List;

public class LevelAdapter extends ArrayAdapter<LevelDB> {
	
	Context context;
    LayoutInflater inflater;
    private List<LevelDB> levels;
    private View.OnClickListener trainClickListener;
    private View.OnClickListener startClickListener ;
    Toast toast ;

	public LevelAdapter(Context context, int resourceId, List<LevelDB> items) {
        // The platform item layout passed here is not what gets shown, because getView inflates
        // the app's own level layouts for every row.
        super(context, android.R.layout.test_list_item, items);
        this.trainClickListener = new StartTrainClickListener(this);
        this.startClickListener = new LevelUnlockClickListener(this);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.levels = items;
        this.context = context;
        // The toast is built once with a long duration and kept on the adapter, so it can be shown
        // again without being rebuilt.
        toast = Toast.makeText(context, "Pass the previous quiz to unlock this one!", Toast.LENGTH_LONG);
	}

	private static class ViewHolder {
		private View innerLayout;
		private TextView levelText;
		private TextView pointText;
		private TextView answersText;
		private TextView percentText;
		private ProgressBar progressBar;
		private Button startButton;
		private Button noteButton;
		private Button trainButton;
		
		public ViewHolder(View view) {
			levelText = (TextView) view.findViewById(R.id.level);
			pointText = (TextView) view.findViewById(R.id.point);
			answersText = (TextView) view.findViewById(R.id.answers);
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
			startButton = (Button) view.findViewById(R.id.btn_start);
			noteButton = (Button) view.findViewById(R.id.btn_note);
			trainButton = (Button) view.findViewById(R.id.btn_train);
			percentText = (TextView) view.findViewById(R.id.percent);
			innerLayout = view.findViewById(R.id.layout_inner);
		}
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
		final LevelDB level = levels.get(position);
            // Each call inflates a fresh row and does not reuse convertView, picking the locked or
            // unlocked layout from the level's state.
            View rowView = null;
			if(!level.isUnlocked()) {
                rowView = inflater.inflate(R.layout.level_locked_layout, null);
                holder = new ViewHolder(rowView);
                rowView.setOnClickListener(new ShowToastClickListener(this));
        	} else {
                rowView = inflater.inflate(R.layout.level_unlocked_layout, null);
                holder = new ViewHolder(rowView);
                // Percent is answers over questions, truncated to an int; 7 of 10 gives 70. With
                // zero questions the float division gives NaN, and the int cast of NaN is 0.
                int percent = (int) ((float) level.getNbAnswers()/(float) level.getNbQuestions()*100f);
                holder.progressBar.setProgress(percent);
                holder.percentText.setText(percent+"%");
                holder.answersText.setText(new StringBuilder().append(level.getNbAnswers()).append("/").append(level.getNbQuestions()));
                holder.pointText.setText(level.getNbAnswers()+"");
                // One listener instance serves every row, so the row's LevelDB travels on the
                // button tag for the listener to read.
                holder.startButton.setTag(level);
                holder.startButton.setOnClickListener(startClickListener);
                holder.trainButton.setTag(level);
                holder.trainButton.setOnClickListener(trainClickListener);
                // The notes button stores the expected PDF file as its tag and shows only when
                // that file exists on external storage; otherwise it is GONE and takes no space.
                File noteFile = new File(Environment.getExternalStorageDirectory()+"/SCJP/"+level.getNoteTitle()+".pdf");
                holder.noteButton.setTag(noteFile);
                if(noteFile.exists()) {
                	holder.noteButton.setVisibility(View.VISIBLE);
                } else {
                	holder.noteButton.setVisibility(View.GONE);
                }
                holder.noteButton.setOnClickListener(new PdfOpenClickListener(this));
            }
			// Icon for this level (last icon for positions past the end); the value is not used
			int resourceId = LevelStyles.levelIcons[(position>=LevelStyles.levelIcons.length) ? (LevelStyles.levelIcons.length - 1) : position];
			holder.levelText.setText(level.getLevelName());
            return rowView;
	}

	/**
	 * Opens the quiz screen with the level id and the shared exam name, using the same extra keys
	 * that RestartQuizListener reuses.
	 */
	final void startQuiz(LevelDB level) {
		Intent intent = new Intent();
		intent.setClass(getContext(), QuizActivity.class);
		intent.putExtra("LEVEL_ID_KEY", level.getLevelId());
		intent.putExtra("QUIZ_ID_KEY", BaseActivity.examName);
		getContext().startActivity(intent);
    }
}
