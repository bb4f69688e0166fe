package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

class RestartDialogListener implements DialogInterface.OnClickListener {

		final TrainActivity activity;
		RestartDialogListener(TrainActivity activity)
		{
			this.activity=activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			// Dismisses, then ends the training through finishTraining rather than restarting it.
			dialog.dismiss();
			
			activity.finishTraining();
			
		}

	}
