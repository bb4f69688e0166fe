/*
 * Checks under Robolectric, against the app's own assets and database, how question JSON is parsed
 * and when it is refused. It also checks that a load is capped at a count, that an unknown exam
 * has no levels, and how two AppUtils helpers format text.
 */
package app.quiz.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import app.db.writer.LevelStore;
import app.quiz.common.lib.db.local.QuizDatabaseHelper;
import app.quiz.model.Quiz;
import app.util.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizLoaderTest {

    @Test
    public void parsesLineBreaksAnswersByPositionAndOnlyExhibitsWithALocation() throws Exception {
        // The Java literal yields the JSON text "a\\nb", which the JSON parser decodes to a,
        // backslash, n, b; the assertion below shows that parseQuestions turns that backslash-n
        // pair into a real line break. Answers keep their array order, so the second one, with v
        // true, is the correct one, and the exhibit with an empty location is dropped.
        List<Quiz> quizzes = QuizLoader.parseQuestions("[{\"id\": 7, \"q\": \"a\\\\nb\", \"e\": \"why\","
                + " \"answers\": [{\"qid\": 7, \"c\": \"x\", \"v\": false}, {\"qid\": 7, \"c\": \"y\", \"v\": true}],"
                + " \"exhibits\": [{\"location\": \"\"}, {\"location\": \"file:///android_asset/e.png\"}]},"
                + " {\"id\": 8, \"q\": \"c\", \"e\": \"d\", \"answers\": []}]");
        assertEquals("a\nb", quizzes.get(0).getQuestion());
        assertTrue(quizzes.get(0).getAnswers().get(1).isCorrect());
        assertEquals(1, quizzes.get(0).getExhibits().size());
        assertEquals("file:///android_asset/e.png", quizzes.get(0).getExhibits().get(0).getLocation());
        // A question with no exhibits key gets an empty list, not null.
        assertEquals(0, quizzes.get(1).getExhibits().size());
    }

    @Test(expected = JSONException.class)
    public void aQuestionWithoutItsExplanationIsRefused() throws Exception {
        // The e field is required: without it parsing throws instead of giving a question with no
        // explanation.
        QuizLoader.parseQuestions("[{\"id\": 7, \"q\": \"a\", \"answers\": []}]");
    }

    @Test
    public void loadsAtMostTheAskedNumberOfQuestionsNumberedFromOne() throws Exception {
        // Asking for 3 returns 3 questions numbered 1 to 3. Asking for 61 returns the 4 that
        // exist, so the count is a cap, not a target.
        List<Quiz> quizzes = QuizLoader.loadQuestions(RuntimeEnvironment.getApplication(), "Networking", 2L, 3);
        assertEquals(3, quizzes.size());
        assertEquals(3, quizzes.get(2).getNumber());
        assertEquals(4, QuizLoader.loadQuestions(RuntimeEnvironment.getApplication(), "Networking", 2L, 61).size());
    }

    @Test
    public void levelsOfAnExamThatIsNotStoredAreNone() {
        SQLiteDatabase db = new QuizDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertTrue(LevelStore.loadLevels(db, "Networking").isEmpty());
        db.close();
    }

    @Test
    public void formatsTheTimeWithTwoDigitsEachAndCountsTheTextNullAsEmpty() {
        // Each field is zero-padded to two digits and joined with space, colon, space, and the
        // null first argument is accepted.
        assertEquals("01 : 05 : 42", AppUtils.formatTime(null, 1, 5, 42));
        assertEquals("12 : 30 : 00", AppUtils.formatTime(null, 12, 30, 0));
        // The literal text NULL is treated like an empty or null string.
        assertTrue(AppUtils.isEmptyOrNullString("NULL"));
    }
}
