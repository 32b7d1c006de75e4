/*
 * Runs when a deletion request's save completes, reaching the activity through the
 * DeleteClickListener that started it. It dismisses the progress dialog, then either logs and
 * shows the error alert or clears stored data and the installation's channels, shows a toast and
 * finishes.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

import java.util.ArrayList;

/**
 * Finishes a deletion request: on success the stored data and the installation's channels are
 * cleared, otherwise the error dialog is shown.
 */
class ResetInstallationCallback implements SaveCallback {
	final DeleteClickListener listener;

	ResetInstallationCallback(DeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void done(ParseException e) {
		DeleteAllDataActivity activity = listener.activity;
		activity.progressDialog.dismiss();
		if (e != null) {
			Log.e("PARSE", "exception", e);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Hiba");
			builder.setMessage("Nem sikert kapcsolódni! Kérem ellenőrizze az internet kapcsolatát, vagy próbálja meg később!");
			builder.setPositiveButton("OK", null);
			builder.show();
		} else {
			// Clears the whole "VOKS" file, which also drops the encrypted entries
			// SecurePreferences keeps there, such as REGISTERED and LASTDAILYVOTEID.
			activity.getSharedPreferences("VOKS", Context.MODE_PRIVATE).edit().clear().commit();
			ParseInstallation.getCurrentInstallation().put("channels", new ArrayList());
			// saveEventually queues the save for later when offline; the activity finishes without
			// waiting for it.
			ParseInstallation.getCurrentInstallation().saveEventually();
			Toast.makeText(activity, "Adatai törölve.", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
