package hu.eltenex.voks;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * The app as a device runs it: ACCESS_NETWORK_STATE is granted before Parse starts, which watches
 * connectivity only with it.
 */
public class TestVoksApplication extends VoksApplication {
	@Override
	public void onCreate() {
		shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		super.onCreate();
	}
}
