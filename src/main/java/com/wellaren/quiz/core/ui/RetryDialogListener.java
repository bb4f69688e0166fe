/*
 * Dialog button handler that dismisses the dialog and then asks the training activity to restart
 * training.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

		final TrainActivity activity;
		RetryDialogListener(TrainActivity activity)
		{
			this.activity=activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			dialog.dismiss();
			activity.restartTraining();
			
		}

	}
