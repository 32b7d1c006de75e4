package hu.eltenex.voks.tabs;

import android.support.v4.app.Fragment;

/**
 * One tab: its tag, its label, and the fragment once it has been made.
 */
public class Tab {
	private final String tag;
	private final String label;
	private Fragment fragment;

	public Tab(String tag, String label) {
		this.tag = tag;
		this.label = label;
	}

	public String getTag() {
		return tag;
	}

	public String getLabel() {
		return label;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
}
