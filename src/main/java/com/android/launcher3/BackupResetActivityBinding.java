/*
 * Holds the views of the backup list screen, each found by id once in the inflated layout. These
 * are the list with its loading circle and empty placeholder, a shade view, and a floating menu
 * whose three labelled buttons back up, browse and import. Instances come only from inflate, which
 * returns the root detached for the caller to attach.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.weltavik.floatingactionbutton.FloatingActionsMenu;
import me.weltavik.floatingactionbutton.LabeledFloatingActionButton;
import projekt.launcher.R;

/**
 * View binding of backup_reset_activity.xml: the backup list and its action menu.
 */
public final class BackupResetActivityBinding {
    public final View root;
    public final RecyclerView recyclerView;
    public final ProgressBar progressCircular;
    public final TextView noBackupsPlaceholder;
    public final View shade;
    public final FloatingActionsMenu floatingActionsMenu;
    public final LabeledFloatingActionButton backupButton;
    public final LabeledFloatingActionButton browseButton;
    public final LabeledFloatingActionButton importButton;

    /**
     * findViewById gives null for an id the layout lacks; the fields are final, so each keeps what
     * it found for the binding's whole life.
     */
    private BackupResetActivityBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recycler_view);
        progressCircular = root.findViewById(R.id.progress_circular);
        noBackupsPlaceholder = root.findViewById(R.id.no_backups_placeholder);
        shade = root.findViewById(R.id.shade);
        floatingActionsMenu = root.findViewById(R.id.floating_actions_menu);
        backupButton = root.findViewById(R.id.backup_button);
        browseButton = root.findViewById(R.id.browse_button);
        importButton = root.findViewById(R.id.import_button);
    }

    /**
     * No parent is given, so the root element's layout_ attributes are not kept.
     */
    public static BackupResetActivityBinding inflate(LayoutInflater inflater) {
        return new BackupResetActivityBinding(inflater.inflate(R.layout.backup_reset_activity, null, false));
    }
}
