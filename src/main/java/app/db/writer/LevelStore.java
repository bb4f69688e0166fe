/*
 * Reads and writes rows of the level table. Query results are mapped through EntityReader, and
 * QuizStore.findQuiz turns a quiz name into the quiz row whose _id is stored in exam_id. Inserts
 * use insertOrThrow, so a failed insert raises SQLException instead of returning -1.
 */
package app.db.writer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.reader.EntityReader;

import com.wellaren.quiz.core.domain.entity.LevelDB;
import com.wellaren.quiz.core.domain.entity.QuizDB;

import java.util.ArrayList;
import java.util.List;

public class LevelStore
{
    public static LevelDB loadLevel(SQLiteDatabase db, Long levelId)
    {
        Cursor cursor = db.query("level", null, "level_id=" + levelId, null, null, null, null);
        List<LevelDB> levels = EntityReader.readLevels(cursor);
        cursor.close();
        // Only the first matching row is returned. Null comes back when no row has that level_id.
        if ((levels != null) && (!levels.isEmpty()))
        {
            return levels.get(0);
        }

        return null;
    }

    public static List<LevelDB> loadLevels(SQLiteDatabase db, String examName)
    {
        List<LevelDB> levels = new ArrayList<>();

        QuizDB quiz = QuizStore.findQuiz(db, examName);
        if (quiz != null)
        {
            Cursor cursor = db.query("level", null, "exam_id=" + quiz.getId(), null, null, null, null);
            levels = EntityReader.readLevels(cursor);
            cursor.close();

            // Each level row stores only the quiz id, so the quiz found above is attached to every
            // level loaded.
            for (LevelDB lvl : levels)
            {
                lvl.setQuizDB(quiz);
            }
        }

        return levels;
    }

    public static void insertLevel(SQLiteDatabase db, LevelDB lvl, String examName)
    {
        // A quiz with this name must already exist, because its id is read below with no
        // alternative path.
        QuizDB quiz = QuizStore.findQuiz(db, examName);

        ContentValues data = new ContentValues();
        data.put("_id", lvl.getId());
        data.put("level_id", lvl.getLevelId());
        data.put("level", lvl.getLevelName());
        data.put("nb_answers", lvl.getNbAnswers());
        data.put("nb_questions", lvl.getNbQuestions());
        data.put("unlocked", lvl.isUnlocked());
        data.put("points", lvl.getPoints());
        data.put("exam_id", quiz.getId());
        data.put("note_path", lvl.getNotePath());
        data.put("note_title", lvl.getNoteTitle());
        db.insertOrThrow("level", null, data);
    }

    /**
     * Only unlocked, nb_answers and points are written back, for the row matching the level's _id.
     * All other columns keep their stored values.
     */
    public static void updateLevel(SQLiteDatabase db, LevelDB lvl)
    {
        ContentValues args = new ContentValues();
        args.put("unlocked", lvl.isUnlocked());
        args.put("nb_answers", lvl.getNbAnswers());
        args.put("points", lvl.getPoints());
        db.update("level", args, "_id=?", new String[] {"" + lvl.getId()});
    }
}
