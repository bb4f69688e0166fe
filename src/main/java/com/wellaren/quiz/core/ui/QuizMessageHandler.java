package com.wellaren.quiz.core.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Updates the quiz screen from the loader's messages. Code 10 adds a decoded image to the exhibits
 * area. Code 1 shows the error view. Code 0 sets up the progress bar, time limit, answered count,
 * first question and countdown timer.
 */
class QuizMessageHandler extends Handler {
	final QuizActivity activity ;

	QuizMessageHandler(QuizActivity quizActivity) {
		activity = quizActivity ;
	}

	@Override
    public void handleMessage(Message msg) {
        // showContent runs for every message code before the code is checked.
        activity.showContent();
        // 10: image loaded, 1: load error, 0: questions loaded
        if(msg.what == 10) {
            File file = (File) msg.obj ;
            ImageView imageView = new ImageView(activity);
            // decodeFile returns null if the file cannot be decoded, and the ImageView then shows
            // no image.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            imageView.setImageBitmap(bitmap);
            activity.exhibitsLayout.addView(imageView);
            activity.exhibitsLayout.setVisibility(View.VISIBLE);
            activity.exhibitsContainer.setVisibility(View.VISIBLE);
            activity.exhibitsProgress.setVisibility(View.GONE);
        }
        if(msg.what == 1) {
            activity.showError();
        } else if(msg.what == 0) {
            // An empty question list counts as a failure and shows the error instead of starting
            // the quiz.
            if (!QuizActivity.questions.isEmpty()) {
                activity.progressBar.setMax(QuizActivity.questions.size());
                activity.progressBar.setProgress(1);
                // The time limit is 1.5 minutes per question: 20 questions give 20 × 1.5 × 60000 =
                // 1,800,000 ms, which is 30 minutes.
                activity.timeLimit = (long) (QuizActivity.questions.size() * 1.5f * 60000.0f);
                activity.answeredCountView.setText(0 + "/" + QuizActivity.questions.size());
                activity.showQuestion();
                activity.timer = new QuizTimer(this, activity.timeLimit, 1000).start();
                activity.questionNumber.setVisibility(View.VISIBLE);
                activity.answerTitleView.setVisibility(View.VISIBLE);
                activity.marksSpinner.setVisibility(View.VISIBLE);
            } else {
                activity.showError();
            }
        }
    }
}
