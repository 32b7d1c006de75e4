/*
 * Caches the views of one preference row in the row's tag, so recycled rows skip the findViewById
 * lookups.
 */
package hu.eltenex.voks;

import android.widget.CheckBox;
import android.widget.TextView;

class NotificationViewHolder {
	final NotificationAdapter adapter;
	TextView title = null;
	TextView description = null;
	CheckBox toggle = null;
	
	NotificationViewHolder(NotificationAdapter adapter) {
		this.adapter = adapter;
	}
}
