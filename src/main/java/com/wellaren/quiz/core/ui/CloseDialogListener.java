/*
 * Dialog button handler whose click only dismisses the dialog, leaving the training activity as it
 * is.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

	final TrainActivity activity;
	CloseDialogListener(TrainActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
