/*
 * Lets only a single decimal digit into a passcode field. A one-character insertion is kept if it
 * parses as 0 to 9, while longer insertions, such as pastes, are dropped.
 */
package hu.eltenex.voks;

import android.text.InputFilter;
import android.text.Spanned;

class PasscodeDigitFilter
  implements InputFilter
{
	final PasscodeActivity activity;

  PasscodeDigitFilter(PasscodeActivity activity)
  {
	  this.activity = activity;
  }

  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    String str;
    if (source.length() > 1)
      str = "";
    else if (source.length() == 0)
      str = null;
    else
    {
      str = "";
      try
      {
        int digit = Integer.parseInt(source.toString());
        str = (digit >= 0 && digit <= 9) ? String.valueOf(digit) : "";
      }
      catch (NumberFormatException e)
      {
        // not a digit: the input is rejected
      }
    }
    return str;
  }
}
