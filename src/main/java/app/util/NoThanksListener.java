package app.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Records the refusal, so AppRater.trackLaunch shows the dialog no more, and dismisses the dialog.
 */
final class NoThanksListener implements
		DialogInterface.OnClickListener {
	private final Context context;

	NoThanksListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
				.putBoolean("dontshowagain", true).commit();
		dialog.dismiss();
	}
}
