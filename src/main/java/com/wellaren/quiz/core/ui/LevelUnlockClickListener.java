/*
 * Click handler for a level row: it reads the LevelDB from the clicked view's tag and starts its
 * quiz through the adapter. When the AppPrefs unlock-score check is false, it first shows a dialog
 * naming BaseActivity.scoreToUnlock. That dialog's OK button is a ConfirmUnlockListener holding
 * this listener, the dialog's check box and the level, so the quiz starts only after OK.
 */
package com.wellaren.quiz.core.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.wellaren.quiz.core.domain.entity.LevelDB;
import com.wellaren.quizccna.android.R;

import app.util.AppPrefs;

class LevelUnlockClickListener implements View.OnClickListener {

	final LevelAdapter adapter;

	LevelUnlockClickListener(LevelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {	
		// The view's tag must hold a LevelDB; any other type fails this cast.
		LevelDB level = (LevelDB) v.getTag();
		
		if(AppPrefs.isLevelUnlockScore(adapter.context)){
			adapter.startQuiz(level);
		}else{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(adapter.context);
			dialogBuilder.setIcon(R.drawable.app_logo);
			dialogBuilder.setTitle("Get " + BaseActivity.scoreToUnlock  + "% to unlock the next level");

			View layout = adapter.inflater.inflate(R.layout.dialog_score_to_unlock_level, null);
			dialogBuilder.setView(layout);

			// The check box comes from the inflated layout and is passed on so
			// ConfirmUnlockListener can read its state when OK is pressed.
			CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkBox1);
			dialogBuilder.setNeutralButton("OK", new ConfirmUnlockListener(this, checkBox, level));

			AlertDialog dialog = dialogBuilder.create();
			dialog.show();
		}
	}	
}
