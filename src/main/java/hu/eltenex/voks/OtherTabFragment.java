/*
 * The other tab shows a list with a non-selectable header and eight fixed menu entries, each of
 * which opens something when tapped. These are bundled HTML pages in WebViewer, share pages in the
 * browser, prefilled email intents, the notification settings screen and the app's store page. The
 * entries are built in onActivityCreated and handed to OtherListAdapter, and onListItemClick maps
 * list positions to actions, so the entry order and the switch cases must stay in step. The
 * adapter is cleared when the view is destroyed.
 */
package hu.eltenex.voks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import hu.eltenex.voks.model.CityEntry;

public class OtherTabFragment extends ListFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent. The layout must hold a ListView with the list id
        // ListFragment expects, because getListView is used later.
        View view = layoutInflater.inflate(R.layout.othertab, null);
        
        return view;
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState)
    {
    	super.onActivityCreated(savedInstanceState);
    	
		// Entry order fixes the click positions; for example, the fourth entry, the email share,
		// is handled by case 4.
		List entries = new ArrayList();
		entries.add(new CityEntry("Gyakran feltett kérdések", "Miért hoztuk létre az alkalmazást, hogyan működik, egyéb kérdések", R.drawable.icon_other_info_inactive, R.drawable.icon_other_info_active));
		entries.add(new CityEntry("Facebook", "Ossza meg ismerőseivel az alkalmazást és bátorítsa őket is szavazásra", R.drawable.icon_other_fb_inactive, R.drawable.icon_other_fb_active));		
		entries.add(new CityEntry("Twitter", "Ossza meg ismerőseivel az alkalmazást és bátorítsa őket is szavazásra", R.drawable.icon_other_twitter_inactive, R.drawable.icon_other_twitter_active));		
		entries.add(new CityEntry("Email", "Ossza meg ismerőseivel az alkalmazást és bátorítsa őket is szavazásra", R.drawable.icon_other_envelope_inactive, R.drawable.icon_other_envelope_active));		
		entries.add(new CityEntry("Értesítés beállítások", "Nem akar lemaradni a sorsfordító eseményekről? Állítson be értesítéseket!", R.drawable.icon_other_push_inactive, R.drawable.icon_other_push_active));
		entries.add(new CityEntry("Visszajelzés a fejlesztőknek", "Ötlete van hogyan tehetenénk jobbá az alkalmazást? Küldje el nekünk!", R.drawable.icon_other_feedback_inactive, R.drawable.icon_other_feedback_active));
		entries.add(new CityEntry("Hogyan segíthetek?", "Már pár másodperc alatt is sokat tehet, ha támogatná kezdeményezésünket.", R.drawable.icon_other_how_inactive, R.drawable.icon_other_how_active));
		entries.add(new CityEntry("Értékelje az alkalmazást", "Tetszik Önnek az alkalmazásunk? Írja meg véleményét az Google Play-en!", R.drawable.icon_other_rating_inactive, R.drawable.icon_other_rating_active));

		// The adapter is cleared before the header is added, because ListView on older platforms
		// rejects addHeaderView once an adapter is set.
		setListAdapter(null);
		
		ListView listView = getListView();
		
		// Checking the header count keeps a second header from being added if the same ListView
		// comes through here again.
		if (listView.getHeaderViewsCount() == 0) {
		    TextView headerTextView = (TextView)getActivity().getLayoutInflater().inflate(R.layout.listheader, null);
		    headerTextView.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Thin.ttf"));
		    headerTextView.setText(R.string.header_other);
		    // Passing false makes the header unselectable, so position 0 never triggers an action.
		    listView.addHeaderView(headerTextView, null, false);
		}		
		
		setListAdapter(new OtherListAdapter(getActivity(), R.layout.otherlist_item, entries));
    };
    
    // positions are offset by one because of the list header
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    	switch (position)
    	{
    		case 1:
				openAbout();
				break;
	    	case 2:
	    		shareOnFacebook();
	    		break;
	    	case 3:
	    		shareOnTwitter();
	    		break;
    		case 4: {
    			// The share email uses ACTION_SEND with the message/rfc822 type, which steers the
    			// chooser toward mail apps, and presets the subject and body.
    			Intent i = new Intent(Intent.ACTION_SEND);
    			i.setType("message/rfc822");
    			i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"info@votingapp.example"});
    			i.putExtra(Intent.EXTRA_SUBJECT, "Voks '14");
    			i.putExtra(Intent.EXTRA_TEXT   , "http://www.votingapp.example");
    			// When no app can handle the intent, a short toast is shown instead of a crash.
    			try {
    			    startActivity(Intent.createChooser(i, "Email küldés..."));
    			} catch (ActivityNotFoundException ex) {
    			    Toast.makeText(getActivity(), "Nem található email kliens.", Toast.LENGTH_SHORT).show();
    			}    			
    			break;
			}
    		case 5:
    			openNotificationSettings();
    			break;
    		case 6: {
    			// The feedback email works like the share email but has a feedback subject and no
    			// body.
    			Intent i = new Intent(Intent.ACTION_SEND);
    			i.setType("message/rfc822");
    			i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"info@votingapp.example"});
    			i.putExtra(Intent.EXTRA_SUBJECT, "Visszajelzés a Voks'14 alkalmazásból");
    			try {
    			    startActivity(Intent.createChooser(i, "Email küldés..."));
    			} catch (ActivityNotFoundException ex) {
    			    Toast.makeText(getActivity(), "Nem található email kliens.", Toast.LENGTH_SHORT).show();
    			}
    			break;    			
			}
    		case 7:
    			openHowCanIHelp();
    			break;
    			
    		case 8:
    			rateApp();
    			break;
    	
			// Position 0, the header, and any other position are ignored.
			default:
				break;
    	}
    };
    
    @Override
    public void onDestroyView() {
        // The adapter is dropped before the view goes away, and the next onActivityCreated sets
        // the list up afresh.
        setListAdapter(null);
        super.onDestroyView();
    }    
    
	private void openAbout() {
		Intent i = new Intent(getActivity(), WebViewer.class);
		i.putExtra("htmlfile", "file:///android_asset/html/about.html");
		startActivity(i);
	}
    
	private void openHowCanIHelp() {
		Intent i = new Intent(getActivity(), WebViewer.class);
		i.putExtra("htmlfile", "file:///android_asset/html/howcanihelp.html");
		startActivity(i);
	}
	
	private void shareOnFacebook() {
		try {
			// The site address is URL-encoded as a query parameter of the share page. The broad
			// catch covers both the encoding exception and a missing browser, and logs the stack
			// trace instead.
			String shareUrl = "http://m.facebook.com/sharer.php?u=" + URLEncoder.encode("http://www.votingapp.example", "UTF-8");
        	Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
        	startActivity(shareIntent);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	private void shareOnTwitter() {
		try {
			// Same pattern as shareOnFacebook, but with the other service's share page.
			String shareUrl = "http://twitter.com/share?url=" + URLEncoder.encode("http://www.votingapp.example", "UTF-8");
        	Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
        	startActivity(shareIntent);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	private void openNotificationSettings() {
		Intent i = new Intent(getActivity(), NotificationActivity.class);
	    // The settings screen is started for a result with request code 1.
	    startActivityForResult(i, 1);		
	}
	
	private void rateApp() {
		// The store app is opened through a market: URI. When no app handles that, the store's web
		// page for the same package name is opened instead.
		Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
		    startActivity(new Intent(Intent.ACTION_VIEW,
		            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
		}		
	}    
}
