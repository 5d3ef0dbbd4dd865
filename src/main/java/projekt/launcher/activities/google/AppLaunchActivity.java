/*
 * Opens an app chosen from a search result URI, or passes a "query" extra on to a search intent,
 * and then finishes in every case. With a URI, AppSearchProvider.fromUri turns it into an
 * AppInfoItem, which is wrapped in a ShortcutInfo to get the launch intent. The app is started
 * directly for the current user, or through LauncherAppsCompat for another profile. Any exception
 * on this path ends in an "activity not found" toast.
 */
package projekt.launcher.activities.google;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.launcher3.ShortcutContainer;
import com.android.launcher3.AppInfoItem;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.SearchIntents;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.BaseLauncherActivity;
import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.ShortcutInfo;

import projekt.launcher.R;
import projekt.launcher.providers.google.search.AppSearchProvider;

public class AppLaunchActivity extends BaseLauncherActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDeviceProfile = LauncherAppState.getInstance(this).getInvariantDeviceProfile().getDeviceProfile(this);
		Uri data = getIntent().getData();
		// A launch with neither a URI nor a non-empty query starts nothing and just finishes.
		if (data == null) {
			// Get query from extra
			String query = getIntent().getStringExtra("query");
			if (!TextUtils.isEmpty(query)) {
				startActivity(SearchIntents.createSearchIntent(this, query));
			}
		} else {
			try {
				final AppInfoItem searchResult = AppSearchProvider.fromUri(data, this);
				ShortcutInfo shortcutInfo = new ShortcutInfo(searchResult);
				// In safe mode, only system apps are launched; for any other app the user gets a
				// toast instead.
				if ((getPackageManager().isSafeMode()) &&
						(!ConnectivityUtils.isSystemApp(this, shortcutInfo.intent))) {
					Toast.makeText(this, R.string.safemode_shortcut_error, Toast.LENGTH_SHORT).show();
				} else {
					// Apps in another profile, such as a work profile, can't be started with a
					// plain startActivity, so they go through the profile-aware launcher API with
					// the caller's source bounds.
					if (searchResult.user.equals(android.os.Process.myUserHandle())) {
						startActivity(shortcutInfo.intent);
					} else {
						LauncherAppsCompat.getInstance(this).startActivityForProfile(searchResult.componentName, searchResult.user,
								getIntent().getSourceBounds(), null);
					}
					// A throwaway view tagged with the shortcut is added to a ShortcutContainer
					// built with the prediction rank, for example "predictionRank=3" gives 3 and a
					// missing parameter gives -1. A non-numeric rank throws here, after the launch
					// has already happened, and still shows the not-found toast.
					View stub = new View(this);
					stub.setTag(shortcutInfo);
					String rank = data.getQueryParameter("predictionRank");
					ShortcutContainer container = new ShortcutContainer(this,
							TextUtils.isEmpty(rank) ? -1 : Integer.parseInt(rank));
					container.addView(stub);
				}
			} catch (Exception e) {
				Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
			}
		}
		finish();
	}

}
