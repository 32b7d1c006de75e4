/*
 * Renders the menu rows of the other tab from CityEntry items. Each row shows a title, a
 * description and an icon that switches to the pressed image while touched. Rows are recycled
 * through an OtherViewHolder stored in the view's tag. Every field is rebound on each call, since
 * a recycled row may have shown another entry.
 */
package hu.eltenex.voks;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import hu.eltenex.voks.model.CityEntry;

public class OtherListAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    
    private Context context;
    
	public OtherListAdapter(Activity context, int resource, List objects) {
		super(context, resource, objects);
		
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
	}
    
    @Override
    public View getView(final int pos, View vi, ViewGroup parent) {
        // Items come from ArrayAdapter's own list, the one passed to the constructor.
        CityEntry item = (CityEntry)getItem(pos);
        
        OtherViewHolder holder;
        
        // Views are inflated without a parent. Reuse assumes every recycled view came from this
        // method and so carries a holder.
        if (vi == null) {
            vi = inflater.inflate(R.layout.otherlist_item, null);
            
            holder = new OtherViewHolder(this);
            
            holder.icon = (ImageView)vi.findViewById(R.id.otherImage);
            holder.title = (TextView)vi.findViewById(R.id.largeTextView);
            holder.description = (TextView)vi.findViewById(R.id.descriptionTextView);
            
            vi.setTag(holder);
        } else {
            holder = (OtherViewHolder)vi.getTag();
        }
        
        // The typeface is reapplied on every bind, reused rows included.
        holder.title.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
        holder.title.setText(item.getTitle());
        
        holder.description.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
        holder.description.setText(item.getDescription());
        
        // The first state that matches wins, so the empty catch-all state must be added last.
        // Pressed shows the pressed icon; focused and default show the normal one.
        StateListDrawable drawable = new StateListDrawable();
        // getPressedIcon and getIcon give drawable resource ids, and each bind loads them into a
        // new StateListDrawable.
        drawable.addState(new int[] {android.R.attr.state_pressed}, context.getResources().getDrawable(item.getPressedIcon()));
        drawable.addState(new int[] {android.R.attr.state_focused}, context.getResources().getDrawable(item.getIcon()));
        drawable.addState(new int[] { }, context.getResources().getDrawable(item.getIcon()));

        holder.icon.setImageDrawable(drawable);

        return vi;
    }
}
