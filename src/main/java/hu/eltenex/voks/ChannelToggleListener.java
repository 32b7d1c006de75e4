/*
 * Toggles one push notification channel for the current Parse installation when its checkbox is
 * clicked. A subscribed channel is removed and an unsubscribed one is added, and each change is
 * saved eventually. Channel ids match ignoring case.
 */
package hu.eltenex.voks;

import android.view.View;

import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.List;

import hu.eltenex.voks.model.NotificationChannel;

class ChannelToggleListener implements View.OnClickListener {
	private final NotificationChannel item;
	final NotificationAdapter adapter;
	
	ChannelToggleListener(NotificationAdapter adapter, NotificationChannel item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		List channels = ParseInstallation.getCurrentInstallation().getList("channels");
		// The stored list is copied, so the scan and the edits never touch the installation's own
		// list, and a missing list counts as empty.
		List newChannels = new ArrayList();
		
		if (channels!=null) {
			newChannels.addAll(channels);
		}
		
		boolean subscribed = false;
		
		for (Object o:newChannels) {
			String channel = (String)o;
			if (channel.equalsIgnoreCase(item.getChannelId())) {
				subscribed = true;
			}
		}					

		if (subscribed) {
			for (int i=0;i<newChannels.size();i++) {
				String channel = (String)newChannels.get(i);
				if (channel.equalsIgnoreCase(item.getChannelId())) {
					List removed = new ArrayList();
					removed.add(channel);
					newChannels.remove(i);
					
					// The exact stored spelling is removed, so a channel saved with different case
					// is still dropped.
					ParseInstallation.getCurrentInstallation().removeAll("channels", removed);
					ParseInstallation.getCurrentInstallation().saveEventually();
					
					break;
				}
			}
		} else {
			newChannels.add(item.getChannelId());
			
			// The whole list goes back, existing channels included; addAllUnique skips those
			// already stored.
			ParseInstallation.getCurrentInstallation().addAllUnique("channels", newChannels);
			ParseInstallation.getCurrentInstallation().saveEventually();
		}
	}
	
}
