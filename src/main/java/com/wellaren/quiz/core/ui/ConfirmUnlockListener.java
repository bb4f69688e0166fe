/*
 * Handles the OK button of the unlock-score dialog built by LevelUnlockClickListener. A ticked
 * check box calls AppPrefs.setLevelUnlockScore, the counterpart of the isLevelUnlockScore check
 * that listener uses to skip the dialog. The level's quiz then starts through the parent's adapter
 * and the dialog closes.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.wellaren.quiz.core.domain.entity.LevelDB;

import app.util.AppPrefs;

class ConfirmUnlockListener implements DialogInterface.OnClickListener {

	final LevelUnlockClickListener parent;
	final CheckBox checkBox;
	final LevelDB level;

	ConfirmUnlockListener(LevelUnlockClickListener parent, CheckBox checkBox,
			LevelDB level) {
		this.parent = parent;
		this.checkBox = checkBox;
		this.level = level;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (checkBox.isChecked()) {
			AppPrefs.setLevelUnlockScore(parent.adapter.context);
		}
		parent.adapter.startQuiz(level);
		dialog.dismiss();		
	}

}
