/*
 * Shows the app drawer's folders as a list that the user can add to, swipe away, rename, move to a
 * tab, or fill with apps. The folders live in the shared folders list, which reloadFolders refills
 * from the data store sorted by title. saveFolders writes that list back as JSON with the changed
 * folder first, so callers edit the list before saving and reload after. Tapping a row opens an
 * app picker through showItemPicker, which records pendingFolder; the "selected_items" result
 * listener in onCreate then replaces that folder's contents. isRenamingFolder blocks swipes while
 * the rename dialog is open.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.os.UserHandle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * This fragment is used to create drawer folders.
 */
public class DrawerFolderCustomizeFragment extends Fragment {
    /**
     * Folders backing the adapter, one per row, in the same order as the adapter positions.
     * reloadFolders replaces the whole list.
     */
    public final List<DrawerFolderInfo> folders = new ArrayList<>();
    /**
     * Choices for the tab spinner, where a spinner position is an index here. Index 0 holds null
     * for the "all" choice.
     */
    public final List<DrawerFolderInfo> tabs = new ArrayList<>();
    public TextView emptyText;
    /**
     * True while the rename dialog is open. isItemViewSwipeEnabled turns swiping off while it is
     * set.
     */
    public boolean isRenamingFolder;
    /**
     * Folder whose contents the next picker result replaces, or null when no picker is open.
     */
    public DrawerFolderInfo pendingFolder;
    /**
     * Created in onCreateView, so it is null until the view exists.
     */
    public FolderAdapter folderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the tabs are loaded below.
        ConnectivityUtils.assignDrawerTabIds();
        // The view does not exist yet, so emptyText is still null and only the list is filled;
        // onCreateView sets the empty text from the result.
        reloadFolders();
        // A recreated fragment finds the folder that the open picker fills by its title.
        if (savedInstanceState != null) {
            for (DrawerFolderInfo folder : folders) {
                if (folder.title.toString().equals(savedInstanceState.getString("pending_folder"))) {
                    pendingFolder = folder;
                }
            }
        }
        // The null entry makes TabAdapter show the "all" title at position 0. Picking it stores -1
        // as the folder's tab.
        tabs.add(null);
        tabs.addAll(ConnectivityUtils.loadDrawerTabs());

        // Set for as long as this screen is shown; onPause and onStop put it back to unspecified.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The listener is tied to this fragment's lifecycle, so a result that comes back from the
        // picker is handled once this fragment is started again.
        getParentFragmentManager().setFragmentResultListener("selected_items",
                this, (requestKey, result) -> {
                    final List<ComponentName> selectedItems =
                            result.getParcelableArrayList("selected_items");

                    // pendingFolder is set by showItemPicker before the picker opens and cleared
                    // once the result is handled, and kept by title across a recreate. A result
                    // that arrives with no pending folder would fail here.
                    final DrawerFolderInfo folder = pendingFolder;
                    // Cleared first so that the folder holds only the picked apps. They are added
                    // in the order of the activity list, not the order they were picked in.
                    folder.contents.clear();
                    final Context context = requireContext();

                    final List<LauncherActivityInfo> activities =
                            ConnectivityUtils.getOtherLauncherActivities(context);
                    final UserHandle user = android.os.Process.myUserHandle();

                    for (LauncherActivityInfo activity : activities) {
                        final ComponentName componentName = activity.getComponentName();

                        if (componentName == null) {
                            continue;
                        }

                        // Names are compared as flattened strings. A name listed twice in the
                        // selection adds the activity twice.
                        for (ComponentName selected : selectedItems) {
                            if (componentName.flattenToString().equals(
                                    selected.flattenToString())) {
                                AppInfoItem info = new AppInfoItem(activity);
                                info.title = activity.getLabel();

                                final ShortcutInfo shortcut = new ShortcutInfo(info);
                                // The folder entry stores the short flattened form of the
                                // component name.
                                shortcut.componentName = componentName.flattenToShortString();
                                shortcut.isDrawerFolder = true;
                                folder.add(shortcut, false);
                            }
                        }
                    }

                    // The folder is already in folders, so saveFolders skips its entry by title
                    // and writes it first, and it is never written twice.
                    saveFolders(folder);
                    pendingFolder = null;
                });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Titles are unique among the folders (saveFolders drops a repeated one).
        outState.putString("pending_folder", pendingFolder == null ? null : pendingFolder.title.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start puts the folder preferences into this screen's config container.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in,
                        R.animator.fade_out)
                .replace(R.id.config, new FolderPrefsFragment())
                .commit();
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.drawer_customize_fragment,
                null, false);

        emptyText = view.findViewById(R.id.empty_text);
        emptyText.setText(R.string.pages_drawer_folders_empty);
        // Shown only when there are no folders; reloadFolders keeps this in step afterwards.
        emptyText.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);

        final FloatingActionButton createButton = view.findViewById(R.id.create_button);
        createButton.setOnClickListener(this::onCreateButtonClick);

        folderAdapter = new FolderAdapter();
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(),
                RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(folderAdapter);

        // Set up swipe-to-remove
        ItemTouchHelper.Callback callback =
                new ItemTouchHelper.Callback() {
                    // Captured in getMovementFlags, which runs before any swipe, so onSwiped has a
                    // context for its dialog.
                    public Context context;

                    @Override
                    public boolean isLongPressDragEnabled() {
                        return false;
                    }

                    @Override
                    public boolean isItemViewSwipeEnabled() {
                        // Swiping stays off during a rename, which keeps the row index that
                        // renameFolder was given valid.
                        return !isRenamingFolder;
                    }

                    @Override
                    public int getMovementFlags(
                            RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder) {
                        context = recyclerView.getContext();
                        // No drag directions, and swipes both ways along the row.
                        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            RecyclerView.ViewHolder target) {
                        return false;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(context)
                                        .setTitle(R.string.pages_drawer_folder_remove)
                                        .setMessage(R.string.drawer_folders_tabs_confirm_swipe_remove)
                                        .setCancelable(true)
                                        .setPositiveButton(android.R.string.yes,
                                                (dialog, which) -> {
                                                    // The position is read when the user confirms.
                                                    // saveFolders(null) then writes every folder that is
                                                    // left, and reloadFolders reads them back sorted.
                                                    int position = viewHolder.getAdapterPosition();
                                                    if (position < folders.size()) {
                                                        folders.remove(position);
                                                        folderAdapter.notifyItemRangeRemoved(position, 1);
                                                    }
                                                    saveFolders(null);
                                                    reloadFolders();
                                                    dialog.dismiss();
                                                })
                                        .setNegativeButton(
                                                android.R.string.no,
                                                (dialog, which) -> {
                                                    // Rebinding the row brings back the view that was
                                                    // swiped out, since nothing was removed.
                                                    folderAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
                                                    dialog.dismiss();
                                                })
                                        .setOnCancelListener(dialog ->
                                                folderAdapter.notifyItemChanged(viewHolder.getAdapterPosition()));
                        builder.create().show();
                    }

                    @Override
                    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
                        // The row has to be moved 70% of its width before it counts as swiped.
                        return 0.7f;
                    }
                };
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        return view;
    }

    public void onCreateButtonClick(View view) {
        showCreateFolderDialog();
    }

    /**
     * saveFolders drops a stored folder with the same title, so the new, empty folder replaces it.
     * For example, with folders [Games, Tools], entering "Tools" gives [Games, Tools, Tools(new)],
     * which is written as [Tools(new), Games]; after the reload the list is [Games, Tools], with
     * Tools empty.
     */
    public void addFolderFromText(EditText editText, DialogInterface dialog, int which) {
        final DrawerFolderInfo folder = new DrawerFolderInfo();
        folder.setTitle(editText.getText().toString());
        folders.add(folder);
        saveFolders(folder);
        // This runs inside one click callback, so the adapter's layout pass comes after
        // reloadFolders has already replaced the list.
        folderAdapter.notifyDataSetChanged();
        reloadFolders();
        dialog.dismiss();
    }

    public final void showCreateFolderDialog() {
        final View view = getLayoutInflater().inflate(R.layout.create_new_folder_dialog, null, false);
        final EditText editText = view.findViewById(R.id.edit);

        AlertDialog dialog =
                new AlertDialog.Builder(requireContext())
                        .setView(view)
                        .setTitle(R.string.pages_drawer_folder_add)
                        .setPositiveButton(android.R.string.ok, (dialog2, which) ->
                                addFolderFromText(editText, dialog2, which))
                        .setNegativeButton(android.R.string.cancel, (dialog2, which) ->
                                dialog2.dismiss())
                        .create();
        dialog.show();

        // Done after show(), because the dialog's buttons are only created when it is shown. OK
        // stays disabled until a name is typed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only empty text keeps OK disabled; a name made of spaces is accepted.
                if (TextUtils.isEmpty(s)) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
    }

    /**
     * Reads the stored folders, sorts them by title ignoring case, and refreshes the empty text
     * once the view exists. It does not notify the adapter; the callers do that.
     */
    public final void reloadFolders() {
        folders.clear();
        folders.addAll(ConnectivityUtils.loadDrawerFolders());
        Collections.sort(folders, (o1, o2) -> o1.title.toString().compareToIgnoreCase(o2.title.toString()));
        if (emptyText != null) {
            emptyText.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the list to store: newFolder first, then each folder in folders whose title differs
     * from newFolder's (all of them when it is null). The list is turned into JSON with Gson and
     * stored in the data store. It reads from folders, so every change to the list has to be made
     * before this is called.
     */
    public final void saveFolders(@Nullable DrawerFolderInfo newFolder) {
        final boolean nullFolder = newFolder == null;
        final List<DrawerFolderInfo> preExisting = new ArrayList<>();
        List<DrawerFolderInfo> drawerFolderInfos = new ArrayList<>();
        for (DrawerFolderInfo folder : folders) {
            if (!nullFolder && newFolder.title.equals(folder.title)) {
                continue;
            }
            preExisting.add(folder);
        }

        if (!nullFolder) {
            drawerFolderInfos.add(newFolder);
        }
        drawerFolderInfos.addAll(preExisting);

        String serializedFolders =
                ConnectivityUtils.createGson().toJson(drawerFolderInfos);
        App.getDataStore().setDrawerFolders(serializedFolders);
    }

    /**
     * Each row binds the folder at the same index in folders.
     */
    public class FolderAdapter extends RecyclerView.Adapter<FolderViewHolder> {
        @NonNull
        @Override
        public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = getLayoutInflater()
                    .inflate(R.layout.drawer_folder_item, parent, false);
            return new FolderViewHolder(view);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
            final DrawerFolderInfo folder = folders.get(position);

            final ImageView iconView = holder.itemView.findViewById(R.id.icon);
            final TextView titleView = holder.itemView.findViewById(R.id.title);
            final CheckBox deleteView = holder.itemView.findViewById(R.id.delete);

            iconView.setVisibility(View.VISIBLE);
            titleView.setText(folder.title);

            holder.itemView.setOnClickListener(new FolderCheckClickListener(this, deleteView, folder));
            // The position is read at the long press, as rows move up without a rebind when one
            // above them is removed. renameFolder depends on it matching this folder's index.
            holder.itemView.setOnLongClickListener(v -> onFolderLongClick(folder, holder.getAdapterPosition(), v));
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        /**
         * If the row's checkbox is visible and enabled, a tap toggles it; otherwise the tap opens
         * the app picker for this folder.
         */
        public void onFolderClick(CheckBox deleteView, DrawerFolderInfo folder, View v) {
            if (deleteView.isEnabled() && deleteView.getVisibility() == View.VISIBLE) {
                deleteView.setChecked(!deleteView.isChecked());
            } else {
                showItemPicker(DrawerFolderCustomizeFragment.this, folder);
            }
        }

        /**
         * The spinner writes the folder's tab straight into the live object as it changes. OK
         * passes the folder to renameFolder, and cancel puts the old tab back. Returning true
         * consumes the long press.
         */
        public boolean onFolderLongClick(@NonNull DrawerFolderInfo folder, int position,
                                         View itemView) {
            isRenamingFolder = true;
            // The spinner writes the folder's tab as it is picked; a cancel puts this one back.
            final int tabIdForFolder = folder.tabIdForFolder;

            final TabAdapter tabsAdapter = new TabAdapter();

            final View view =
                    getLayoutInflater().inflate(R.layout.create_new_folder_dialog, null, false);
            final EditText editText = view.findViewById(R.id.edit);
            editText.setText(folder.title);
            final Spinner spinner = view.findViewById(R.id.spinner);
            spinner.setAdapter(tabsAdapter);
            spinner.setVisibility(View.VISIBLE);

            AlertDialog dialog =
                    new AlertDialog.Builder(requireContext())
                            .setView(view)
                            .setTitle(R.string.icon_preferences)
                            .setPositiveButton(android.R.string.ok, (dialog2, which) -> renameFolder(editText, folder, position, dialog2, which))
                            .setNegativeButton(android.R.string.cancel, (dialog2, which) -> dialog2.cancel())
                            .setOnCancelListener(dialog2 -> {
                                // Cancel, by the button, back or a tap outside.
                                isRenamingFolder = false;
                                folder.tabIdForFolder = tabIdForFolder;
                            })
                            .create();
            dialog.show();

            // OK stays disabled until the title is edited to a non-empty value or the spinner
            // reports a selection.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    } else {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    }
                }
            });

            // The post runs on a later pass of the main loop, after the listener below is set, so
            // the preset selection goes through it.
            spinner.post(() -> selectTab(folder, spinner));

            spinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            // For example, with tabs [null, A(tabId 3), B(tabId 5)], picking
                            // position 2 stores 5, and picking position 0 stores -1.
                            folder.tabIdForFolder = pos == 0
                                    ? -1
                                    : tabs.get(pos).tabId;

                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            folder.tabIdForFolder = -1;
                        }
                    });

            return true;
        }

        /**
         * Builds a new folder that shares the old folder's contents list and takes its tab, then
         * swaps it in for the old one. For example, renaming Tools at position 1 in [Games, Tools]
         * to Apps goes as follows: after the append the list is [Games, Tools, Apps], which is
         * written as [Apps, Games, Tools]; removing index 1 leaves [Games, Apps], which is written
         * as it is; the reload sorts it into [Apps, Games].
         */
        public void renameFolder(EditText editText, DrawerFolderInfo folder, int position,
                                 DialogInterface dialog, int which) {
            final DrawerFolderInfo newFolder = new DrawerFolderInfo();
            newFolder.setTitle(editText.getText().toString());
            newFolder.contents = folder.contents;
            newFolder.tabIdForFolder = folder.tabIdForFolder;

            folders.add(newFolder);
            // If the title is unchanged, this write already drops the old entry, because it has
            // the same title.
            saveFolders(newFolder);

            // Position is the row's index at the long press, counted before the append above.
            // Because the new folder went to the end, that index still points at the old entry.
            if (position < folders.size()) {
                folders.remove(position);
                notifyItemRangeRemoved(position, 1);
            }
            // The first write still held the old folder whenever the title changed, so the list is
            // written again after the removal.
            saveFolders(null);

            folderAdapter.notifyDataSetChanged();
            reloadFolders();
            // Swiping is allowed again once the rename is done.
            isRenamingFolder = false;

            dialog.dismiss();
        }

        /**
         * Finds the spinner index of the tab that the folder points at. The "all" entry at 0 is
         * used when the id is -1 or matches no tab. With the example tabs, id 5 gives index 2.
         */
        public void selectTab(DrawerFolderInfo folder, Spinner spinner) {
            int index = 0;

            if (folder.tabIdForFolder > -1) {
                for (int i = 0; i < tabs.size(); i++) {
                    final DrawerFolderInfo tab = tabs.get(i);

                    if (tab != null && tab.tabId == folder.tabIdForFolder) {
                        index = i;
                        break;
                    }
                }
            }

            // This selection goes through the listener set in onFolderLongClick, so the folder's
            // tab is written again with the same value.
            spinner.setSelection(index);
        }
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public FolderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FolderPrefsFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceChangeListener {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Loads the preferences from the drawer folder preferences XML resource.
            addPreferencesFromResource(R.xml.drawer_folder_fragment_prefs);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Accepts every change by returning true.
            return true;
        }
    }

    /**
     * Preselects the apps whose target component is known and records the folder as pendingFolder.
     * It then swaps the picker into the container on the back stack under its class name, so going
     * back returns to this screen. With a null folder, the picker starts with nothing selected and
     * pendingFolder is left as it was.
     */
    public static void showItemPicker(DrawerFolderCustomizeFragment fragment, DrawerFolderInfo folder) {
        final ArrayList<ComponentName> selectedComponentNames = new ArrayList<>();
        final String tag = HideAppsFragment.class.getName();
        final Bundle args = new Bundle();
        final HideAppsFragment pickerFragment = new HideAppsFragment();

        if (folder != null) {
            for (final ShortcutInfo shortcut : folder.contents) {
                final ComponentName componentName = shortcut.getTargetComponent();
                if (componentName == null) {
                    continue;
                }
                selectedComponentNames.add(componentName);
            }
            fragment.pendingFolder = folder;
        }

        args.putParcelableArrayList("selected_items", selectedComponentNames);
        pickerFragment.setArguments(args);

        fragment.getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in,
                        R.animator.fade_out)
                .replace(R.id.container, pickerFragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Spinner adapter over tabs. Items and ids are simply the positions, which the selection
     * listener uses as indexes into tabs.
     */
    public class TabAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TabViewHolder holder;

            // A new view gets a holder stored in its tag; a recycled view reuses that holder.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_custom_action_dialog_item
                        , parent, false);
                holder = new TabViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TabViewHolder) convertView.getTag();
            }

            // The item layout's root view is used directly as the title TextView.
            TextView title = (TextView) holder.itemView;

            // The null entry at index 0 shows the "all" title; every other entry shows its tab's
            // title.
            final CharSequence tabTitle = tabs.get(position) == null
                    ? getString(R.string.drawer_tab_all_title)
                    : tabs.get(position).title;

            title.setText(tabTitle);

            return convertView;
        }

        public class TabViewHolder {
            public View itemView;

            public TabViewHolder(View itemView) {
                this.itemView = itemView;
            }
        }
    }
}
