package projekt.launcher;

import com.android.launcher3.IconFactory;

import org.junit.Before;

/**
 * Test host: each test runs as a new process, so no icon factory (with its canvas) is left in the
 * pool from an earlier test.
 */
public abstract class NewProcessTestBase {

    @Before
    public void emptyIconFactoryPool() {
        IconFactory.sPool = null;
    }
}
