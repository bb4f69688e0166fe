/*
 * Turns the rows of a Cursor into ScoreDB, LevelDB and QuizDB entities, one entity per row and in
 * cursor order. Each reader rewinds the cursor with moveToFirst, walks it until isAfterLast and
 * returns a new list. None of them closes the cursor; the Store classes close it after the call
 * returns. Columns are found by name, so the names here must match the columns the Store classes
 * write.
 */
package app.db.reader;

import android.database.Cursor;

import com.wellaren.quiz.core.domain.entity.LevelDB;
import com.wellaren.quiz.core.domain.entity.QuizDB;
import com.wellaren.quiz.core.domain.entity.ScoreDB;

import java.util.ArrayList;
import java.util.List;

public class EntityReader
{
    public static List<ScoreDB> readScores(Cursor cursor)
    {
        List<ScoreDB> scores = new ArrayList<>();

        // Rewinding means a cursor that was already advanced is still read from its first row. On
        // an empty cursor the loop body never runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // Column indexes are looked up again for every row, although they are the same on each
            // pass.
            int id = cursor.getColumnIndex("_id");
            int levelId = cursor.getColumnIndex("level_id");
            int x = cursor.getColumnIndex("score_x");
            int scoreValue = cursor.getColumnIndex("score_value");

            ScoreDB score = new ScoreDB();
            score.setId(cursor.getLong(id));
            score.setLevelId(cursor.getLong(levelId));
            score.setX(cursor.getInt(x));
            score.setScore(cursor.getInt(scoreValue));

            scores.add(score);

            cursor.moveToNext();
        }

        return scores;
    }

    public static List<LevelDB> readLevels(Cursor cursor)
    {
        List<LevelDB> levels = new ArrayList<>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            int id = cursor.getColumnIndex("_id");
            int levelId = cursor.getColumnIndex("level_id");
            int level = cursor.getColumnIndex("level");
            int nbanswers = cursor.getColumnIndex("nb_answers");
            int nbquestions = cursor.getColumnIndex("nb_questions");
            int points = cursor.getColumnIndex("points");
            int unlocked = cursor.getColumnIndex("unlocked");
            int notePath = cursor.getColumnIndex("note_path");
            int noteTitle = cursor.getColumnIndex("note_title");

            LevelDB lvl = new LevelDB();
            lvl.setId(cursor.getLong(id));
            lvl.setLevelId(cursor.getLong(levelId));
            lvl.setLevelName(cursor.getString(level));
            lvl.setPoints(cursor.getInt(points));
            // Stored as an integer; any value above zero reads as unlocked, and zero or below as
            // locked.
            lvl.setUnlocked((cursor.getInt(unlocked) > 0));
            lvl.setNbAnswers(cursor.getInt(nbanswers));
            lvl.setNbQuestions(cursor.getInt(nbquestions));
            lvl.setNotePath(cursor.getString(notePath));
            lvl.setNoteTitle(cursor.getString(noteTitle));

            levels.add(lvl);

            cursor.moveToNext();
        }

        return levels;
    }

    public static List<QuizDB> readQuizzes(Cursor cursor)
    {
        List<QuizDB> quizzes = new ArrayList<>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            int id = cursor.getColumnIndex("_id");
            int quizId = cursor.getColumnIndex("quiz_id");
            // The quiz name is read from the exam column, the same column QuizStore.insertQuiz
            // writes it to.
            int quiz = cursor.getColumnIndex("exam");

            QuizDB quizDB = new QuizDB();
            quizDB.setId(cursor.getLong(id));
            quizDB.setQuizName(cursor.getString(quiz));
            quizDB.setQuizId(cursor.getLong(quizId));

            quizzes.add(quizDB);

            cursor.moveToNext();
        }

        return quizzes;
    }
}
