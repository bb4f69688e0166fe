/*
 * Opens the File stored in the clicked view's tag in an app that views PDFs, using an ACTION_VIEW
 * intent on a file URI.
 */
package com.wellaren.quiz.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class PdfOpenClickListener implements View.OnClickListener {
	
	final LevelAdapter adapter;
	
	PdfOpenClickListener(LevelAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		File file = (File) view.getTag();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "application/pdf");
		// NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		adapter.context.startActivity(intent);				
	}
	
}
