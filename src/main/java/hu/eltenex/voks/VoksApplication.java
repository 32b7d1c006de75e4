package hu.eltenex.voks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.parse.Parse;

/**
 * Keeps the application context, notes when the app went to the background and initialises Parse.
 * The app id and client key come from the manifest's meta-data, the server from the voks.parse
 * setting.
 */
public class VoksApplication extends Application implements Application.ActivityLifecycleCallbacks {
	private static Context context;

	/**
	 * Set when the last started activity stops; the tabs reload their data and clear it.
	 */
	boolean wasInBackground;
	private int startedActivities;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		registerActivityLifecycleCallbacks(this);
		Parse.initialize(new Parse.Configuration.Builder(this)
				.server(System.getProperty("voks.parse", "https://parse.example/parse/")).build());
	}

	public static Context getAppContext() {
		return context;
	}

	public void clearBackgroundFlag() {
		wasInBackground = false;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedActivities++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		startedActivities--;
		if (startedActivities == 0) {
			wasInBackground = true;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
