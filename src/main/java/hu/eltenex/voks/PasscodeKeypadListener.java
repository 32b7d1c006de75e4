/*
 * Feeds on-screen keypad presses into the four passcode fields. The id of the pressed button picks
 * a digit, which is written into the focused field. Focus then moves to the next field, which is
 * cleared, so typing continues left to right. Once all four fields hold text, the activity's
 * onPasscodeEntered is called.
 */
package hu.eltenex.voks;

import android.view.View;

class PasscodeKeypadListener implements View.OnClickListener {
  final PasscodeActivity activity;
  
  PasscodeKeypadListener(PasscodeActivity activity) {
	  this.activity = activity;
  }

  public void onClick(View view) {
    // Ids other than those of the ten digit buttons keep this initial value.
    String str = "-1";
    switch (view.getId()) {
    case R.id.button0:
      str = "0";
      break;
    case R.id.button1:
      str = "1";
      break;
    case R.id.button2:
      str = "2";
      break;
    case R.id.button3:
      str = "3";
      break;
    case R.id.button4:
      str = "4";
      break;
    case R.id.button5:
      str = "5";
      break;
    case R.id.button6:
      str = "6";
      break;
    case R.id.button7:
      str = "7";
      break;
    case R.id.button8:
      str = "8";
      break;
    case R.id.button9:
      str = "9";
    }
    if (this.activity.firstDigit.isFocused()) {
      this.activity.firstDigit.setText(str);
      this.activity.secondDigit.requestFocus();
      this.activity.secondDigit.setText("");
    } else if (this.activity.secondDigit.isFocused()) {
       this.activity.secondDigit.setText(str);
       this.activity.thirdDigit.requestFocus();
       this.activity.thirdDigit.setText("");
     } else if (this.activity.thirdDigit.isFocused()) {
       this.activity.thirdDigit.setText(str);
         this.activity.fourthDigit.requestFocus();
        this.activity.fourthDigit.setText("");
     } else if (this.activity.fourthDigit.isFocused()) {
     // The fourth field keeps focus, so a further press overwrites it and, with all fields still
     // filled, calls onPasscodeEntered again.
     this.activity.fourthDigit.setText(str);
     } 
    if (this.activity.fourthDigit.getText().toString().length() > 0 
      && this.activity.thirdDigit.getText().toString().length() > 0 
      && this.activity.secondDigit.getText().toString().length() > 0 
      && this.activity.firstDigit.getText().toString().length() > 0) {
      this.activity.onPasscodeEntered();
    }
  }
}
