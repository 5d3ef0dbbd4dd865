package projekt.launcher.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Empty activity that finishes right after it is created.
 */
public class KustomAutoFinishActivity extends AppCompatActivity {

	/**
	 * Needs no extras; the activity only finishes.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, KustomAutoFinishActivity.class);
		// The provider's context is not an activity, so the activity needs a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishes at once, so starting it just brings up and drops an empty activity.
		finish();
	}
}
