package hu.eltenex.voks;

/**
 * Holds the segmented control of the top row, which offers RAW and REPRESENTATIVE.
 */
class SegmentViewHolder {
	final ResultsAdapter outer;
	SegmentedControlView segmentedControl;
	
	SegmentViewHolder(ResultsAdapter outer) {
		this.outer = outer;
		
		this.segmentedControl = null;
	}
}
