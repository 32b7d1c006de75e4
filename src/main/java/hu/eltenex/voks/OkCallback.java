/*
 * Notified when the OK button at the end of the notification list is clicked.
 */
package hu.eltenex.voks;

public interface OkCallback {
	public void onOkClicked();
}
