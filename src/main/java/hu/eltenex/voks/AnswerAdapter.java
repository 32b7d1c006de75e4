/*
 * Supplies answer choices to a spinner. Both the closed view and the drop-down rows show each
 * Answer's text in the Exo-Thin typeface, read straight from the list passed to the constructor.
 * getItem is overridden to return the typed Answer, so callers such as NextClickListener can cast
 * spinner items directly.
 */
package hu.eltenex.voks;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import hu.eltenex.voks.model.Answer;

public class AnswerAdapter extends ArrayAdapter {
    private Context context;

    private List items;

	@Override
	public Object getItem(int pos) {
		return getAnswer(pos);
	}	

    public AnswerAdapter(Context context, int textViewResourceId,
            List objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.items = objects;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public Answer getAnswer(int position) {
        return (Answer)items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner view is built in code at 40sp, black on white, so its look does not
        // depend on the layout id given to the constructor.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        label.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));        

        label.setText(((Answer)items.get(position)).getText());
        
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView)convertView;
        // The typeface is set only when a row is inflated, because a reused row already carries
        // it.
        if (label == null) {
            label = (TextView)LayoutInflater.from(context).inflate(R.layout.spinner_layout, parent, false);
            label.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
        } 
        Answer item = (Answer)items.get(position);
        
        
        // A null entry leaves the row with whatever text it showed before.
        if (item != null) {
            label.setText(item.getText());
        }
        
        return label;
    }
}
