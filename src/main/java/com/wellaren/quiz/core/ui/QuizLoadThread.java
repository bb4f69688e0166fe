/*
 * Loads the quiz questions on a background thread, first through QuizLoader and then from a
 * bundled raw resource if that fails. It writes the result into the static QuizActivity.questions
 * and reports to the activity's message handler: 0 means loaded and 1 means failed. The handler
 * then updates the UI on its own thread.
 */
package com.wellaren.quiz.core.ui;

import android.util.Log;

import app.quiz.loader.QuizLoader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

class QuizLoadThread extends Thread {

    final QuizActivity activity ;

    QuizLoadThread(QuizActivity quizActivity) {
        activity = quizActivity ;
    }

    @Override
    public void run() {

        try {
            // The questions are stored before message 0 is sent, so the handler reads a filled
            // list when it runs.
            QuizActivity.questions = QuizLoader.loadQuestions(activity, activity.quizId, activity.levelId, 61);
            activity.messageHandler.sendEmptyMessage(0);
        }catch (Exception e) {
            // Fall back to the questions bundled as a raw resource
            try {
                // getIdentifier returns 0 when no "level_<id>" raw resource exists.
                // openRawResource then throws, and the inner catch sends message 1.
                int identifier = activity.getResources().getIdentifier("level_"+activity.levelId, "raw", activity.getPackageName());
                InputStream in = activity.getResources().openRawResource(identifier);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line = "";
                try {
                    while ( (line = reader.readLine()) != null ) {
                        // Lines are joined with no separator, so line breaks in the resource are
                        // dropped before parsing.
                        sb.append(line);
                    }
                } finally {
                    reader.close();
                }
                QuizActivity.questions = QuizLoader.parseQuestions(sb.toString());
                activity.messageHandler.sendEmptyMessage(0);
            }catch (Exception error) {
                activity.messageHandler.sendEmptyMessage(1);
                Log.e("TAG", "",error);
            }
        }
    }
}
