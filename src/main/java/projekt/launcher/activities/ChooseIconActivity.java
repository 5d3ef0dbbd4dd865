/*
 * Lets the user pick a replacement icon for a launcher item, either from an icon pack or, when no
 * pack is given, from the icons of the apps listed in the launching intent. The item to change is
 * handed over beforehand through the static setTargetItem and held only weakly. In pack mode,
 * LoadIconsTask reads the pack's icon names off the main thread, picks names resembling the app's
 * label, copies both lists into the activity and calls showIconsGrid. IconAdapter lays out a
 * "similar icons" section followed by an "all icons" section. A tap renders the chosen icon,
 * applies it to the target item and closes the activity.
 */
package projekt.launcher.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.IconFactory;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.SearchQueryListener;
import com.android.launcher3.ThemeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;

public class ChooseIconActivity extends AppCompatActivity {

    /**
     * Item that receives the chosen icon; setTargetItem must run before this activity is started,
     * because onIconClicked dereferences it. Being weak, the static field does not keep the item
     * alive, and onDestroy clears it.
     */
    public static WeakReference<ItemInfo> targetItem;

    public IconPackManager iconPackLoader;
    public RecyclerView iconsGrid;
    public ActionBar toolbarController;
    public GridLayoutManager layoutManager;
    public IconAdapter iconAdapter;
    public ProgressBar progressBar;
    public View notFoundContainer;
    public TextView notFoundText;

    public SearchView searchView;

    public String iconPackPackage, appPackage;
    public int iconSize;

    /**
     * isDefaultPack is true when the intent carries no icon pack package; it then switches every
     * adapter method to the app-icon list.
     */
    public boolean isShortcut, isDefaultPack;

    /**
     * Filled by LoadIconsTask in pack mode, or by onCreate in default mode; IconAdapter copies
     * these into its own lists when it is built.
     */
    public final List<String> allIcons = new ArrayList<>();
    public final List<String> similarIcons = new ArrayList<>();
    public final List<String> defaultApps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper themeHelper = new ThemeHelper(this);
        themeHelper.applyTheme();
        themeHelper.applyAccent();

        setContentView(R.layout.all_icons_view);

        toolbarController = getSupportActionBar();
        if (toolbarController != null) {
            toolbarController.show();
            ConnectivityUtils.themeActionBar(this, toolbarController);

            LayoutInflater layoutInflater = getLayoutInflater();
            ViewGroup headerView = findViewById(R.id.action_bar_container);
            View searchBox = layoutInflater.inflate(R.layout.settings_toolbar_searchview, headerView, false);
            toolbarController.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            toolbarController.setCustomView(searchBox);
        }

        // All inputs come from intent extras; only the icon pack package may be absent, which
        // selects default mode.
        appPackage = getIntent().getStringExtra("app_package");
        iconPackPackage = getIntent().getStringExtra("icon_pack_package");
        isShortcut = getIntent().getBooleanExtra("app_is_shortcut", false);

        String appLabel = getIntent().getStringExtra("app_label");

        if (iconPackPackage == null) {
            iconPackPackage = "Default";
            // The leading null becomes the "all icons" header at position 0; getItemViewType
            // checks for it. ArrayList.addAll throws on a null collection, so "default_apps_infos"
            // is required in this mode.
            defaultApps.add(0, null);
            defaultApps.addAll(getIntent().getStringArrayListExtra("default_apps_infos"));
            isDefaultPack = true;
        }

        PackageManager packageManager = getPackageManager();

        // Stays null if the pack cannot be found, which leaves the subtitle empty.
        CharSequence packLabel = null;
        try {
            if (isDefaultPack) {
                packLabel = iconPackPackage;
            } else {
                ApplicationInfo info = packageManager.getApplicationInfo(iconPackPackage, 0);
                packLabel = packageManager.getApplicationLabel(info);
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        if (toolbarController != null) {
            View header = toolbarController.getCustomView();
            TextView title = header.findViewById(R.id.title);
            TextView subtitle = header.findViewById(R.id.subtitle);

            title.setText(appLabel);
            subtitle.setText(packLabel);
            subtitle.setVisibility(View.VISIBLE);

            View backButton = header.findViewById(R.id.back);
            backButton.setOnClickListener(this::onBackClick);

            searchView = header.findViewById(R.id.search_view);
            searchView.setVisibility(View.VISIBLE);
            // Typing in the search box is handled by SearchQueryListener; opening and closing the
            // box only hides and shows the title block.
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
            searchView.setOnSearchClickListener(this::onSearchIconClick);
            searchView.setOnCloseListener(this::onSearchClosed);
        }

        iconPackLoader = LauncherAppState.getInstance(getApplicationContext()).getIconPackManager();

        int cellSpacing = getResources().getDimensionPixelSize(R.dimen.grid_item_spacing);
        // Five columns; the adapter's span lookup makes headers span all five.
        layoutManager = new GridLayoutManager(this, 5);

        iconsGrid = findViewById(R.id.icons_grid);
        iconsGrid.setHasFixedSize(true);
        iconsGrid.addItemDecoration(new ItemSpacingDecoration(cellSpacing));
        iconsGrid.setLayoutManager(layoutManager);
        // The grid starts invisible and fades in once showIconsGrid attaches the adapter.
        iconsGrid.setAlpha(0);
        iconsGrid.setDrawingCacheEnabled(true);
        iconsGrid.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        progressBar = findViewById(R.id.icons_grid_progress);
        notFoundContainer = findViewById(R.id.icon_search_not_found_container);
        notFoundText = findViewById(R.id.icon_search_not_found);

        iconSize = getResources().getDimensionPixelSize(R.dimen.icon_pack_icon_size);

        // Default mode already has its list from the intent, so only pack mode needs the
        // background load.
        if (!isDefaultPack) {
            new LoadIconsTask(this).execute();
        } else {
            showIconsGrid();
        }
    }

    /**
     * Must run on the main thread after allIcons, similarIcons and defaultApps are final, since
     * the adapter copies them once in its constructor.
     */
    public final void showIconsGrid() {
        progressBar.setVisibility(View.GONE);

        iconAdapter = new IconAdapter(allIcons, similarIcons, defaultApps);
        iconsGrid.setVisibility(View.VISIBLE);
        iconsGrid.setAdapter(iconAdapter);
        // Cache room for every item means rows scrolled off screen keep their bound views instead
        // of being rebound and reloading their icons.
        iconsGrid.setItemViewCacheSize(iconAdapter.getItemCount());
        iconsGrid.animate().alpha(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so a later launch cannot apply an icon to a stale item.
        targetItem = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The picker closes as soon as it leaves the foreground, so it is never resumed with old
        // state.
        finish();
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    public void onSearchIconClick(View view) {
        setTitleVisible(false);
    }

    public static void setTargetItem(ItemInfo item) {
        targetItem = new WeakReference<>(item);
    }

    /**
     * Returning false lets the SearchView carry out its normal close behaviour.
     */
    public boolean onSearchClosed() {
        setTitleVisible(true);
        return false;
    }

    public final void setTitleVisible(boolean visible) {
        if (toolbarController != null) {
            View header = toolbarController.getCustomView();
            header.findViewById(R.id.title_container).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Static and holding the activity weakly, so a running load does not keep a finished activity
     * in memory; onPostExecute simply drops its results if the activity is gone.
     */
    public static class LoadIconsTask extends AsyncTask<Void, Void, Void> {

        public WeakReference<ChooseIconActivity> activityRef;
        public IconPackManager iconPackManager;
        public List<String> packIcons, similarIcons;
        public String packPackage, appPackage;

        public LoadIconsTask(ChooseIconActivity activity) {
            activityRef = new WeakReference<>(activity);
            iconPackManager = LauncherAppState.getInstance(activity).getIconPackManager();
            packPackage = activity.iconPackPackage;
            appPackage = activity.appPackage;
        }

        /**
         * Runs off the main thread and only fills the task's own fields; the activity's lists are
         * touched later in onPostExecute.
         */
        @Override
        public Void doInBackground(Void[] params) {
            packIcons = iconPackManager.loadIconNames(packPackage);

            // Pack icons whose letters-only name overlaps the app's letters-only label
            boolean isFolder = "folder".equals(appPackage);
            List<String> matches = new ArrayList<>();
            ApplicationInfo applicationInfo = null;
            // For a folder there is no package to look up, so the match text is the word "folder"
            // itself. If the lookup fails, the package name is used instead of the label.
            if (!isFolder) {
                try {
                    applicationInfo = iconPackManager.packageManager.getApplicationInfo(appPackage, 0);
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            String appName = (applicationInfo != null
                    ? iconPackManager.packageManager.getApplicationLabel(applicationInfo).toString() : appPackage)
                    .replaceAll("[^a-zA-Z]", "").toLowerCase().trim();
            // Matching scans the manager's iconNames list rather than the packIcons returned
            // above. Example: label "Google Maps" becomes "googlemaps"; icon "maps" matches,
            // because "googlemaps" contains it; "go" is too short. If the label has no letters,
            // appName is empty and every name longer than two letters matches.
            int size = iconPackManager.iconNames.size();
            for (int i = 0; i < size; i++) {
                String iconName = iconPackManager.iconNames.get(i);
                if (iconName != null) {
                    String normalizedName = iconName.replaceAll("[^a-zA-Z]", "").toLowerCase().trim();
                    if (normalizedName.length() > 2
                            && (appName.contains(normalizedName) || normalizedName.contains(appName))) {
                        matches.add(iconName);
                    }
                }
            }
            similarIcons = matches;
            return null;
        }

        /**
         * Runs on the main thread, so it is the only place the activity's lists are replaced in
         * pack mode.
         */
        @Override
        public void onPostExecute(Void result) {
            ChooseIconActivity activity = activityRef.get();
            if (activity != null) {
                activity.allIcons.clear();
                activity.allIcons.addAll(packIcons);
                activity.similarIcons.clear();
                activity.similarIcons.addAll(similarIcons);
                activity.showIconsGrid();
            }
        }
    }

    /**
     * Positions in pack mode run: similar header, similar icons, all-icons header, pack icons.
     * Example with 2 similar and 10 pack icons: similarIcons holds 3, packIcons 11, count 14;
     * position 0 is type 0, positions 1–2 are type 1, position 3 is type 2, and positions 4–13 are
     * type 3, mapping to packIcons 1–10.
     */
    public class IconAdapter extends RecyclerView.Adapter implements Filterable {

        public List<String> packIcons = new ArrayList<>();
        public List<String> appIcons = new ArrayList<>();
        public List<String> similarIcons = new ArrayList<>();

        /**
         * When true, similarIcons is emptied, so the all-icons header moves to position 0.
         */
        public boolean noSimilarIcons;

        public IconAdapter(List<String> allIcons, List<String> similarIcons, List<String> defaultApps) {
            if (!isDefaultPack) {
                // Index 0 holds null as a header placeholder, so the pack list is one longer than
                // the loaded names. getItemCount adds this padded size to the similar section's.
                packIcons.add(null);
                packIcons.addAll(allIcons);

                this.similarIcons.add(null);
                this.similarIcons.addAll(similarIcons);

                noSimilarIcons = similarIcons.isEmpty();
                if (noSimilarIcons) {
                    this.similarIcons.clear();
                }
            } else {
                appIcons.addAll(defaultApps);
            }

            // Field initializers run before this constructor body, so spanSizeLookup is already
            // built here.
            layoutManager.setSpanSizeLookup(spanSizeLookup);
        }

        // 0: similar icons header, 1: similar icon, 2: all icons header, 3: icon, -1: empty
        @Override
        public int getItemViewType(int position) {
            // In default mode similarIcons stays empty, so positions index appIcons directly.
            if (isDefaultPack) {
                return position == 0 && appIcons.get(0) == null ? 2 : 3;
            }

            // Only header slots hold null, so a null inside the similar range marks its header.
            if (!noSimilarIcons && position < similarIcons.size() && similarIcons.get(position) == null) {
                return 0;
            } else if (!noSimilarIcons && position > 0 && position < similarIcons.size()) {
                return 1;
            }

            // The all-icons header sits right after the similar section, at index
            // similarIcons.size(). An empty packIcons, possible after updateResults, turns every
            // remaining position into an empty row.
            if (!packIcons.isEmpty()) {
                return position == similarIcons.size() ? 2 : 3;
            }
            return -1;
        }

        public final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                // Headers take all five spans, so each starts a new row; icons take one span each.
                return (type == 0 || type == 2) ? 5 : 1;
            }
        };

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                case 2:
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.all_icons_view_header, null);
                    textView.setText(viewType == 0 ? R.string.similar_icons : R.string.all_icons);
                    return new IconViewHolder(textView);
                case -1:
                    return new IconViewHolder(new View(parent.getContext()));
                default:
                    ImageView imageView = new ImageView(ChooseIconActivity.this);
                    // Icons start transparent and fade in once onBindViewHolder sets their
                    // drawable.
                    imageView.setAlpha(0f);
                    imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize));

                    return new IconViewHolder(imageView);
            }
        }

        /**
         * The icon is loaded again from its name or package rather than taken from the bound view.
         * The tag set during binding is passed on, together with the pack package only when a tag
         * exists. The activity finishes whether or not an icon was applied.
         */
        public void onIconClicked(IconViewHolder holder, List<String> iconList, View view) {
            Drawable icon = null;
            // The all-icons section follows the similar one, so its rows are offset by its size.
            int positionInAdapter = holder.getAdapterPosition() - (iconList == packIcons ? similarIcons.size() : 0);
            if (isDefaultPack) {
                String packageName = appIcons.get(positionInAdapter);
                PackageManager packageManager = getPackageManager();

                try {
                    icon = iconPackLoader.wrapAppIcon(packageManager.getApplicationIcon(packageName));
                } catch (NameNotFoundException ignored) {
                }
            } else {
                String iconName = iconList.get(positionInAdapter);
                icon = iconPackLoader.getIconFromPack(iconPackPackage, iconName);
            }

            if (icon != null) {
                ItemInfo item = targetItem.get();
                if (item != null) {
                    String tagFromView = (String) view.getTag();

                    Drawable finalIcon = iconPackLoader.fixRecycledSvgIcon(icon);
                    IconFactory iconFactory = IconFactory.obtain(ChooseIconActivity.this);
                    // The icon is scaled by the launcher's normalizer and drawn into a bitmap, so
                    // the applied icon matches the size of other launcher icons.
                    float iconScale = iconFactory.getIconNormalizer().getScale(finalIcon, null, null, null);
                    Drawable drawable = new BitmapDrawable(getResources(),
                            iconFactory.createIconBitmap(finalIcon, iconScale));

                    iconPackLoader.applyCustomIcon(drawable, item, isShortcut, tagFromView, tagFromView == null ? null : iconPackPackage);
                }
            }

            ChooseIconActivity.this.finish();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IconViewHolder iconHolder = (IconViewHolder) holder;

            int type = iconHolder.getItemViewType();
            if (type == 0 || type == 2 || type == -1) {
                return;
            }

            final List<String> iconList = type == 1 ? similarIcons : packIcons;
            // The all-icons section follows the similar one, so its rows are offset by its size.
            position -= type == 3 ? similarIcons.size() : 0;
            // In default mode every non-header position is within appIcons, so no bounds check is
            // made.
            if (isDefaultPack || position < iconList.size()) {
                iconHolder.itemView.setOnClickListener(v -> onIconClicked(iconHolder, iconList, v));

                Drawable drawable = null;

                if (isDefaultPack) {
                    String packageName = appIcons.get(position);
                    PackageManager packageManager = getPackageManager();

                    try {
                        drawable = packageManager.getApplicationIcon(packageName);
                        iconHolder.itemView.setTag(packageName);
                    } catch (NameNotFoundException ignored) {
                    }
                } else {
                    String iconName = iconList.get(position);
                    try {
                        drawable = iconPackLoader.getIconFromPack(iconPackPackage, iconName);
                        // The tag is set only after a successful load, so an OutOfMemoryError
                        // leaves the drawable null and the tag unset.
                        iconHolder.itemView.setTag(iconName);
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                    }
                }

                ((ImageView) iconHolder.itemView).setImageDrawable(drawable);
                iconHolder.itemView.animate().alpha(1);
            }
        }

        @Override
        public int getItemCount() {
            // In default mode appIcons already includes its header null; in pack mode both lists
            // include their own header nulls.
            return isDefaultPack ? appIcons.size() : similarIcons.size() + packIcons.size();
        }

        /**
         * Filtering yields empty results and publishes nothing; the shown lists change only
         * through updateResults.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    return new FilterResults();
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                }
            };
        }

        /**
         * Lists are copied in exactly as given, with no header nulls added, while the view-type
         * logic expects null at each header slot. The not-found message, with the query formatted
         * in, appears only in pack mode and only when both lists come back empty.
         */
        public void updateResults(List<String> icons, List<String> similarIcons, boolean isDefault, String query) {
            if (isDefault) {
                appIcons.clear();
                appIcons.addAll(icons);
            } else {
                packIcons.clear();
                packIcons.addAll(icons);

                this.similarIcons.clear();
                this.similarIcons.addAll(similarIcons);

                if (packIcons.isEmpty() && this.similarIcons.isEmpty()) {
                    if (!notFoundContainer.isShown())
                        notFoundContainer.setVisibility(View.VISIBLE);
                    notFoundText.setText(getString(R.string.icon_search_not_found, query));
                } else {
                    if (notFoundContainer.isShown())
                        notFoundContainer.setVisibility(View.GONE);
                }
            }
            notifyDataSetChanged();
        }
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder {
        public IconViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only vertical offsets are added, so rows are 2 × spacing apart and columns keep the grid's
     * natural width.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }
}
