/*
 * Counts distinct days of app use on a Parse stats object. For the first object found, activeDays
 * is incremented and lastOpenAt set to now, at most once per day as judged by AppUtils.isSameDay.
 */
package hu.eltenex.voks;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Date;
import java.util.List;

class LastOpenCallback implements FindCallback<ParseObject> {

	@Override
	public void done(List objects, ParseException e) {
		// Query errors and empty results are ignored.
		if (e == null && objects.size()>0) {
			ParseObject statObject=(ParseObject)objects.get(0);
			Date lastOpen = statObject.getDate("lastOpenAt");
			
			Date now = new Date();
			// For example, a last open yesterday at 23:00 and now at 08:00 gives an increment. A
			// lastOpenAt later than now never increments.
			boolean incrementActiveDays = lastOpen==null || (now.after(lastOpen) && !AppUtils.isSameDay(now, lastOpen));
			if (incrementActiveDays) {
				statObject.put("lastOpenAt", now);
				statObject.increment("activeDays");
				statObject.saveInBackground();
			}
		}
		
	}

}
