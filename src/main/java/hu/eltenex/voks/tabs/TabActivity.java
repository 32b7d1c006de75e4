package hu.eltenex.voks.tabs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import hu.eltenex.voks.R;

/**
 * A FragmentActivity over a TabHost. Each switch runs the tabs' listeners in one
 * FragmentTransaction.
 */
public class TabActivity extends FragmentActivity implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {
	private TabHost tabHost;
	private final Map tabs = new HashMap();
	private final Map listeners = new HashMap();
	private Tab currentTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);
	}

	public void addTab(Tab tab, TabListener listener) {
		tabs.put(tab.getTag(), tab);
		listeners.put(tab.getTag(), listener);
		tabHost.addTab(tabHost.newTabSpec(tab.getTag()).setIndicator(tab.getLabel()).setContent(this));
		// A TabHost that does not report its first tab as selected gets it selected here.
		if (currentTab == null) {
			onTabChanged(tab.getTag());
		}
	}

	@Override
	public View createTabContent(String tag) {
		// The fragments fill the tab content; each tab itself brings an empty view.
		return new View(this);
	}

	@Override
	public void onTabChanged(String tag) {
		Tab tab = (Tab) tabs.get(tag);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (tab == currentTab) {
			((TabListener) listeners.get(tag)).onTabReselected(tab, ft);
		} else {
			if (currentTab != null) {
				((TabListener) listeners.get(currentTab.getTag())).onTabUnselected(currentTab, ft);
			}
			((TabListener) listeners.get(tag)).onTabSelected(tab, ft);
			currentTab = tab;
		}
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
	}
}
