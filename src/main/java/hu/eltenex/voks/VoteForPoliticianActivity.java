/*
 * Sets up the failure text and the confirm button, then starts LoadPoliticiansTask with this
 * activity. loadPoliticians downloads the XML feed, turns each child of the root into a Politician
 * through parsePolitician, and leaves the list in the politicians field. onLoadFailed reveals the
 * failure text. onConfirmClick, reached through ConfirmClickListener, closes the activity.
 */
package hu.eltenex.voks;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import hu.eltenex.voks.model.Politician;

/**
 * Downloads the politicians feed and lists the politicians with their like toggles.
 */
public class VoteForPoliticianActivity extends ListActivity {
	List politicians;
	PoliticianListAdapter adapter;
	private TextView loadFailedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voteforpolitician);
		loadFailedText = (TextView) findViewById(R.id.loadFailedTextView);
		loadFailedText.setTypeface(FontLoader.getTypeface(this, "Exo-Thin.ttf"));
		Button confirmButton = (Button) findViewById(R.id.confirmButton);
		confirmButton.setTypeface(FontLoader.getTypeface(this, "Exo-Thin.ttf"));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		new LoadPoliticiansTask(this).execute();
	}

	/**
	 * Runs off the main thread. Each politician element gives id, name, picture and infourl.
	 */
	final void loadPoliticians() throws IOException, XmlPullParserException {
		InputStream stream = null;
		try {
			URL url = new URL(AppUtils.feedUrl("https://votes.example/politicians/politicians.xml"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// A stalled server ends the load with a timeout IOException once these limits pass, so
			// the task does not hang.
			conn.setReadTimeout(20000 /* milliseconds */);
			conn.setConnectTimeout(40000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			stream = conn.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(stream, null);
			// nextTag moves onto the root element. The loop below then sees only the root's
			// children and ends at the root's own end tag, because parsePolitician consumes each
			// child up to its closing tag.
			parser.nextTag();
			List result = new ArrayList();
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					result.add(parsePolitician(parser));
				}
			}
			// The list is assigned only after the whole feed has parsed, so a failure midway
			// leaves the previous list in place.
			politicians = result;
		} finally {
			if (stream != null) {
				// The stream is closed on failure as well as on success.
				stream.close();
			}
		}
	}

	private Politician parsePolitician(XmlPullParser parser) throws IOException, XmlPullParserException {
		Politician politician = new Politician();
		// The parser enters on a politician's start tag. Each nextText reads a child's text and
		// stops on that child's end tag, so the loop ends at the politician's end tag. For
		// example, <p><id>7</id><name>X</name></p> gives id "7" and name "X", with picture and
		// infoUrl left null. Unknown tags are read and dropped, and a child that holds elements
		// makes nextText throw.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				String text = parser.nextText();
				if (tag.equals("id")) {
					politician.setId(text);
				} else if (tag.equals("name")) {
					politician.setName(text);
				} else if (tag.equals("picture")) {
					politician.setPicture(text);
				} else if (tag.equals("infourl")) {
					politician.setInfoUrl(text);
				}
			}
		}
		return politician;
	}

	/**
	 * Shown after a failed or cancelled load, beside the error dialog.
	 */
	final void onLoadFailed() {
		loadFailedText.setVisibility(View.VISIBLE);
	}

	final void onConfirmClick() {
		finish();
	}
}
