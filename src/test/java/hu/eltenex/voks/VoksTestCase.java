package hu.eltenex.voks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.parse.ParseTestReset;
import com.parse.ParseUser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Shared by the tests: downloads finished and Parse reset after each test, waiting for work on the main looper, a feed
 * server on 127.0.0.1 serving a test's own XML, and REST calls with the master key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestVoksApplication.class)
public abstract class VoksTestCase {
	static final String PARSE = System.getProperty("voks.parse", "http://127.0.0.1:1337/parse/");
	private HttpServer feedServer;
	final Map<String, String> feeds = new HashMap<>();

	@After
	public void resetParse() throws Exception {
		// A download still running would finish in the next test.
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
		if (feedServer != null) {
			feedServer.stop(0);
			System.clearProperty("voks.feeds");
		}
		ParseTestReset.destroy();
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("condition not met in time", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
	}

	/** Serves body at path (a missing path answers 404) and points voks.feeds at this server. */
	void serveFeed(String path, String body) throws Exception {
		feeds.put(path, body);
		if (feedServer == null) {
			feedServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			feedServer.createContext("/", exchange -> {
				String feed = feeds.get(exchange.getRequestURI().getPath());
				byte[] bytes = feed == null ? new byte[0] : feed.getBytes("UTF-8");
				exchange.sendResponseHeaders(feed == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
			});
			feedServer.start();
			System.setProperty("voks.feeds", "http://127.0.0.1:" + feedServer.getAddress().getPort());
		}
	}

	/** A REST call with the master key; returns the answer's JSON. */
	static JSONObject rest(String method, String path, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(PARSE + path).openConnection();
		conn.setRequestMethod(method);
		conn.setRequestProperty("X-Parse-Application-Id", "voks");
		conn.setRequestProperty("X-Parse-Master-Key", "voks-master");
		conn.setRequestProperty("Content-Type", "application/json");
		if (body != null) {
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
		}
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return new JSONObject(bytes.toString("UTF-8"));
	}

	/** Makes the server refuse the app's saves: the current user's session belongs to a deleted user. */
	static void refuseSaves() throws Exception {
		ParseUser user = new ParseUser();
		user.setUsername("gone-" + System.nanoTime());
		user.setPassword("x");
		user.signUp();
		rest("DELETE", "users/" + user.getObjectId(), null);
	}

	/** The objects of a class matching a where clause such as {"UUID":"..."}. */
	static org.json.JSONArray find(String className, String where) throws Exception {
		return rest("GET", "classes/" + className + "?where=" + URLEncoder.encode(where, "UTF-8"), null).getJSONArray("results");
	}
}
