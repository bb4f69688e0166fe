/*
 * Main-thread handler for the training loaders' messages. Every message first shows the content.
 * Then what 10 adds the decoded exhibit image file to the exhibits area, 1 shows retry, and 0
 * starts the question run.
 */
package com.wellaren.quiz.core.ui;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

class TrainHandler extends Handler {

	final TrainActivity activity;
	
	TrainHandler(TrainActivity activity)
	{
		this.activity=activity;
	}
	// what: 10 = exhibit image file ready, 0 = questions loaded, 1 = loading failed
	@Override
	public void handleMessage(Message msg) {
		  activity.showContent();
		  if(msg.what == 10)
		  {
			  File image = (File)msg.obj;
			  ImageView imageView = new ImageView(activity);
			  imageView.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
			  activity.exhibitsLayout.addView(imageView);
			  activity.exhibitsLayout.setVisibility(View.VISIBLE);			  
			  activity.exhibitsContainer.setVisibility(View.VISIBLE);			  
			  activity.exhibitLoadingBar.setVisibility(View.GONE);
		  }
		  if (msg.what==1) {
			  activity.showRetry();
		  }
		  else if (msg.what==0) {			  
				  // An empty list from either loader counts as a failure and shows retry.
				  // Otherwise progress runs from 1 to the question count, and the answered label
				  // starts at 0/count, for example 0/15.
				  if(!TrainActivity.questions.isEmpty()){
				  activity.progressBar.setMax(TrainActivity.questions.size());
				 activity.progressBar.setProgress(1) ;
				 activity.answeredCountView.setText("0/"+TrainActivity.questions.size());
 				 activity.showQuestion();
 				 activity.questionNumberView.setVisibility(View.VISIBLE);
 				 activity.answerTitleView.setVisibility(View.VISIBLE);
 				 }
 				 else
 					activity.showRetry();
		      }
		
	}
	
}
