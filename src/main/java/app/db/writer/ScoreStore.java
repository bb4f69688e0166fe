/*
 * Stores and fetches score rows in table_score, linked to a level through level_id. Loading
 * returns every matching row, in cursor order, through EntityReader.
 */
package app.db.writer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.reader.EntityReader;

import com.wellaren.quiz.core.domain.entity.ScoreDB;

import java.util.List;

public class ScoreStore
{
    public static void insertScore(SQLiteDatabase db, ScoreDB score)
    {
        ContentValues data = new ContentValues();
        data.put("_id", score.getId());
        data.put("level_id", score.getLevelId());
        data.put("score_x", score.getX());
        data.put("score_value", score.getScore());
        // insertOrThrow raises SQLException when the insert fails, instead of returning -1.
        db.insertOrThrow("table_score", null, data);
    }

    public static List<ScoreDB> loadScores(SQLiteDatabase db, Long levelId)
    {
        Cursor cursor = db.query("table_score", null, "level_id=" + levelId, null, null, null, null);
        List<ScoreDB> scores = EntityReader.readScores(cursor);
        cursor.close();
        return scores;
    }
}
