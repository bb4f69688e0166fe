package com.wellaren.quiz.core.ui;

import android.view.View;

/**
 * Shows the adapter's prepared toast; no dialog is involved.
 */
class ShowDialogClickListener implements View.OnClickListener {
	
	final LevelAdapter adapter;
	
	ShowDialogClickListener(LevelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.toast.show();
	}
	
}
