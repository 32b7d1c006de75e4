/*
 * Forwards a click on the view it is attached to straight to the activity's onConfirmClick,
 * passing no view data.
 */
package hu.eltenex.voks;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final VoteForPoliticianActivity activity;

    ConfirmClickListener(VoteForPoliticianActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        activity.onConfirmClick();
    }
}
