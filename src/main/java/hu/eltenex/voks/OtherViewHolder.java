/*
 * Holds the icon, title and description views of one menu row, kept in the row's tag so
 * OtherListAdapter can rebind without looking them up again.
 */
package hu.eltenex.voks;

import android.widget.ImageView;
import android.widget.TextView;

class OtherViewHolder {
    final OtherListAdapter adapter;
    ImageView icon;
    TextView title;
    TextView description;
    
    OtherViewHolder(OtherListAdapter adapter) {
        this.adapter = adapter;
        icon = null;
        title = null;
        description = null;
    }
}
