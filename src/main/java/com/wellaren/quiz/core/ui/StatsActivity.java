/*
 * Activity that only runs the default creation and sets no content view.
 */
package com.wellaren.quiz.core.ui;

import android.app.Activity;
import android.os.Bundle;

public class StatsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
