/*
 * Dialog button handler for rating: it starts an ACTION_VIEW intent on a store URI built from the
 * package name, and leaves the dialog alone.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.wellaren.quiz.core.ui.BaseActivity;

/**
 * Opens the app's page in the store; the dialog closes itself on the click.
 */
final class RateClickListener implements
		DialogInterface.OnClickListener {
	private final Context context;

	RateClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The package name is read from the static BaseActivity.packageName when the click
		// happens, not when the listener is built.
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + BaseActivity.packageName)));
	}
}
