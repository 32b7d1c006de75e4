package hu.eltenex.voks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The RAW / REPRESENTATIVE switch of the results tab: child 0 is RAW, child 1 REPRESENTATIVE.
 */
public class SegmentedControlView extends RadioGroup {

	public SegmentedControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
