/*
 * Mirrors a seek bar's position into a text view as a percentage in steps of 5, and ignores the
 * start and end of touch tracking.
 */
package com.wellaren.quiz.core.ui;

import android.widget.SeekBar;
import android.widget.TextView;

class SeekBarPercentListener implements SeekBar.OnSeekBarChangeListener {

	final LevelActivity activity;
	final TextView textView;
	
	SeekBarPercentListener(LevelActivity activity, TextView textView){
		this.activity = activity;
		this.textView = textView;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		// Progress is shifted by one before scaling, so 0 shows 5 and 3 shows 20.
		textView.setText((progress + 1) * 5 + "");	
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// nothing
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// nothing
		
	}

}
