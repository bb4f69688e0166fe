package app.util;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; no preference is written here.
 */
final class NoThanksListener implements
		DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
