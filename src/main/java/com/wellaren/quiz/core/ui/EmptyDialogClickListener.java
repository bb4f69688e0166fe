/*
 * Dialog button listener whose click does nothing, so the button only closes the dialog through
 * AlertDialog's default dismissal.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	
	final LevelActivity activity;
	
	EmptyDialogClickListener(LevelActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// nothing
		
	}

}
