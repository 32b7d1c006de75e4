/*
 * Caches the five text views of one Budapest district row, so ResultsAdapter can refill a recycled
 * row without looking its views up again.
 */
package hu.eltenex.voks;

import android.widget.TextView;

class DistrictViewHolder {
	final ResultsAdapter adapter;
	TextView districtName;
	TextView firstName;
	TextView firstResult;
	TextView secondName;
	TextView secondResult;
	
	DistrictViewHolder(ResultsAdapter adapter) {
		this.adapter = adapter;
		
		this.districtName = null;
		this.firstName = null;
		this.firstResult = null;
		this.secondName = null;
		this.secondResult = null;
	}
}
