/*
 * Finishes a like change once the background save returns. The adapter's progress dialog is
 * dismissed on both paths; then the callback either reports the failure or flips the politician's
 * membership in the adapter's liked ids, persists the ids and redraws the list.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;
import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.Iterator;

import hu.eltenex.voks.model.Politician;

class LikeSaveCallback implements SaveCallback {
    final LikeClickListener clickListener;
    private final Politician politician;

    LikeSaveCallback(final LikeClickListener clickListener, final Politician politician) {
        super();
        this.clickListener = clickListener;
        this.politician = politician;
    }

    public void done(final ParseException e) {
        clickListener.adapter.progressDialog.dismiss();
        // On failure likedIds is unchanged, and notifyDataSetChanged rebinds each toggle from
        // isLiked, undoing the checked state that the tap already flipped.
        if (e != null) {
            Log.e("PARSE", "exception", e);
            final AlertDialog.Builder builder = new AlertDialog.Builder(clickListener.adapter.context);
            builder.setTitle("Hiba");
            builder.setMessage("Nem sikert kapcsol\u00f3dni! K\u00e9rem ellen\u0151rizze az internet kapcsolat\u00e1t, vagy pr\u00f3b\u00e1lja meg k\u00e9s\u0151bb!");
            builder.setPositiveButton("OK", null);
            builder.show();
            clickListener.adapter.notifyDataSetChanged();
        } else {

        		// This still reads the pre-save state, since likedIds has not been changed yet: a
        		// liked politician is removed, any other is added.
        		if (clickListener.adapter.isLiked(this.politician)) {
        			final Iterator iterator = clickListener.adapter.likedIds.iterator();
        		    do {
        			if (!iterator.hasNext()) {
        			    break;
        			}

        			final String likeId = (String) iterator.next();
                        
        			// Removes only the first id that matches ignoring case, then stops.
        			if (likeId.equalsIgnoreCase(this.politician.getId())) {
                            iterator.remove();
                            break;
                        }
                        
                    } while (true);
                        
                } else
                    	clickListener.adapter.likedIds.add(this.politician.getId());


            // Persisted before redrawing so the stored list and the toggles agree.
            clickListener.adapter.saveLikes();
            clickListener.adapter.notifyDataSetChanged();
        }
    }
}
