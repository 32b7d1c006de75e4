/*
 * Sets up the data-deletion screen: the header, reason field and delete button share the cached
 * thin font, and the button's click goes to a DeleteClickListener given this activity.
 * progressDialog is not created here; ResetInstallationCallback dismisses it through that
 * listener's activity.
 */
package hu.eltenex.voks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Asks for a reason and sends the request to delete the user's data.
 */
public class DeleteAllDataActivity extends Activity {
	EditText reasonInput;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deletealldata);
		TextView header = (TextView) findViewById(R.id.headerTextView);
		header.setTypeface(FontLoader.getTypeface(this, "Exo-Thin.ttf"));
		reasonInput = (EditText) findViewById(R.id.reasonInput);
		reasonInput.setTypeface(FontLoader.getTypeface(this, "Exo-Thin.ttf"));
		Button deleteButton = (Button) findViewById(R.id.deleteButton);
		deleteButton.setTypeface(FontLoader.getTypeface(this, "Exo-Thin.ttf"));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}
}
