package hu.eltenex.voks;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a bundled page (extra "htmlfile") or a web address (extra "url").
 */
public class WebViewer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewer);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new RegistrationWebViewClient(this));
		String page = getIntent().getStringExtra("htmlfile");
		webView.loadUrl(page != null ? page : getIntent().getStringExtra("url"));
	}
}
