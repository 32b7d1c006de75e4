/*
 * Catches link loads in the WebViewer. A URL with the app's delete-registration prefix opens
 * DeleteAllDataActivity, and any other URL loads in the same WebView. Returning true means the
 * WebView never handles a link by itself.
 */
package hu.eltenex.voks;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RegistrationWebViewClient extends WebViewClient {
	final WebViewer viewer;

	RegistrationWebViewClient(WebViewer viewer) {
		super();
		this.viewer = viewer;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("voksapp://deleteregistration")) {
			Log.d("WebView", "Delete pressed"); 
			Intent intent = new Intent(this.viewer, DeleteAllDataActivity.class);
			this.viewer.startActivity(intent);
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
