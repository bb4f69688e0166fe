/*
 * Click handler that shows the toast in LevelAdapter.toast, read at click time, so the adapter
 * must have created it by then.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;

/**
 * Shows the adapter's prepared toast; no dialog is involved.
 */
class ShowToastClickListener implements View.OnClickListener {
	
	final LevelAdapter adapter;
	
	ShowToastClickListener(LevelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.toast.show();
	}
	
}
