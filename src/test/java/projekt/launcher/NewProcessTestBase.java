package projekt.launcher;

import com.android.launcher3.IconFactory;
import com.android.launcher3.LauncherAppState;

import org.junit.Before;

/**
 * Test host: each test runs as a new process, so no icon factory (with its canvas) is left in the
 * pool from an earlier test, and no launcher state of an earlier test's application is kept.
 */
public abstract class NewProcessTestBase {

    @Before
    public void emptyIconFactoryPool() {
        // Both statics are cleared before each test. A subclass's own @Before runs after this one.
        IconFactory.sPool = null;
        LauncherAppState.INSTANCE = null;
    }
}
