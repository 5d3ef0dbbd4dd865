/*
 * Restores a single backup file that arrives as the intent's data URI. onCreate themes the window,
 * inflates the binding, sets a custom toolbar titled with the file name, and starts loadItem in
 * the background. The apply button starts a RestoreCoroutine on the main dispatcher. The static
 * helpers let those coroutines reach the activity: setBusy updates the views on the UI thread, and
 * getBinding throws if onCreate has not yet assigned the binding.
 */
package projekt.launcher.activities.backupreset;

import static java.util.Objects.requireNonNull;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.LifecycleOwnerKt;

import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.LoadItemCoroutineKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import com.android.launcher3.ProfileToolbarBinding;
import com.android.launcher3.RestoreActivityBinding;
import com.android.launcher3.RestoreCoroutine;
import com.android.launcher3.RestoreViewsUpdater;
import com.android.launcher3.ThemeHelper;

import projekt.launcher.R;

public final class RestoreActivity extends AppCompatActivity {

	public RestoreActivityBinding binding;
	/**
	 * Nothing in this class sets these flags, so they stay false unless code holding the activity
	 * changes them.
	 */
	public boolean isLoaded;
	public boolean isRestoring;
	public boolean isCancelled;

	/**
	 * runOnUiThread lets a caller on any thread use this; on the UI thread the update runs at
	 * once.
	 */
	public static final void setBusy(RestoreActivity activity, boolean state) {
	    activity.runOnUiThread(new RestoreViewsUpdater(activity, state));
	}

	/**
	 * Each call launches a new coroutine in the lifecycle scope, so repeated clicks start separate
	 * restores.
	 */
	public static final void startRestore(RestoreActivity activity, DocumentFile zipFile) {
	    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new RestoreCoroutine(activity, zipFile, null));
	}

	public static final RestoreActivityBinding getBinding(RestoreActivity activity) {
	    RestoreActivityBinding binding = activity.binding;
	    if (binding == null) {
	        Intrinsics.throwUninitializedPropertyAccessException("binding");
	        throw null;
	    }
	    return binding;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The enter transition stays held until startPostponedEnterTransition is called, and this
		// class never calls it itself.
		postponeEnterTransition();
		ThemeHelper themeHelper = new ThemeHelper(this);
		themeHelper.applyTheme();
		themeHelper.applyStatusBar();

		binding = RestoreActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.root);

		// requireNonNull throws when the activity is started without a data URI.
		DocumentFile zipFile = DocumentFile.fromSingleUri(this, requireNonNull(getIntent().getData()));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ConnectivityUtils.themeActionBar(this, actionBar);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			ProfileToolbarBinding toolbarBinding = ProfileToolbarBinding.inflate(getLayoutInflater(), null, false);
			toolbarBinding.backButton.setOnClickListener(v -> finishAfterTransition());
			// For example, "home.backup" becomes "home". Every match is removed, not only a
			// suffix, and the match is case-sensitive.
			toolbarBinding.title.setText(StringsKt.replace(requireNonNull(zipFile.getName()), ".backup", "", false));
			actionBar.setCustomView(toolbarBinding.root);
		}

		binding.backupApply.setOnClickListener(v -> startRestore(this, zipFile));

		// Loading runs on the IO dispatcher and is cancelled with the lifecycle scope when the
		// activity is destroyed.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
				(scope, continuation) -> LoadItemCoroutineKt.loadItem(this, zipFile, continuation));
	}

	@Override
	public void onBackPressed() {
		finishAfterTransition();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// checkNotNullParameter throws for a null item, so the throw after it is never reached.
		if (item == null) {
			Intrinsics.checkNotNullParameter(null, "item");
			throw null;
		}
		if (item.getItemId() == android.R.id.home)
			finishAfterTransition();
		// Every selection counts as handled, but only home finishes the activity.
		return true;
	}
}
