/*
 * Dialog button handler bound to one TrainActivity, kept so that finishTraining can be called on
 * it once the dialog is closed.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

class FinishTrainingListener implements DialogInterface.OnClickListener {

		final TrainActivity activity;
		FinishTrainingListener(TrainActivity activity)
		{
			this.activity=activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			// Dismisses, then ends the training through finishTraining.
			dialog.dismiss();
			
			activity.finishTraining();
			
		}

	}
