package projekt.launcher.activities.backupreset;

import static java.util.Objects.requireNonNull;

import android.os.Bundle;
import android.view.MenuItem;

import com.android.launcher3.ActionBar;
import com.android.launcher3.ActivityNavigator;
import com.android.launcher3.BackupFile;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.Dispatchers;
import com.android.launcher3.FlagHelper;
import com.android.launcher3.LifecycleOwnerKt;
import com.android.launcher3.LoadItemCoroutine;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.ProfileToolbarBinding;
import com.android.launcher3.RestoreActivityBinding;
import com.android.launcher3.RestoreCoroutine;
import com.android.launcher3.SetBusyRunnable;
import com.android.launcher3.SingleDocumentFile;
import com.android.launcher3.StringsKt;
import com.android.launcher3.ThemeHelper;

import projekt.launcher.R;

public final class RestoreActivity extends BaseActivity {

	public RestoreActivityBinding binding;
	public boolean isLoaded;
	public boolean isRestoring;
	public boolean isCancelled;

	public static final void setBusy(RestoreActivity activity, boolean state) {
	    activity.runOnUiThread(new SetBusyRunnable(activity, state));
	}

	public static final void startRestore(RestoreActivity activity, BackupFile zipFile) {
	    // The restore runs on the main dispatcher within the activity's lifecycle scope, so
	    // leaving the activity cancels it.
	    FlagHelper.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), null, new RestoreCoroutine(activity, zipFile, null), 2, null);
	}

	public static final RestoreActivityBinding getBinding(RestoreActivity activity) {
	    RestoreActivityBinding binding = activity.binding;
	    // Accessing the binding before onCreate has inflated it throws.
	    if (binding == null) {
	        Intrinsics.throwUninitializedPropertyAccessException("binding");
	        throw null;
	    }
	    return binding;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityNavigator.setupWindow(this);
		ThemeHelper themeUtils = new ThemeHelper(this);
		themeUtils.applyTheme();
		themeUtils.applyStatusBar();

		binding = RestoreActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.root);

		// The backup file comes from the intent data URI; an intent without data throws.
		BackupFile zipFile = new SingleDocumentFile(null, this, requireNonNull(getIntent().getData()));
		ActionBar actionBar = getToolbar();
		if (actionBar != null) {
			ConnectivityUtils.applyToolbarStyle(this, actionBar);
			actionBar.setDisplayHomeAsUpEnabled(true);
			// DISPLAY_SHOW_CUSTOM
			actionBar.setDisplayOptions(16);
			ProfileToolbarBinding bHeader = ProfileToolbarBinding.inflate(getLayoutInflater(), null, false);
			bHeader.navigationButton.setOnClickListener(v -> ActivityNavigator.navigateBack(this));
			// The title is the file name with ".backup" removed, so "home.backup" shows as "home".
			// A file without a name throws.
			bHeader.title.setText(StringsKt.replace(requireNonNull(zipFile.getName()), ".backup", "", false, 4));
			actionBar.setCustomView(bHeader.root);
		}

		// Every tap starts a new restore coroutine.
		binding.backupApply.setOnClickListener(v -> startRestore(this, zipFile));

		LoadItemCoroutine coroutine = new LoadItemCoroutine(this, zipFile, null);
		// Loading the backup contents runs on the IO dispatcher, off the main thread.
		FlagHelper.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.IO, null, coroutine, 2, null);
	}

	@Override
	public void onBackPressed() {
		ActivityNavigator.navigateBack(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		if (menu == null) {
			Intrinsics.checkNotNullParameter(null, "menu");
			throw null;
		}
		if (menu.getItemId() == android.R.id.home)
			ActivityNavigator.navigateBack(this);
		// Every menu item is reported as handled, even when it is not Home.
		return true;
	}
}
