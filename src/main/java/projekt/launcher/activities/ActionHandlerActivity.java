package projekt.launcher.activities;

import static java.util.Objects.requireNonNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.ClickHandler;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.GestureActionsKt;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;

import kotlin.jvm.internal.DefaultConstructorMarker;

import projekt.launcher.R;

/**
 * Helper activity that performs the gesture action passed in its intent, then finishes.
 * Launcher actions are forwarded to the home screen through a {@link ClickHandler}.
 */
public final class ActionHandlerActivity extends AppCompatActivity {

	public static final Companion Companion = new Companion(null);

	public static final class BundleClickHandler extends ClickHandler {

		public final Bundle extras;

		public BundleClickHandler(Bundle extras) {
			this.extras = extras;
		}

		@Override
		public boolean handle(Launcher launcher, boolean alternate) {
			// Always reports the click as handled, whatever the gesture action returned.
			Companion.launchFromBundle(Companion, launcher, extras);
			return true;
		}
	}

	public static final class Companion {

		public static final void launchFromBundle(Companion companion, Context context, Bundle data) {
			// The action extra is required; a bundle without it throws here.
			String action = requireNonNull(data.getString(EXTRA_ACTION));
			String pkg = data.getString(EXTRA_PACKAGE);
			if (pkg == null) pkg = "";
			DeviceProfile dp = LauncherAppState.getInstance(context).getDeviceProfile(context);
			// Shows a short toast when the gesture action reports failure.
			boolean success = GestureActionsKt.performGestureAction(context, action, pkg, false, new PointF(dp.widthPx / 2f, dp.heightPx / 2f), true);
			if (!success) Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		}

		/**
		 * Get intent with given action.
		 *
		 * @param action Action
		 * @param launchPackage Package to launch
		 * @return Intent to launch this activity with given action
		 */
		public final Intent createIntent(String action, String launchPackage) {
			// The package is set so only this app's activity can receive the intent.
			return new Intent(ACTION)
					.setPackage("projekt.launcher")
					.putExtra(EXTRA_ACTION, action)
					.putExtra(EXTRA_PACKAGE, launchPackage);
		}

		/**
		 * The argument is ignored; the field above is the single instance used.
		 */
		public Companion(DefaultConstructorMarker marker) {
		}

		/**
		 * Action that starts this {@link Activity}.
		 */
		private static final String ACTION = "projekt.launcher.action.START_ACTION";

		/**
		 * Intent extra having action name that's handled by this {@link Activity}.
		 */
		private static final String EXTRA_ACTION = "action";

		/**
		 * Intent extra having package name to launch to be provided along with action.
		 */
		private static final String EXTRA_PACKAGE = "package";

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any intent whose action is not this one, or that has no action extra, skips all work and
		// still reaches finish() below.
		if (Companion.ACTION.equals(getIntent().getAction())) {
			String requestedAction = getIntent().getStringExtra(Companion.EXTRA_ACTION);
			if (requestedAction != null) {
				switch (requestedAction) {
					// actions performed by the home screen itself
					case "all_apps":
					case "app_search":
					case "default_page":
					case "hide_content":
					case "show_overview":
					case "show_iconpack": {
						Intent intent = new Intent(Intent.ACTION_MAIN)
								.addCategory(Intent.CATEGORY_HOME)
								.setPackage("projekt.launcher")
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The whole extras bundle, including the package extra, travels with the
						// handler so the home screen can replay it through launchFromBundle.
						new BundleClickHandler(requireNonNull(getIntent().getExtras())).configure(intent);
						startActivity(intent);
						break;
					}
					default: {
						// Same steps as launchFromBundle, run with this activity as the context.
						Bundle data = requireNonNull(getIntent().getExtras());
						String action = requireNonNull(data.getString(Companion.EXTRA_ACTION));
						String pkg = data.getString(Companion.EXTRA_PACKAGE);
						// A missing package extra is passed on as an empty string, never as null.
						if (pkg == null) pkg = "";
						DeviceProfile dp = LauncherAppState.getInstance(this).getDeviceProfile(this);
						// The point passed is the screen centre, for example 540, 1170 on a 1080
						// by 2340 profile.
						boolean success = GestureActionsKt.performGestureAction(this, action, pkg, false, new PointF(dp.widthPx / 2f, dp.heightPx / 2f), true);
						if (!success) Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}
		}

		// Runs on every path, so the activity never stays on screen.
		finish();
	}
}
