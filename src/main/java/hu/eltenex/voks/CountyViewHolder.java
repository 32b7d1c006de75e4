/*
 * Caches the five text views of one county result row, so ResultsAdapter can refill a recycled row
 * without looking its views up again.
 */
package hu.eltenex.voks;

import android.widget.TextView;

class CountyViewHolder {
	final ResultsAdapter adapter;
	TextView countyName;
	TextView firstName;
	TextView firstResult;
	TextView secondName;
	TextView secondResult;
	
	CountyViewHolder(ResultsAdapter adapter) {
		this.adapter = adapter;
		
		this.countyName = null;
		this.firstName = null;
		this.firstResult = null;
		this.secondName = null;
		this.secondResult = null;
	}
}
