/*
 * Records a deletion request on Parse. It saves a DeletedUsers object with the session UUID, this
 * installation's id and the reason typed in the activity, under a progress dialog that can't be
 * cancelled. The outcome of the save goes to ResetInstallationCallback, which receives this
 * listener.
 */
package hu.eltenex.voks;

import android.app.ProgressDialog;
import android.view.View;

import com.parse.ParseInstallation;
import com.parse.ParseObject;

import hu.eltenex.voks.model.Session;

class DeleteClickListener implements View.OnClickListener {
	final DeleteAllDataActivity activity;

	DeleteClickListener(DeleteAllDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ParseObject deleted = new ParseObject(
				"DeletedUsers");
		deleted.put("UUID", AppUtils
				.orEmpty(Session.getInstance().getUniqueId()));
		deleted.put("installIDNumber", AppUtils
				.orEmpty(ParseInstallation.getCurrentInstallation()
						.getInstallationId()));
		deleted.put("deleteReason",
				AppUtils.orEmpty(activity.reasonInput.getText()
						.toString()));

		activity.progressDialog = ProgressDialog.show(activity, null,
				"Adatok törlése", true);
		activity.progressDialog.setCancelable(false);

		deleted.saveInBackground(new ResetInstallationCallback(this));
	}
}
