/*
 * Reads and writes boolean flags in the app's default shared preferences, using the key strings
 * declared below. Every reader returns false when its key has never been written. The two setters
 * can only store true, so once a flag is set it stays set through this class.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefs {
	public static String levelUnlockScoreKey = "pref_level_unlock_score";
	public static String vibrateKey = "pref_vibrate";
	public static String restartTrainKey = "pref_restart_train";
	public static String avisKey = "avis";

	public static boolean isLevelUnlockScore(Context context) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getBoolean(levelUnlockScoreKey, false);
	}

	public static boolean isRestartTrain(Context context) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getBoolean(restartTrainKey, false);
	}

	public static boolean isVibrateEnabled(Context context) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getBoolean(vibrateKey, false);
	}

	/**
	 * commit() writes synchronously and blocks the calling thread until the flag is stored, so a
	 * read right after this call sees true.
	 */
	public static void setLevelUnlockScore(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(levelUnlockScoreKey, true).commit();
	}

	public static void setRestartTrain(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(restartTrainKey, true).commit();
	}
	
	public static boolean isPrefEnabled(Context context, String key) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getBoolean(key, false);
	}
}
