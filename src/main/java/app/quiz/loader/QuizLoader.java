/*
 * Loads quiz content from JSON assets: the level list from levels.json, and one level's questions
 * from questions/level_<id>.json. loadLevels builds Level objects and, when a database is given,
 * also inserts each one through LevelStore. loadQuestions reads a level file, parses it with
 * parseQuestions, shuffles the result and keeps at most nbQuestions of them, numbered from 1.
 * readAsset supplies the raw text to both and returns null on an IOException.
 */
package app.quiz.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.writer.LevelStore;
import app.quiz.model.Answer;
import app.quiz.model.Exhibit;
import app.quiz.model.Level;
import app.quiz.model.Quiz;
import app.util.AppUtils;

import com.wellaren.quiz.core.domain.entity.LevelDB;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizLoader
{
    private static HashMap<String, String> cache = new HashMap<>();

    public QuizLoader()
    {
    }

    public static List<Level> loadLevels(Context context, String examName, SQLiteDatabase db) throws JSONException
    {
        String json = readAsset(context, "levels.json");

        JSONArray levels = new JSONArray(json);
        List<Level> levelsList = new ArrayList<>();

        for (int i = 0; i < levels.length(); i++)
        {
            JSONObject obj = levels.getJSONObject(i);
            Long levelId = obj.getLong("id");
            String label = obj.getString("label");
            int nbquestions = obj.getInt("nbQuestions");
            // Question counts are capped at 61. A level listing 80 questions keeps 61, while one
            // listing 40 keeps 40.
            if (nbquestions >= 61)
            {
                nbquestions = 61;
            }

            Level level = new Level(levelId, label, "", nbquestions, "", "");
            // Only the first level in file order starts unlocked; every other level keeps the
            // default of locked.
            if (i == 0)
            {
                level.setUnlocked(true);
            }

            levelsList.add(level);

            // Passing a null db skips saving. Otherwise the quiz named examName must already
            // exist, as insertLevel requires.
            if (db != null)
            {
                //persist to local db
                LevelStore.insertLevel(db, new LevelDB(level), examName);
            }
        }

        return levelsList;
    }

    public static List<Quiz> loadQuestions(Context context, String examName, Long levelId, int nbQuestions) throws JSONException
    {
        String json = readAsset(context, "questions/level_" + levelId + ".json");

        List<Quiz> quizzes = parseQuestions(json);
        // Seeding with nanoTime gives a different order on each call.
        Collections.shuffle(quizzes, new Random(System.nanoTime()));

        int i = 0;
        List<Quiz> choosenQuizzes = new ArrayList<>();
        // Stops at the smaller of the two limits. With 30 questions in the file and nbQuestions
        // 20, you get 20 quizzes numbered 1 to 20; with nbQuestions 50, all 30 are kept.
        while ((i < quizzes.size()) && (i < nbQuestions))
        {
            Quiz q = quizzes.get(i);
            q.setNumber(i + 1);
            choosenQuizzes.add(q);
            i++;
        }

        return choosenQuizzes;
    }

    public static List<Quiz> parseQuestions(String json) throws JSONException
    {
        JSONArray questions = new JSONArray(json);
        List<Quiz> quizzes = new ArrayList<>();

        for (int i = 0; i < questions.length(); i++)
        {
            JSONObject obj = questions.getJSONObject(i);

            Long id = obj.getLong("id");
            // The regex matches a backslash followed by n, so that two-character sequence in the
            // text becomes a real newline.
            String explication = obj.getString("e").replaceAll("\\\\n", "\n");
            String queston = obj.getString("q").replaceAll("\\\\n", "\n");

            JSONArray answers = obj.getJSONArray("answers");
            List<Answer> allAnswers = new ArrayList<>();
            for (int j = 0; j < answers.length(); j++)
            {
                JSONObject a = answers.getJSONObject(j);
                Long qid = a.getLong("qid");
                String c = a.getString("c").replaceAll("\\\\n", "\n");
                boolean v = a.getBoolean("v");

                // An answer's id is its index in the array, counting from 0, so ids are unique
                // only within one question.
                Answer answer = new Answer((long) j, c, v, qid);
                allAnswers.add(answer);
            }

            List<Exhibit> allExhibits = new ArrayList<>();
            // Exhibits are optional. A missing exhibits array, or any error while reading it,
            // keeps the exhibits gathered so far, and the question is still added.
            try
            {
                JSONArray exhibits = obj.getJSONArray("exhibits");
                for (int k = 0; k < exhibits.length(); k++)
                {
                    JSONObject exhi = exhibits.getJSONObject(k);
                    String location = exhi.getString("location");

                    // Entries whose location fails the empty-or-null check are skipped.
                    if (!AppUtils.isEmptyOrNullString(location))
                    {
                        Exhibit exhibit = new Exhibit();
                        exhibit.setLocation(location);
                        allExhibits.add(exhibit);
                    }
                }
            }
            catch (Exception e)
            {
            }

            Quiz quiz = new Quiz(id, queston);
            quiz.setExplanation(explication);
            quiz.setAnswers(allAnswers);
            quiz.setExhibits(allExhibits);
            quizzes.add(quiz);
        }

        return quizzes;
    }

    public static String readAsset(Context context, String assetname)
    {
        try
        {
            InputStream input = context.getAssets().open(assetname);
            // The asset is read with one read call into a buffer sized by available(), then
            // decoded as UTF-8.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            return new String(buffer, "UTF-8");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
