/*
 * Robolectric tests of backing up and restoring the launcher. Backups are written to a temporary
 * folder that a documents provider exposes as a tree URI, the same URI the backup screen receives
 * when the user picks a folder. The backup work returns to the main thread from IO threads, so
 * each test polls with waitFor instead of idling once. A restore that completes ends with a
 * process kill. Robolectric only records that kill, so it serves as the sign that the restore was
 * applied, and its absence as the sign that it was refused.
 */
package projekt.launcher.activities.backupreset;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.DocumentsContract;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherAppState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupRestoreTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File folder;
    private Uri tree;

    @Before
    public void setUp() throws Exception {
        // Clears the static app state, so a launcher created in one test is not seen by the next.
        LauncherAppState.INSTANCE = null;
        folder = temp.newFolder("backups");
        // The returned tree URI stands for the temporary folder. It is given back as the picked
        // folder and used to build document URIs of the files written into it.
        tree = FolderDocumentsProvider.install(folder);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper, and with it the coroutines' returns from their IO threads, until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms sleep and 10 ms of looper time, so about five seconds of wall
        // time. The sleep lets the IO threads progress, and idleFor runs whatever they posted to
        // the paused main looper. The final assertion fails the test if the condition never came
        // true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void backupOfStoredPrefsIsListedAndRestoresIntoAClearedLauncher() throws Exception {
        // A launcher is started as in normal use. The two values stored next are what the restore
        // must bring back.
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        App.getPreferences().edit().putString("pref_launcher_theme", "dark_theme")
                .putBoolean("pref_dock_search", true).commit();

        BackupResetActivity list = Robolectric.buildActivity(BackupResetActivity.class).setup().get();
        // No folder has been picked yet, so the list first shows its empty placeholder.
        waitFor(() -> list.findViewById(R.id.no_backups_placeholder).isShown());
        list.findViewById(R.id.backup_button).performClick();
        // The backup button starts the backup screen for a result. That result is fed back to the
        // list later so it reloads.
        ShadowActivity.IntentForResult toBackup = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BackupActivity.class.getName(), toBackup.intent.getComponent().getClassName());

        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, toBackup.intent).setup().get();
        ((EditText) backup.findViewById(R.id.backup_name)).setText("home");
        backup.findViewById(R.id.backup_start).performClick();
        // The first backup asks for the folder.
        ShadowActivity.IntentForResult pick = shadowOf(backup).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        // Answering the folder request with the tree is what lets the backup be written, here as
        // the typed name plus ".backup".
        shadowOf(backup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree));
        waitFor(backup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(backup).getResultCode());
        assertTrue(new File(folder, "home.backup").isFile());

        shadowOf(list).receiveResult(toBackup.intent, Activity.RESULT_OK, null);
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        waitFor(() -> recycler.getChildCount() == 1);

        // The preferences are cleared so the values checked at the end can only come from the
        // backup.
        App.getPreferences().edit().clear().commit();
        recycler.getChildAt(0).performClick();
        Intent toRestore = shadowOf(list).getNextStartedActivity();
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class, toRestore).setup().get();
        CheckBox settings = restore.findViewById(R.id.checkbox_settings);
        // The settings checkbox becomes checked only once the backup has been read.
        waitFor(settings::isChecked);
        restore.findViewById(R.id.backup_apply).performClick();
        // The launcher restarts after the restore; Robolectric's killProcess only records it.
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("dark_theme", App.getPreferences().getString("pref_launcher_theme", null));
        assertTrue(App.getPreferences().getBoolean("pref_dock_search", false));
    }

    private Uri writeBackup(String name, byte[] content) throws Exception {
        Files.write(new File(folder, name).toPath(), content);
        return DocumentsContract.buildDocumentUriUsingTree(tree, name);
    }

    /**
     * Builds a zip in memory whose only entry is a preferences XML map holding the theme, so a
     * restore finds settings and nothing else. The theme is inserted unescaped, so callers pass
     * plain words.
     */
    private static byte[] zipWithSettingsOnly(String theme) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("projekt.launcher_preferences.xml"));
            zip.write(("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                    + "    <string name=\"pref_launcher_theme\">" + theme + "</string>\n</map>\n").getBytes(UTF_8));
        }
        return bytes.toByteArray();
    }

    @Test
    public void backupWithOnlySettingsOffersAndRestoresOnlySettings() throws Exception {
        Uri backup = writeBackup("settings.backup", zipWithSettingsOnly("black_theme"));
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class,
                new Intent().setData(backup)).setup().get();
        CheckBox settings = restore.findViewById(R.id.checkbox_settings);
        CheckBox wallpaper = restore.findViewById(R.id.checkbox_wallpaper);
        CheckBox homescreen = restore.findViewById(R.id.checkbox_homescreen);
        waitFor(settings::isChecked);
        assertTrue(settings.isEnabled());
        // Parts absent from the backup are both unchecked and disabled, so they cannot be chosen.
        assertFalse(wallpaper.isChecked() || wallpaper.isEnabled());
        assertFalse(homescreen.isChecked() || homescreen.isEnabled());

        restore.findViewById(R.id.backup_apply).performClick();
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("black_theme", App.getPreferences().getString("pref_launcher_theme", null));
    }

    @Test
    public void fileThatIsNotAZipIsRefusedAsInvalid() throws Exception {
        Uri backup = writeBackup("text.backup", "not a zip".getBytes(UTF_8));
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class,
                new Intent().setData(backup)).setup().get();
        // A file that is not a zip makes the restore screen close with the invalid toast and no
        // restart.
        waitFor(restore::isFinishing);
        assertEquals(restore.getString(R.string.backup_reset_restore_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backupGoneBeforeItIsAppliedIsReportedAsInvalidWithNoRestart() throws Exception {
        Uri backup = writeBackup("settings.backup", zipWithSettingsOnly("black_theme"));
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class,
                new Intent().setData(backup)).setup().get();
        waitFor(((CheckBox) restore.findViewById(R.id.checkbox_settings))::isChecked);
        // The file is deleted after the checkboxes are filled, so the failure comes only when the
        // restore is applied.
        assertTrue(new File(folder, "settings.backup").delete());

        restore.findViewById(R.id.backup_apply).performClick();
        waitFor(restore::isFinishing);
        assertEquals(restore.getString(R.string.backup_reset_restore_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aBackupThatCannotBeReadIsRestoredWithoutACrash() throws Exception {
        DocumentFile cut = DocumentFile.fromSingleUri(RuntimeEnvironment.getApplication(),
                writeBackup("cut.backup", Arrays.copyOf(zipWithSettingsOnly("dark_theme"), 40)));
        BackupResetActivity list = Robolectric.buildActivity(BackupResetActivity.class).setup().get();
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler collects exceptions thrown on any thread, including the background
        // ones. The finally block puts the previous handler back even when waitFor fails.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            // The listener is built directly for the cut file. The recycler view only serves as
            // the clicked view.
            new BackupResetClickListener(cut, list).onClick(list.findViewById(R.id.recycler_view));
            // Waits until a dialog has been shown and then dismissed. The run must end with
            // nothing uncaught and no restart.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), uncaught);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void deleteFromTheLongPressSheetRemovesTheBackup() throws Exception {
        writeBackup("old.backup", zipWithSettingsOnly("light_theme"));
        // The folder as the backup screen leaves it once the user has picked it.
        RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        App.getDataStore().prefs.edit().putString("backup_dir", tree.getPath()).commit();

        BackupResetActivity list = Robolectric.buildActivity(BackupResetActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        waitFor(() -> recycler.getChildCount() == 1);
        // A long press opens the sheet. Its delete entry must remove both the file and the row.
        assertTrue(recycler.getChildAt(0).performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_container).performClick();
        waitFor(() -> recycler.getChildCount() == 0);
        assertFalse(new File(folder, "old.backup").exists());
        assertEquals(0, recycler.getAdapter().getItemCount());
    }
}
