/*
 * Inserts rows into the quiz table and finds a quiz by the name stored in its exam column, mapping
 * results through EntityReader.
 */
package app.db.writer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.reader.EntityReader;

import com.wellaren.quiz.core.domain.entity.QuizDB;

import java.util.List;

public class QuizStore
{
    public static void insertQuiz(SQLiteDatabase db, QuizDB quiz)
    {
        ContentValues data = new ContentValues();
        data.put("_id", quiz.getId());
        data.put("quiz_id", quiz.getQuizId());
        data.put("exam", quiz.getQuizName());
        db.insertOrThrow("quiz", null, data);
    }

    public static QuizDB findQuiz(SQLiteDatabase db, String quizName)
    {
        // The name is bound as a query argument, and String.valueOf turns a null name into the
        // text null. Only the first match is returned, or null when there is none.
        Cursor cursor = db.query("quiz", null, "exam=?", new String[] {String.valueOf(quizName)}, null, null, null);
        List<QuizDB> exams = EntityReader.readQuizzes(cursor);
        cursor.close();
        if ((exams != null) && (exams.size() > 0))
        {
            return exams.get(0);
        }

        return null;
    }
}
