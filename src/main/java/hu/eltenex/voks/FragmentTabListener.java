/*
 * Shows one fragment class per tab. The first selection creates the fragment by class name and
 * adds it into the tab content container under the tab's tag. Later selections reattach the
 * instance the tab keeps, and unselecting detaches it. Detaching keeps the fragment in its
 * manager, so its state survives until the tab is picked again.
 */
package hu.eltenex.voks;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import hu.eltenex.voks.tabs.Tab;
import hu.eltenex.voks.tabs.TabActivity;
import hu.eltenex.voks.tabs.TabListener;

public class FragmentTabListener implements TabListener
{
    private final TabActivity activity;
    private final Class tabClass;
    
    public FragmentTabListener(TabActivity activity, Class tabClass) {
        this.activity = activity;
        this.tabClass = tabClass;
    }
    
    @Override
    public void onTabReselected(Tab tab, FragmentTransaction ft) {}
    
    @Override
    public void onTabSelected(Tab tab, FragmentTransaction ft)
    {
        Fragment fragment = tab.getFragment();
        
        if (fragment == null) {
            fragment = Fragment.instantiate(activity, tabClass.getName());
            tab.setFragment(fragment);
            ft.add(android.R.id.tabcontent, fragment, tab.getTag());
        }
        else {
            ft.attach(fragment);
        }
    }

    @Override
    public void onTabUnselected(Tab tab, FragmentTransaction ft) {
        Fragment fragment = tab.getFragment();
        
        if (fragment != null) {
            ft.detach(fragment);
        }
    }
}
