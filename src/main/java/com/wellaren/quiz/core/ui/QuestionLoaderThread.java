/*
 * Background loader for a training session. It asks QuizLoader for 15 questions of the activity's
 * quiz and level, and if that throws, it parses the level's bundled raw JSON instead. The
 * questions go into TrainActivity's static list, and the handler receives 0 on success or 1 when
 * both sources fail.
 */
package com.wellaren.quiz.core.ui;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.quiz.loader.QuizLoader;

class QuestionLoaderThread extends Thread {
	final TrainActivity activity;

	QuestionLoaderThread(TrainActivity activity) {
		this.activity = activity;
	}

	public void run() {

		try {
			TrainActivity.questions = QuizLoader.loadQuestions(
					activity.getActivityContext(), activity.quizId,
					activity.levelId, 15);
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			// fall back to the questions bundled as a raw resource
			try {
				// The resource name is level_ plus the level id, so level 3 reads raw/level_3. A
				// missing resource gives id 0, which makes openRawResource throw and ends in
				// message 1.
				int resourceId = activity.getResources().getIdentifier(
						"level_" + String.valueOf(activity.levelId), "raw",
						activity.getPackageName());
				InputStream is = activity.getResources().openRawResource(
						resourceId);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				StringBuilder builder = new StringBuilder();
				String line;
				try {
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
				} finally {
					reader.close();
				}
				String jsonQuestions = builder.toString();
				TrainActivity.questions = QuizLoader.parseQuestions(jsonQuestions);
				activity.handler.sendEmptyMessage(0);
			} catch (Exception e2) {
				activity.handler.sendEmptyMessage(1);
				Log.e("TAG", "", e2);
			}
		}

	}

}
