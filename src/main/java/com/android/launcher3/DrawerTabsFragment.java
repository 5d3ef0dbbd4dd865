/*
 * Lets the user manage the app drawer's tabs, a list of DrawerFolderInfo entries read through
 * ConnectivityUtils.loadDrawerTabs and written as Gson JSON to App.getDataStore(). The in-memory
 * folders list backs the RecyclerView adapter. Each edit (create, rename, drag, swipe removal, app
 * selection) changes that list and calls saveFolders to rewrite the stored tabs, and most edits
 * then call reloadFolders to re-read them and sort them by position and title. Choosing a tab's
 * apps goes through HideAppsFragment: showAppSelector records the tab in pendingFolder and passes
 * its current components, and the "selected_items" fragment result lands in onSelectedItems, which
 * refills that tab. A nested preference fragment, placed on every start, keeps the hide-apps
 * switch tied to the zeroth-tab switch.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

public class DrawerTabsFragment extends BaseFragment {

    /**
     * Handles both swipe removal and drags; the row handle calls its startDrag because long-press
     * dragging is turned off.
     */
    public ItemTouchHelper touchHelper;

    /**
     * Stored tabs sorted by FolderComparator; the adapter indexes this list directly, so it is
     * cleared and refilled in place rather than replaced.
     */
    public final List<DrawerFolderInfo> folders = new ArrayList<>();

    /**
     * Null until onCreateView runs, which is why reloadFolders checks it before changing
     * visibility.
     */
    public TextView emptyText;
    /**
     * True while the rename dialog is open; the swipe callback reads it so no row can be swiped
     * away mid-rename. The dialog's cancel listener and renameFolder set it back to false.
     */
    public boolean creatingFolder;

    /**
     * Tab whose contents the app selector result will replace; set by showAppSelector, restored by
     * title after recreation and cleared in onSelectedItems.
     */
    public DrawerFolderInfo pendingFolder;
    public TabsAdapter tabsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here, before onCreateView, so both the restore lookup below and the empty-text
        // visibility see the stored tabs.
        reloadFolders();
        // A recreated fragment finds the tab that the open selector fills by its title.
        if (savedInstanceState != null) {
            for (DrawerFolderInfo folder : folders) {
                if (folder.title.toString().equals(savedInstanceState.getString("pending_folder"))) {
                    pendingFolder = folder;
                }
            }
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Tied to this fragment's lifecycle, so a "selected_items" result from the app selector is
        // delivered once this fragment is started again.
        getParentFragmentManager().setFragmentResultListener("selected_items", this, new SelectedItemsListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }

    @Override
    public void onStart() {
        super.onStart();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
        // Each start puts a new preferences fragment into R.id.config, replacing the one from an
        // earlier start; the four animators cover enter, exit, pop-enter and pop-exit.
        ft.replace(R.id.config, new DrawerTabsPrefsFragment(), null);
        ft.commit();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Titles are unique among the tabs (saveFolders drops a repeated one).
        outState.putString("pending_folder", pendingFolder == null ? null : pendingFolder.title.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout params are not resolved against
        // a container.
        View root = inflater.inflate(R.layout.drawer_customize_fragment, null, false);

        emptyText = root.findViewById(R.id.empty_text);
        emptyText.setText(R.string.pages_drawer_tabs_empty);
        // Folders were loaded in onCreate, so this matches the stored tab count at creation.
        emptyText.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);

        FloatingActionButton fab = root.findViewById(R.id.create_button);
        fab.setOnClickListener(new CreateClickListener(this));

        tabsAdapter = new TabsAdapter();
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv.setAdapter(tabsAdapter);
        // Vertical drags reorder tabs and horizontal swipes ask to remove one.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public boolean isItemViewSwipeEnabled() {
                return !creatingFolder;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only from the row handle, through onHandleTouch.
                return false;
            }

            @Override
            public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
                // A row must travel 70% of its width to count as swiped, for example 700 px on a
                // 1000 px row.
                return 0.70f;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Swaps the position fields of the two rows, then saves and reloads so the stored
                // order follows. Example: dragging row 2 onto row 1 gives the dragged tab position
                // 1 and the other tab position 2. Indexes past the end of the list report the move
                // as done without touching data.
                int from = viewHolder.getAdapterPosition(),
                        to = target.getAdapterPosition();
                if (from >= folders.size() || to >= folders.size()) return true;
                DrawerFolderInfo fromHolder = folders.get(from),
                        toHolder = folders.get(to);
                fromHolder.position = to;
                toHolder.position = from;
                tabsAdapter.notifyItemMoved(from, to);
                // Each call writes the whole list with that tab first; both tabs already carry
                // their new positions, so the sort in reloadFolders sets the final order.
                saveFolders(fromHolder);
                saveFolders(toHolder);
                // Replaces the DrawerFolderInfo objects the adapter held with freshly read ones.
                reloadFolders();
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.pages_drawer_tab_remove);
                builder.setMessage(R.string.drawer_folders_tabs_confirm_swipe_remove);
                builder.setCancelable(true);
                // Removal happens only on Yes; No or cancelling the dialog both go to
                // onRemoveCancelled, which restores the row.
                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> onRemoveConfirmed(holder, dialog, which));
                builder.setNegativeButton(android.R.string.no, (dialog, which) -> onRemoveCancelled(holder, dialog, which));
                builder.setOnCancelListener(dialog -> onRemoveCancelled(holder, dialog, DialogInterface.BUTTON_NEGATIVE));
                builder.create().show();
            }

            private void onRemoveConfirmed(@NonNull RecyclerView.ViewHolder viewHolder, DialogInterface dialog, int which) {
                // The row is dropped only when its index is in range; the stored list is rewritten
                // from what remains either way.
                int pos = viewHolder.getAdapterPosition();
                if (pos < folders.size()) {
                    folders.remove(pos);
                    tabsAdapter.notifyItemRangeRemoved(pos, 1);
                }
                saveFolders(null);
                HashSet<Integer> usedTabIds = new HashSet<>();
                // Seeding -1 keeps folders already set to tab -1 from counting as changed.
                usedTabIds.add(-1);
                // Ids of the tabs still in storage; any folder pointing elsewhere is reset below.
                List<DrawerFolderInfo> list = ConnectivityUtils.loadDrawerTabs();
                for (DrawerFolderInfo info : list)
                    usedTabIds.add(info.tabId);
                // folders that pointed at a tab which no longer exists fall back to -1
                List<DrawerFolderInfo> tabFolders = ConnectivityUtils.loadDrawerFolders();
                boolean modified = false;
                for (DrawerFolderInfo tabFolder : tabFolders) {
                    if (!usedTabIds.contains(tabFolder.tabIdForFolder)) {
                        tabFolder.tabIdForFolder = -1;
                        modified = true;
                    }
                }
                // The stored folders are rewritten only when at least one folder changed.
                if(modified){
                    Gson serializerChild = ConnectivityUtils.createGson();
                    String foldersStr = serializerChild.toJson(tabFolders);
                    App.getDataStore().setDrawerFolders(foldersStr);
                }
                // need to reload drawer tabs
                reloadFolders();
                dialog.dismiss();
            }

            private void onRemoveCancelled(@NonNull RecyclerView.ViewHolder viewHolder, DialogInterface dialog, int which) {
                // Rebinding the row brings back the view that the swipe moved off screen.
                tabsAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
                dialog.dismiss();
            }
        };
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rv);
        return root;
    }

    public void onCreateClick(View v) {
        showCreateFolderDialog();
    }

    /**
     * Opens a name prompt whose OK button stays disabled until the text is non-empty; OK goes
     * through CreateFolderConfirmListener to addFolderFromDialog.
     */
    public final void showCreateFolderDialog() {
        View root = getLayoutInflater().inflate(R.layout.create_new_folder_dialog, null, false);
        EditText edit = root.findViewById(R.id.edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(root);
        builder.setTitle(R.string.pages_drawer_tabs_add);
        builder.setPositiveButton(android.R.string.ok, new CreateFolderConfirmListener(this, edit));
        builder.setNegativeButton(android.R.string.cancel, DismissListener.INSTANCE);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Looked up after show() because AlertDialog builds its buttons when first shown; before
        // that getButton returns null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit, so clearing the text disables OK again.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    /**
     * Appends a new tab with the next tab id, saves it at the front of the stored list, then
     * reloads so it takes its sorted place.
     */
    public void addFolderFromDialog(EditText edit, DialogInterface dialog, int which) {
        DrawerFolderInfo folder = new DrawerFolderInfo();
        folder.setTitle(edit.getText().toString());
        folder.tabId = ConnectivityUtils.nextDrawerTabId();
        folders.add(folder);
        saveFolders(folder);
        // reloadFolders does not notify the adapter, so the full refresh is requested here.
        tabsAdapter.notifyDataSetChanged();
        reloadFolders();
        dialog.dismiss();
    }

    /**
     * Drops in-memory state and re-reads the stored tabs in FolderComparator order; the adapter is
     * not notified here, so callers signal their own changes.
     */
    public final void reloadFolders() {
        folders.clear();
        folders.addAll(ConnectivityUtils.loadDrawerTabs());
        Collections.sort(folders, FolderComparator.INSTANCE);
        if (emptyText != null)
            emptyText.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens HideAppsFragment with the tab's current apps preselected; its result comes back
     * through the listener registered in onCreate. With a null folder the selection is empty and
     * pendingFolder keeps its earlier value.
     */
    public static void showAppSelector(DrawerTabsFragment fragment, DrawerFolderInfo folder) {
        String name = HideAppsFragment.class.getName();
        ArrayList<ComponentName> selectedItems = new ArrayList<>();
        Bundle bundle = new Bundle();
        BaseFragment appsFragment = new HideAppsFragment();

        if (folder != null) {
            for (ShortcutInfo item : folder.contents) {
                ComponentName componentName = item.getTargetComponent();
                // Shortcuts without a target component cannot be preselected and are left out.
                if (componentName == null) continue;
                selectedItems.add(componentName);
            }
            fragment.pendingFolder = folder;
        }
        bundle.putParcelableArrayList("selected_items", selectedItems);

        appsFragment.setArguments(bundle);
        FragmentManager fm = fragment.getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
        // Replacing the container and adding the transaction to the back stack under the class
        // name lets Back return to this screen.
        ft.replace(R.id.container, appsFragment, name);
        ft.addToBackStack(name);
        ft.commit();
    }

    /**
     * Rewrites the stored folder list from the in-memory list. With null, the list is written as
     * it stands. With a folder, that folder goes first and every other entry with an equal title
     * is dropped, so titles act as the identity key. For example, with [A, B] and folder B, the
     * result is [B, A].
     */
    public final void saveFolders(@Nullable DrawerFolderInfo folder) {
        boolean nullFolder = folder == null;
        ArrayList<DrawerFolderInfo> others = new ArrayList<>();
        ArrayList<DrawerFolderInfo> newList = new ArrayList<>();
        for (DrawerFolderInfo folderInfo : this.folders) {
            if (nullFolder || !folder.title.equals(folderInfo.title))
                others.add(folderInfo);
        }
        if (!nullFolder)
            newList.add(folder);
        newList.addAll(others);
        Gson serializer = ConnectivityUtils.createGson();
        String foldersStr = serializer.toJson(newList);
        // The JSON of the whole list replaces the stored tabs in one write.
        App.getDataStore().setDrawerTabs(foldersStr);
    }

    /**
     * When both tabs are at position 0, case-insensitive title order decides; otherwise positions
     * decide. Example: (0, "b") against (0, "A") puts A first, while (0, "z") against (3, "a")
     * puts z first.
     */
    public static int compareFolders(@NonNull DrawerFolderInfo lhs, DrawerFolderInfo rhs) {
        Integer lhsPosition = lhs.position, rhsPosition = rhs.position;
        if (lhsPosition == 0 && rhsPosition == 0)
            return lhs.title.toString().compareToIgnoreCase(rhs.title.toString());
        return lhsPosition.compareTo(rhsPosition);
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Replaces pendingFolder's contents with a shortcut for each installed launcher activity that
     * matches a selected component, in the order the activities are listed, then saves that tab at
     * the front of the stored list. pendingFolder must already be set when the result arrives.
     */
    public void onSelectedItems(String requestKey, Bundle selectedBundle) {
        List<ComponentName> componentNames = selectedBundle.getParcelableArrayList("selected_items");
        DrawerFolderInfo folderInfo = pendingFolder;
        folderInfo.contents.clear();
        Context context = getContext();
        UserHandle user = android.os.Process.myUserHandle();
        List<LauncherActivityInfo> apps = ConnectivityUtils.getOtherLauncherActivities(context);
        for (int i = 0; i < apps.size(); i++) {
            LauncherActivityInfo application = apps.get(i);
            ComponentName componentName = application.getComponentName();
            if (componentName == null) continue;
            for (ComponentName selected : componentNames) {
                // Comparing flattened strings matches the same activity across different
                // ComponentName instances.
                if (componentName.flattenToString().equals(selected.flattenToString())) {
                    AppInfoItem info = new AppInfoItem(application);
                    info.title = application.getLabel();
                    ShortcutInfo shortcutInfo = new ShortcutInfo(info);
                    shortcutInfo.componentName = componentName.flattenToShortString();
                    shortcutInfo.isDrawerFolder = true;
                    folderInfo.add(shortcutInfo, false);
                }
            }
        }
        // Saving by title replaces the stored entry with this updated object.
        saveFolders(folderInfo);
        pendingFolder = null;
    }

    /**
     * Holds only the row view; onBindViewHolder looks up the children on each bind.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Preferences for the drawer tabs screen; the hide-apps switch is usable only while the
     * zeroth-tab switch is on.
     */
    public static class DrawerTabsPrefsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {
        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            addPreferencesFromResource(R.xml.drawer_tabs_fragment_prefs);
            var switchPreference = (SwitchPreference) findPreference("pref_show_zeroth_tab");
            var hideAppsPref = (SwitchPreference) findPreference("pref_hide_apps_main_page");
            // The enabled state starts from the switch's loaded value, before any change arrives.
            hideAppsPref.setEnabled(switchPreference.isChecked());
            switchPreference.setOnPreferenceChangeListener(new ShowZeroTabListener(hideAppsPref));
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            return true;
        }

        /**
         * Runs before the switch stores its new value; turning it off also unchecks hide-apps, and
         * returning true lets the change be saved.
         */
        public static boolean updateHideAppsPref(final SwitchPreference hideAppsPref, final Preference switchPreference, Object value) {
            boolean newVal = (Boolean) value;
            hideAppsPref.setEnabled(newVal);
            if (!newVal) {
                hideAppsPref.setChecked(false);
            }
            return true;
        }
    }

    /**
     * Shows one row for each entry in folders, indexed by adapter position.
     */
    public class TabsAdapter extends RecyclerView.Adapter {

        public final DrawerTabsFragment drawerTabsFragment = DrawerTabsFragment.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = getLayoutInflater();
            View root = inflater.inflate(R.layout.drawer_tab_item, parent, false);
            return new TabViewHolder(root);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            TabViewHolder holder = (TabViewHolder) viewHolder;
            // The click listener keeps this folder object until the row is bound again.
            DrawerFolderInfo folder = folders.get(position);
            TextView tv = holder.itemView.findViewById(R.id.title);
            CheckBox cb = holder.itemView.findViewById(R.id.delete);
            ImageView handle = holder.itemView.findViewById(R.id.handle);
            tv.setText(folder.title);
            handle.setOnTouchListener(new HandleTouchListener(this, holder));
            holder.itemView.setOnClickListener(new RowClickListener(this, cb, folder));
            // The holder is kept, so the rename acts on the row's index at the long press, also
            // after rows moved or one above was removed without a rebind.
            holder.itemView.setOnLongClickListener(new RowLongClickListener(this, holder));
        }

        /**
         * A visible, enabled checkbox takes the tap as a toggle; otherwise the tap opens the app
         * selector for this tab.
         */
        public void onRowClick(@NonNull CheckBox cb, DrawerFolderInfo folder, View v) {
            if (cb.isEnabled() && cb.getVisibility() == View.VISIBLE) {
                cb.setChecked(!cb.isChecked());
            } else {
                showAppSelector(DrawerTabsFragment.this, folder);
            }
        }

        /**
         * Opens the rename prompt for the row at pos; creatingFolder blocks swipes until the
         * dialog is cancelled or the rename completes. Returning true consumes the long press so
         * no click follows.
         */
        public boolean onItemLongClick(int pos, View v) {
            creatingFolder = true;
            LayoutInflater inflater = getLayoutInflater();
            View root = inflater.inflate(R.layout.create_new_folder_dialog, null, false);
            EditText edit = root.findViewById(R.id.edit);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(root);
            builder.setTitle(R.string.pages_drawer_tabs_rename);
            builder.setPositiveButton(android.R.string.ok, new RenameConfirmListener(this, pos, edit));
            builder.setNegativeButton(android.R.string.cancel, new DismissDialogClickListener(this));
            builder.setOnCancelListener(dialog -> creatingFolder = false);
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            edit.addTextChangedListener(new RenameTextWatcher(this, dialog));
            return true;
        }

        public class RowLongClickListener implements View.OnLongClickListener {
            private final TabViewHolder holder;
            private final TabsAdapter adapter;

            public RowLongClickListener(TabsAdapter adapter, TabViewHolder holder) {
                this.holder = holder;
                this.adapter = adapter;
            }

            @Override
            public boolean onLongClick(View v) {
                return adapter.onItemLongClick(holder.getAdapterPosition(), v);
            }
        }

        /**
         * Keeps the checkbox and folder from the bind that created it.
         */
        public class RowClickListener implements View.OnClickListener {
            private final CheckBox cb;
            private final DrawerFolderInfo folder;
            private final TabsAdapter adapter;

            public RowClickListener(TabsAdapter adapter, CheckBox cb, DrawerFolderInfo folder) {
                this.adapter = adapter;
                this.cb = cb;
                this.folder = folder;
            }

            @Override
            public void onClick(View v) {
                adapter.onRowClick(cb, folder, v);
            }
        }

        /**
         * Forwards touches on the drag handle so that a press there starts a drag at once.
         */
        public class HandleTouchListener implements View.OnTouchListener {
            private final TabViewHolder holder;
            private final TabsAdapter adapter;

            public HandleTouchListener(TabsAdapter adapter, TabViewHolder holder) {
                this.adapter = adapter;
                this.holder = holder;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return adapter.onHandleTouch(holder, v, event);
            }
        }

        /**
         * Holds the row index taken at the long press; renameFolder uses it when OK is tapped.
         */
        public class RenameConfirmListener implements DialogInterface.OnClickListener {
            private final EditText edit;
            private final int pos;
            private final TabsAdapter adapter;

            public RenameConfirmListener(TabsAdapter adapter, int pos, EditText edit) {
                this.adapter = adapter;
                this.pos = pos;
                this.edit = edit;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapter.renameFolder(pos, edit, dialog, which);
            }
        }

        /**
         * Same rule as the create dialog: OK is enabled only while the name is non-empty.
         */
        public class RenameTextWatcher implements TextWatcher {
            private final AlertDialog dialog;
            private final TabsAdapter adapter;

            public RenameTextWatcher(TabsAdapter adapter, AlertDialog dialog) {
                this.adapter = adapter;
                this.dialog = dialog;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(s));
            }
        }

        /**
         * A press on the handle starts the drag at once; returning false leaves the event
         * unconsumed for the view's other handling.
         */
        public boolean onHandleTouch(@NonNull TabViewHolder holder, View v, @NonNull MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                touchHelper.startDrag(holder);
            return false;
        }

        /**
         * Builds a renamed copy carrying the old contents, position and tab id, appends it and
         * saves it first, then drops the old row; appending at the end leaves pos pointing at the
         * old entry. Example: [A, B] with index 0 renamed to C gives [A, B, C], the first save
         * writes [C, A, B], removing index 0 leaves [B, C], and the second save writes [B, C]
         * before reloadFolders sorts by position.
         */
        public void renameFolder(int pos, @NonNull EditText edit, DialogInterface dialog, int which) {
            DrawerFolderInfo info = new DrawerFolderInfo();
            DrawerFolderInfo oldInfo = folders.get(pos);
            info.setTitle(edit.getText().toString());
            info.contents = oldInfo.contents;
            info.position = oldInfo.position;
            info.tabId = oldInfo.tabId;
            folders.add(info);
            saveFolders(info);
            if (pos < folders.size()) {
                folders.remove(pos);
                notifyItemRangeRemoved(pos, 1);
            }
            saveFolders(null);
            tabsAdapter.notifyDataSetChanged();
            reloadFolders();
            creatingFolder = false;
            dialog.dismiss();
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

    }

    /**
     * Sends taps on the create button to onCreateClick.
     */
    public class CreateClickListener implements View.OnClickListener {
        private final DrawerTabsFragment fragment;

        public CreateClickListener(DrawerTabsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.onCreateClick(v);
        }
    }

    /**
     * Keeps the dialog's EditText so the title is read when OK is tapped, not when the dialog
     * opens.
     */
    public class CreateFolderConfirmListener implements DialogInterface.OnClickListener {
        private final EditText edit;
        private final DrawerTabsFragment fragment;

        public CreateFolderConfirmListener(DrawerTabsFragment fragment, EditText edit) {
            this.fragment = fragment;
            this.edit = edit;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.addFolderFromDialog(edit, dialog, which);
        }
    }

    /**
     * Holds no state, so one shared instance serves every sort.
     */
    public static class FolderComparator implements Comparator<DrawerFolderInfo> {

        public static final FolderComparator INSTANCE = new FolderComparator();

        private FolderComparator() {

        }

        @Override
        public int compare(DrawerFolderInfo lhs, DrawerFolderInfo rhs) {
            return compareFolders(lhs, rhs);
        }
    }

    /**
     * Shared instance that closes the dialog whichever button it is attached to.
     */
    public static class DismissListener implements DialogInterface.OnClickListener {
        private DismissListener() {
        }

        public static final DismissListener INSTANCE = new DismissListener();

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissDialog(dialog, which);
        }
    }

    /**
     * Sends the fragment result registered in onCreate on to onSelectedItems.
     */
    public class SelectedItemsListener implements FragmentResultListener {
        private final DrawerTabsFragment fragment;

        public SelectedItemsListener(DrawerTabsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
            fragment.onSelectedItems(requestKey, result);
        }
    }

    /**
     * Attached to the zeroth-tab switch; holds the hide-apps switch that it enables, disables and
     * unchecks.
     */
    public static class ShowZeroTabListener implements Preference.OnPreferenceChangeListener {
        private final SwitchPreference hideAppsPref;

        public ShowZeroTabListener(SwitchPreference hideAppsPref) {
            this.hideAppsPref = hideAppsPref;
        }

        @Override
        public boolean onPreferenceChange(Preference switchPreference, Object value) {
            return DrawerTabsPrefsFragment.updateHideAppsPref(hideAppsPref, switchPreference, value);
        }
    }
}
