/*
 * Starts TrainActivity for the level in the clicked view's tag. It passes the level id under
 * LEVEL_ID_KEY and the current BaseActivity.examName under QUIZ_ID_KEY; TrainActivity reads
 * LEVEL_ID_KEY back with getLong.
 */
package com.wellaren.quiz.core.ui;

import android.content.Intent;
import android.view.View;

import com.wellaren.quiz.core.domain.entity.LevelDB;

class StartTrainClickListener implements View.OnClickListener {

	final LevelAdapter adapter;
	
	StartTrainClickListener(LevelAdapter adapter){
		this.adapter = adapter;
	}
		
	@Override
	public void onClick(View v) {
		LevelDB level = (LevelDB) v.getTag();
		Intent intent = new Intent();
		intent.setClass(adapter.getContext(), TrainActivity.class);
		intent.putExtra("LEVEL_ID_KEY", level.getLevelId());
		intent.putExtra("QUIZ_ID_KEY", BaseActivity.examName);
		adapter.getContext().startActivity(intent);
	}
	
}
