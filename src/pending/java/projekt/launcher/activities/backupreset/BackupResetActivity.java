// Plain class in place of the first-commit BackupResetActivity.kt (in the exclude list); it goes when that file is brought in.
package projekt.launcher.activities.backupreset;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The backup and reset screen, which the settings search names; empty until the first-commit
 * class is brought in.
 */
public class BackupResetActivity extends AppCompatActivity {
}
