/*
 * Counts launches in a private preferences file named apprater and shows a three-button rating
 * dialog on each of the first 20 launches, unless NoThanksListener has stored dontshowagain. The
 * count and the first-launch time go through one editor that is committed at the end of
 * trackLaunch.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.wellaren.quiz.core.ui.BaseActivity;
import com.wellaren.quizccna.android.R;

public class AppRater {
	
	public static void trackLaunch(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once dontshowagain is true, it returns before the counter changes.
		if(prefs.getBoolean("dontshowagain", false)) return;

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0);
		// The counter is incremented before the test below, so the first launch counts as 1 and
		// the 21st, at count 21, shows no dialog.
		launch_count ++;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means the first launch is unset, so the time is saved once and kept on later
		// launches.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		// Prompt during the first 20 launches
		if (launch_count <= 20) {
			if (System.currentTimeMillis() >= date_firstLaunch) {
				showRateDialog(context, editor);
				editor.putLong("launch_count", launch_count);
			}
		}
		editor.commit();
	}   

	public static void showRateDialog(final Context context,
			final SharedPreferences.Editor editor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rate "+BaseActivity.appTitle+" !!");
		builder.setMessage("If you like "+BaseActivity.appTitle+" Please take 5 seconds to rate it !");
		builder.setIcon(R.drawable.app_logo);
		builder.setPositiveButton("Rate ", new RateClickListener(context));
		builder.setNeutralButton("Remind me later", new RemindLaterListener());
		builder.setNegativeButton("No, thanks", new NoThanksListener(context));
		builder.create().show();
	}
}
