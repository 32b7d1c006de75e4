/*
 * Joins four single-digit fields into a passcode and acts on it by the current type. Type 0 keeps
 * the code in memory and switches this same activity to type 1, so confirming needs no new screen;
 * type 1 stores it through PasscodeStore when both entries match; any other type compares with the
 * stored code and clears it. Each success ends with RESULT_OK and finish, each mismatch shows a
 * toast and empties the fields.
 */
package hu.eltenex.voks;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Four-digit passcode. The "type" extra: 0 enter a new code, 1 confirm it (then it is stored), 2
 * enter the stored code to remove it. Finishes with RESULT_OK when done.
 */
public class PasscodeActivity extends Activity {
	EditText firstDigit;
	EditText secondDigit;
	EditText thirdDigit;
	EditText fourthDigit;
	private TextView titleText;
	private int type;
	private String newPasscode;

	private static final int[] KEYPAD_BUTTONS = { R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode);
		titleText = (TextView) findViewById(R.id.titleTextView);
		titleText.setTypeface(FontLoader.getTypeface(this, "Exo-Thin.ttf"));
		firstDigit = setUpDigit(R.id.firstDigit);
		secondDigit = setUpDigit(R.id.secondDigit);
		thirdDigit = setUpDigit(R.id.thirdDigit);
		fourthDigit = setUpDigit(R.id.fourthDigit);
		PasscodeKeypadListener keypadListener = new PasscodeKeypadListener(this);
		for (int id : KEYPAD_BUTTONS) {
			findViewById(id).setOnClickListener(keypadListener);
		}
		findViewById(R.id.deleteButton).setOnClickListener(new PasscodeFocusListener(this));
		// A missing extra defaults to 0, the new-code step.
		setType(getIntent().getIntExtra("type", 0));
	}

	private EditText setUpDigit(int id) {
		EditText digit = (EditText) findViewById(id);
		digit.setFilters(new InputFilter[] { new PasscodeDigitFilter(this) });
		digit.setOnTouchListener(new ClearFieldOnTouchListener(this));
		return digit;
	}

	/**
	 * Every value other than 0 and 1, for example 2 or 5, takes the remove-code path.
	 */
	private void setType(int type) {
		this.type = type;
		if (type == 0) {
			titleText.setText("Adjon meg egy négyjegyű kódot!");
		} else if (type == 1) {
			titleText.setText("Ismételje meg a kódot!");
		} else {
			titleText.setText("Adja meg a kódját!");
		}
		clearDigits();
	}

	private void clearDigits() {
		firstDigit.setText("");
		secondDigit.setText("");
		thirdDigit.setText("");
		fourthDigit.setText("");
		firstDigit.requestFocus();
	}

	final void onPasscodeEntered() {
		// The four field texts are concatenated in order, so digits 1, 2, 3, 4 give "1234".
		String passcode = firstDigit.getText().toString() + secondDigit.getText() + thirdDigit.getText() + fourthDigit.getText();
		if (type == 0) {
			newPasscode = passcode;
			// newPasscode survives the switch, so a failed confirmation keeps type 1 and asks only
			// for the repeat, not the first code.
			setType(1);
		} else if (type == 1) {
			if (passcode.equals(newPasscode)) {
				PasscodeStore.setPasscode(passcode);
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(this, "A két kód nem egyezik!", Toast.LENGTH_SHORT).show();
				clearDigits();
			}
		} else if (passcode.equals(PasscodeStore.getPasscode())) {
			// The stored code is overwritten with an empty string.
			PasscodeStore.setPasscode("");
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, "Hibás kód!", Toast.LENGTH_SHORT).show();
			clearDigits();
		}
	}
}
