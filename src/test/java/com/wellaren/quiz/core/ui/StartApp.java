/*
 * Resolves the package's launcher activity from its launch intent and builds it with Robolectric.
 * It then idles the main looper until the level ListView has rows, prints the title and one line
 * per level, and draws the decor view into a PNG bitmap.
 */
package com.wellaren.quiz.core.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.wellaren.quizccna.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app as a launcher does, prints the level list it shows
 * and saves the window to target/screenshots/levels.png. Surefire's test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.wellaren.quizccna.android");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView1);
        // This polls at most 100 times, sleeping 20 ms of real time and advancing the looper 100
        // ms each time. If the list is still empty after that, the loop ends without an error and
        // no rows are printed.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println(activity.getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder line = new StringBuilder(((TextView) row.findViewById(R.id.level)).getText());
            // Locked rows have no start button, so its absence marks a locked level.
            if (row.findViewById(R.id.btn_start) == null) {
                line.append(": locked");
            } else {
                line.append(": unlocked, answers ").append(((TextView) row.findViewById(R.id.answers)).getText())
                        .append(", ").append(((TextView) row.findViewById(R.id.percent)).getText());
            }
            System.out.println(line);
        }
        View window = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup() having laid out
        // the window. The NATIVE graphics mode is what makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/screenshots/levels.png");
        // The result of mkdirs is ignored; if the folder can't be made, the FileOutputStream below
        // throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
