/*
 * Zips three string arrays by index into channel objects and shows them through
 * NotificationAdapter, which calls onOkClicked back to close the screen.
 */
package hu.eltenex.voks;

import android.app.ListActivity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import hu.eltenex.voks.model.NotificationChannel;

/**
 * The notification channels of arrays.xml with their toggles; OK closes the screen.
 */
public class NotificationActivity extends ListActivity implements OkCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] ids = getResources().getStringArray(R.array.channel_ids);
		String[] titles = getResources().getStringArray(R.array.channel_titles);
		String[] descriptions = getResources().getStringArray(R.array.channel_descriptions);
		List channels = new ArrayList();
		// ids drives the loop, so titles and descriptions need at least as many entries or the
		// lookup throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < ids.length; i++) {
			channels.add(new NotificationChannel(ids[i], titles[i], descriptions[i]));
		}
		NotificationAdapter adapter = new NotificationAdapter(this, channels);
		adapter.setListener(this);
		setListAdapter(adapter);
	}

	@Override
	public void onOkClicked() {
		finish();
	}
}
