/*
 * Dialog button handler for restarting training. When the dialog's checkbox is ticked, it stores
 * the restart setting through AppPrefs. It then restarts the quiz on the activity and dismisses
 * the dialog in either case.
 */
package com.wellaren.quiz.core.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import app.util.AppPrefs;

class CheckBoxDialogListener implements DialogInterface.OnClickListener {

    final TrainActivity activity;
    final CheckBox checkBox;

    CheckBoxDialogListener(TrainActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (checkBox.isChecked()) {
            AppPrefs.setRestartTrain(activity);
        }
        activity.restartQuiz();
        dialog.dismiss();
    }

}
