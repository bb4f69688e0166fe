/*
 * Static helpers for string checks, network state, vibration, cache cleanup, pixel conversion and
 * timer text; vibrateIfEnabled reads its switch from AppPrefs, and clearCache relies on
 * deleteRecursive.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.MenuItem;

import java.io.File;

public class AppUtils {
	/**
	 * Null, "" and any case of the text "null", such as "NULL", all count as empty.
	 */
	public static boolean isEmptyOrNullString(String string) {
		return null == string || string.isEmpty()
				|| string.equalsIgnoreCase("null");
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return null != activeNetwork && activeNetwork.isConnected();
	}

	public static void vibrateIfEnabled(Context context) {
		if (AppPrefs.isVibrateEnabled(context)) {
			Vibrator vib = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(500);
		}
	}

	/**
	 * Exceptions are caught and ignored, so a partly cleared cache gives the caller no sign.
	 */
	public static void clearCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteRecursive(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes children depth first and returns false at the first child that cannot be deleted,
	 * leaving the rest in place; on success the given directory itself is deleted as well.
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
			String[] children = fileOrDirectory.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursive(new File(fileOrDirectory,
						children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return fileOrDirectory.delete();
	}

	/**
	 * densityDpi / 160 gives the scale, so 100 px at 320 dpi becomes 100 / 2 = 50 dp.
	 */
	public static float pxToDp(float px, Context context) {
		float density = context.getResources().getDisplayMetrics().densityDpi;
		float dp = px / (density / 160f);
		return dp;
	}

	/**
	 * Pads values below 10 with a zero, so 1, 5, 30 gives "01 : 05 : 30"; the menu title is set
	 * only when timerMenu is non-null.
	 */
	public static String formatTime(final MenuItem timerMenu,
			long hoursUntilFinished, long minutesUntilFinished,
			long secondsUntilFinished) {
		StringBuilder time = new StringBuilder();

		if (hoursUntilFinished < 10) {
			time.append("0" + hoursUntilFinished);
		} else {
			time.append(hoursUntilFinished);
		}
		time.append(" : ");

		if (minutesUntilFinished < 10) {
			time.append("0" + minutesUntilFinished);
		} else {
			time.append(minutesUntilFinished);
		}
		time.append(" : ");

		if (secondsUntilFinished < 10) {
			time.append("0" + secondsUntilFinished);
		} else {
			time.append(secondsUntilFinished);
		}

		if (timerMenu != null) {
			timerMenu.setTitle(time.toString());
		}
		return time.toString();
	}
}
