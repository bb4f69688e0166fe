/*
 * Creates the app's SQLite file and, only when the file is first made, its three tables: quiz,
 * level and table_score. The column names here are the ones the stores' queries must match.
 */
package app.quiz.common.lib.db.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of the quiz, level and score rows that QuizStore, LevelStore and ScoreStore
 * write and EntityReader reads. Each _id is the row id, so rows inserted with a null id get one.
 */
public class QuizDatabaseHelper extends SQLiteOpenHelper
{
    public QuizDatabaseHelper(Context context)
    {
        // Schema version 1 with the default cursor factory. onCreate runs only when the file does
        // not exist yet, so an installed database keeps its rows across launches.
        super(context, "quiz.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE quiz (_id INTEGER PRIMARY KEY, quiz_id INTEGER, exam TEXT)");
        // unlocked is stored as an INTEGER because SQLite has no boolean column type.
        db.execSQL("CREATE TABLE level (_id INTEGER PRIMARY KEY, level_id INTEGER, level TEXT, nb_answers INTEGER,"
                + " nb_questions INTEGER, unlocked INTEGER, points INTEGER, exam_id INTEGER, note_path TEXT, note_title TEXT)");
        db.execSQL("CREATE TABLE table_score (_id INTEGER PRIMARY KEY, level_id INTEGER, score_x INTEGER, score_value INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
