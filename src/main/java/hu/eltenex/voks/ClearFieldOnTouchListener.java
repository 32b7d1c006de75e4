/*
 * Empties an EditText as soon as any touch event reaches it, so the field is blank before it is
 * typed into again.
 */
package hu.eltenex.voks;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class ClearFieldOnTouchListener implements View.OnTouchListener
{
	final PasscodeActivity activity;
  ClearFieldOnTouchListener(PasscodeActivity activity)
  {
	  this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    if ((view instanceof EditText))
    {
      EditText editText = (EditText)view;
      editText.setText("");
    }
    // Returning false leaves the event unconsumed, so the field's own touch handling, such as
    // focus, still runs.
    return false;
  }
}
