/*
 * Lists notification channel preferences followed by an OK button. The constructor builds one key
 * per row, "preference_<index>" for each channel and "okbutton" last, and getView parses the key
 * back to choose the row kind and the channel. Each preference row's checkbox shows whether the
 * current Parse installation's channel list holds that channel, ignoring case, and gets a
 * ChannelToggleListener. The OK button calls the listener set through setListener, by way of
 * OkClickListener.
 */
package hu.eltenex.voks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.List;

import hu.eltenex.voks.model.NotificationChannel;

public class NotificationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    
    private Context context;

	private List items;
	
	/**
	 * Row keys in display order; their count is the number of channels plus one, or zero when
	 * there are no channels.
	 */
	private List keys;
	
	OkCallback listener;
	
	public void setListener(OkCallback listener)
	{
		this.listener = listener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		String key = (String)keys.get(position);
		
		if (key.startsWith("preference_")) {
	        // For example, "preference_3" splits into "preference" and "3", which selects index 3
	        // of items.
	        int id = Integer.parseInt(key.split("_")[1]);
	        
			NotificationChannel item = (NotificationChannel)items.get(id);
			List channels =  ParseInstallation.getCurrentInstallation().getList("channels");

			
			NotificationViewHolder holder;
			
			// A recycled view is reused only when it carries a NotificationViewHolder, since the
			// OK button row can also be recycled here and has no holder.
			if (convertView == null || !(convertView.getTag() instanceof NotificationViewHolder)) {
				result = inflater.inflate(R.layout.notificationpreference_item, null);
				holder = new NotificationViewHolder(this);
				holder.title= (TextView)result.findViewById(R.id.mainTextView);
		        holder.title.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
		        
		        holder.description = (TextView)result.findViewById(R.id.detailTextView);
		        holder.description.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
		        holder.toggle = (CheckBox)result.findViewById(R.id.toggleSwitch);
		        
		        result.setTag(holder);
			} else {
				result = convertView;
				holder = (NotificationViewHolder)result.getTag();
			}
			
			// The subscription state is read from the installation on every bind, so a redrawn row
			// picks up the current channel list.
			boolean isOn = false;
			if (channels!=null) {
				for (Object o:channels) {
					String channel = (String)o;
					if (channel.equalsIgnoreCase(item.getChannelId())) {
						isOn = true;
					}
				}
			}
			
	        holder.toggle.setChecked(isOn);
	        holder.title.setText(item.getTitle());
	        holder.description.setText(item.getDescription());
	        
	        // A new listener is set on every bind, so a recycled checkbox acts on the channel it
	        // now shows.
	        holder.toggle.setOnClickListener(new ChannelToggleListener(this, item));	       			
		} else if (key.equals("okbutton")) {
		    // The button row is inflated fresh on each call rather than recycled.
		    result = inflater.inflate(R.layout.greenbutton, null);
		    Button okButton = (Button)result;
		    okButton.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
		    okButton.setText("Rendben");
		    
		    
		    okButton.setOnClickListener(new OkClickListener(this));
		}
		
		return result;
	}

	public NotificationAdapter(Context context, List entries) {
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
	
        this.items = entries;
        this.keys = new ArrayList();
		
		// one row per channel preference, followed by the OK button; nothing when there are no channels
		if (this.items != null && this.items.size()>0) {
		    for (int i = 0; i < items.size(); i++) {
		        this.keys.add("preference_"+i);
		    } 
		} else {
		    return;
		}
			
		this.keys.add("okbutton");
	}
	
	@Override
	public int getCount() {
		return keys.size();
	}
	@Override
	public Object getItem(int pos) {
		// No item objects are exposed; rows are driven by the keys alone.
		return null;
	}
	@Override
	public long getItemId(int pos) {
		return pos;
	}
}
