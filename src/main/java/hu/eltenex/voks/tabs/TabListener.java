package hu.eltenex.voks.tabs;

import android.support.v4.app.FragmentTransaction;

/**
 * Called by TabActivity when a tab is selected, unselected or selected again; all three share one
 * transaction per switch.
 */
public interface TabListener {
	public void onTabSelected(Tab tab, FragmentTransaction ft);

	public void onTabUnselected(Tab tab, FragmentTransaction ft);

	public void onTabReselected(Tab tab, FragmentTransaction ft);
}
