/*
 * Calls the reset content provider's delete from different calling packages and checks what it
 * does. resetFrom sets the calling package on the local provider before deleting. The allowed
 * package gets one row back and an activity that finishes at once, and any other package gets a
 * SecurityException with nothing started.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import projekt.launcher.activities.KustomAutoFinishActivity;

@RunWith(RobolectricTestRunner.class)
public class KustomTest {

    /**
     * This is the provider URI that both tests delete through.
     */
    private static final Uri RESET = Uri.parse("content://projekt.launcher.kustom5secs/reset5secs");

    private final Application app = RuntimeEnvironment.getApplication();

    private int resetFrom(String callingPackage) {
        // The client is acquired only to reach the local provider's shadow and is closed by the
        // try block. The delete itself goes through the content resolver with the calling package
        // already set.
        try (ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(RESET)) {
            shadowOf(client.getLocalContentProvider()).setCallingPackage(callingPackage);
            return app.getContentResolver().delete(RESET, null, null);
        }
    }

    @Test
    public void kustomResetStartsAnActivityThatFinishesAtOnce() {
        // The caller "org.kustom.widget" is expected to get a count of 1 and an activity started
        // from the application.
        assertEquals(1, resetFrom("org.kustom.widget"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KustomAutoFinishActivity.class.getName(), started.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(KustomAutoFinishActivity.class, started).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherCallersAreRefused() {
        assertThrows(SecurityException.class, () -> resetFrom("com.example.other"));
        // The refused call also starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
