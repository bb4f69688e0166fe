/*
 * Dialog button handler that does nothing but dismiss the dialog it was clicked in.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final TrainActivity activity;
	CancelDialogListener(TrainActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
		
	}

}
