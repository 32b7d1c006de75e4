/*
 * Builds a single table named zip the first time the database file is created, loading it line by
 * line from the CSV asset. queryByZip then answers exact-match lookups. The caller owns the
 * returned cursor and must close it.
 */
package hu.eltenex.voks.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Zip codes with their city and county, filled on creation from assets/zipcodes.csv (lines of
 * zip;city;county).
 */
public class ZipCodeDatabase extends SQLiteOpenHelper {
	private final Context context;

	public ZipCodeDatabase(Context context) {
		super(context, "zipcodes.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column is TEXT, so zip codes compare as strings and keep any leading zeros.
		db.execSQL("CREATE TABLE zip (zip TEXT, city TEXT, county TEXT)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("zipcodes.csv"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(";");
				// Lines that do not split into exactly three fields are skipped, for example a
				// blank line or "1011;Budapest".
				if (parts.length == 3) {
					ContentValues values = new ContentValues();
					values.put("zip", parts[0]);
					values.put("city", parts[1]);
					values.put("county", parts[2]);
					db.insert("zip", null, values);
				}
			}
			reader.close();
		} catch (IOException e) {
			// An exception out of onCreate leaves SQLiteOpenHelper's setup transaction
			// uncommitted, so the next open tries the import again.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor queryByZip(String zip) {
		// The zip is bound as a ? argument, not pasted into the query text.
		return getReadableDatabase().query("zip", new String[] { "zip", "city", "county" }, "zip = ?", new String[] { zip }, null, null, null);
	}
}
