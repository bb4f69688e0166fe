/*
 * Only dismisses the dialog and stores nothing, so trackLaunch keeps prompting.
 */
package app.util;

import android.content.DialogInterface;

final class RemindLaterListener implements
		DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
