package com.wellaren.quiz.core.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	
	final ResultActivity resultActivity ;
	
	ToggleClickListener(ResultActivity activity) {
		resultActivity = activity ;
	}
	
	@Override
    public void onClick(View v) {
        // The flag is flipped first, so the branch reads the new state: true shows every
        // explanation.
        resultActivity.explanationsShown = !resultActivity.explanationsShown;
        if(resultActivity.explanationsShown) {
           resultActivity.showAllExplanations();
        } else {
            resultActivity.hideAllExplanations();
        }
    }
}
