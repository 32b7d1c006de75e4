/*
 * Acts as a backspace for the four passcode fields: a click moves focus from the focused field to
 * the one before it and clears that field. When the first field is focused, or no field is,
 * nothing changes.
 */
package hu.eltenex.voks;

import android.view.View;

class PasscodeFocusListener  implements View.OnClickListener{
	
	final PasscodeActivity activity;
	  PasscodeFocusListener(PasscodeActivity activity) {
		  this.activity = activity;
	  }
	  public void onClick(View view)
	  {
	    if (!this.activity.firstDigit.isFocused())
	    {
	      if (this.activity.secondDigit.isFocused())
	      {
	        this.activity.firstDigit.requestFocus();
	        this.activity.firstDigit.setText("");
	      }
	      else if (this.activity.thirdDigit.isFocused())
	      {
	        this.activity.secondDigit.requestFocus();
	        this.activity.secondDigit.setText("");
	      }
	      else if (this.activity.fourthDigit.isFocused())
	      {
	        this.activity.thirdDigit.requestFocus();
	        this.activity.thirdDigit.setText("");
	      }
	    }
	  }
}
