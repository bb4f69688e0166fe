/*
 * Click handler that toggles ResultActivity's score bars through the activity's own collapse and
 * expand methods. Any visibility other than VISIBLE, whether INVISIBLE or GONE, counts as
 * collapsed and leads to expanding.
 */
package com.wellaren.quiz.core.ui;

import android.view.View;

class ScoreCollapseListener implements View.OnClickListener {
	
	final ResultActivity resultActivity ;
	
	ScoreCollapseListener(ResultActivity activity) {
		resultActivity = activity ;
	}
	
	@Override
    public void onClick(View v) {
        // The bars' own visibility is the state: shown bars collapse, collapsed bars expand.
        if(resultActivity.scoreBars.getVisibility() == View.VISIBLE) {
           resultActivity.collapseScoreBars();
        } else {
            resultActivity.expandScoreBars();
        }
    }
}
