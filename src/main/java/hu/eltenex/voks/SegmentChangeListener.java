/*
 * Stores which segment of the party data control was picked, then tells the adapter's listener so
 * it can react.
 */
package hu.eltenex.voks;

import android.widget.RadioGroup;

class SegmentChangeListener implements RadioGroup.OnCheckedChangeListener {

	final ResultsAdapter adapter;
	
	SegmentChangeListener(ResultsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = group.indexOfChild(group.findViewById(checkedId));
		
		SecurePreferences sp = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
		
		String data = "";
		
		// Index 0 maps to RAW and index 1 to REPRESENTATIVE, the reverse of the mapping
		// ResultsAdapter.getView uses to restore the checked segment.
		if (index == 0) {
			data = "RAW";
		} else if (index == 1) {
			data = "REPRESENTATIVE";
		}
		
		sp.putString("PARTIESDATAKIND", data);
		
		if (this.adapter.listener != null) {
			this.adapter.listener.onSegmentChanged();
		}
	}

}
