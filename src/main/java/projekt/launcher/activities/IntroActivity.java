/*
 * Shows the intro fragment as the only entry of the back stack and finishes once that stack is
 * empty. onFirstStartDone acts only while the intro is the current fragment: it turns off the
 * first-start preference and posts a FirstStartRunnable 200 ms later.
 */
package projekt.launcher.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.launcher3.FirstStartRunnable;
import com.android.launcher3.IntroFragment;

import projekt.launcher.App;
import projekt.launcher.R;

public class IntroActivity extends AppCompatActivity {

	public String fragmentName;

	@SuppressLint("ApplySharedPref")
	public void onFirstStartDone() {
		// fragmentName starts as null and is set in onCreate before the saved-state check, so this
		// test also passes in a recreated activity; it needs onCreate to have run first.
		if (fragmentName.equals(IntroFragment.class.getSimpleName())) {
			App.getPreferences().edit().putBoolean("pref_first_start", false).apply();
			new Handler().postDelayed(new FirstStartRunnable(this), 200L);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);

		IntroFragment newFragment = new IntroFragment();
		fragmentName = IntroFragment.class.getSimpleName();
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager == null) {
			throw new NullPointerException();
		}
		// Back pops the intro, the only entry, with its fade; the activity then finishes rather
		// than show an empty container.
		fragmentManager.addOnBackStackChangedListener(() -> {
			if (fragmentManager.getBackStackEntryCount() == 0) finish();
		});
		// A recreated activity gets its intro fragment back from the saved state.
		if (savedInstanceState != null) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
		transaction.add(R.id.container, newFragment, IntroFragment.class.getSimpleName());
		// The back-stack name matches the tag, so after this commit the stack holds exactly one
		// entry for the listener above to count.
		transaction.addToBackStack(IntroFragment.class.getSimpleName());
		transaction.commit();
	}
}
