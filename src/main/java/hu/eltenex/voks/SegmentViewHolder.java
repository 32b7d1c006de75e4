/*
 * Caches the segmented control of the data-kind row for view recycling.
 */
package hu.eltenex.voks;

class SegmentViewHolder {
	final ResultsAdapter adapter;
	SegmentedControlView segmentedControl;
	
	SegmentViewHolder(ResultsAdapter adapter) {
		this.adapter = adapter;
		
		this.segmentedControl = null;
	}
}
