/*
 * Handles the postcode screen's next button. It rejects an empty entry with a dialog, then either
 * checks the code against the fragment's local database or takes the text as typed, and passes the
 * result to the fragment's listener. Which path runs depends on the session's voted flag at the
 * moment of the click.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;

import hu.eltenex.voks.model.Session;

class ZipNextClickListener implements View.OnClickListener {
    final ZipQuestionFragment fragment;

    ZipNextClickListener(ZipQuestionFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        // County and city stay null unless the database lookup runs, so on the other path the
        // listener receives only the zip.
        String county = null;
        String city = null;

        if (fragment.zipEditText.getText().length() == 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle("Hiba");
            builder.setMessage("Kérem adja meg az irányítószámot!");
            builder.setPositiveButton("OK", null);
            builder.show();
            return;
        }
        String zip;

        if (Session.getInstance().getVoted())
        {
            // Validate the zip code against the local database
            Cursor cursor = fragment.database.queryByZip(fragment.zipEditText.getText().toString());
            // A lookup with no rows shows an error and returns without calling the listener; the
            // cursor is closed on this path too.
            if (!cursor.moveToFirst() || cursor.getCount() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle("Hiba");
                builder.setMessage("Kérem valós irányítószámot adjon meg!");
                builder.setPositiveButton("OK", null);
                builder.show();
                cursor.close();
                return;
            }
            // Values come from the first matching row, so the zip passed on is the stored value
            // rather than the raw text.
            zip = cursor.getString(cursor.getColumnIndex("zip"));
            city = cursor.getString(cursor.getColumnIndex("city"));
            county = cursor.getString(cursor.getColumnIndex("county"));
            cursor.close();
        }
        else
        {
            zip = fragment.zipEditText.getText().toString();
        }

        if (fragment.listener != null)
        {
            fragment.listener.onZipResolved(zip, county, city);
        }
    }
}
