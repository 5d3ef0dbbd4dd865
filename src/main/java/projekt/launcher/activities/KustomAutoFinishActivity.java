package projekt.launcher.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.BaseActivity;

/**
 * Empty activity that finishes right after it is created.
 */
public class KustomAutoFinishActivity extends BaseActivity {

	/**
	 * Needs no extras; the activity only finishes.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, KustomAutoFinishActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishes at once, so starting it just brings up and drops an empty activity.
		finish();
	}
}
