/*
 * Handles the vote button under the party list. It hands the selected candidate to the adapter's
 * listener, or shows a prompt when nothing is selected; with no listener set, it does nothing.
 */
package hu.eltenex.voks;

import android.view.View;
import android.widget.Toast;

import hu.eltenex.voks.model.Candidate;

class PartyClickListener implements View.OnClickListener {
    final PartyListAdapter adapter;

    PartyClickListener( final PartyListAdapter adapter ) {
        super();
        this.adapter = adapter;
    }

    public void onClick( final View v ) {
        if ( adapter.listener != null ) {
            // selectedPosition is one greater than the item index. With three parties getCount is
            // 4, so a selectedPosition of 3 passes the bound and fetches item 2.
            if ( ( adapter.selectedPosition != -1 ) && ( adapter.selectedPosition < adapter.getCount() ) ) {
                final Candidate selectedParty = (Candidate) adapter.getItem( adapter.selectedPosition - 1 );
                adapter.listener.onPartySelected( selectedParty );
            } else {
                Toast.makeText( adapter.getContext(), "K\u00e9rem v\u00e1lasszon egy p\u00e1rtot!", Toast.LENGTH_SHORT ).show();
            }
        }
    }
}
