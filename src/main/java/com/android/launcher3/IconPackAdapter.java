/*
 * Shows the installed icon packs in a RecyclerView list framed by fixed rows: a back row and a
 * default row on top, and a divider and a market row at the bottom. reloadPackages builds the list
 * from IconPackManager and pads it with null entries. getItemViewType, onBindViewHolder and the
 * holder's click handler then recognise those rows by position and null. A click on a pack row
 * stores the choice through IconPackManager and rebinds every row, while the back and market rows
 * report to the listener instead.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import projekt.launcher.R;

public class IconPackAdapter extends RecyclerView.Adapter {

  private static final int ITEM_TYPE_NORMAL = 0;
  private static final int ITEM_TYPE_MARKET_DIVIDER = 1;
  private static final int ITEM_TYPE_HEADER = 2;

  /**
   * Package names with null placeholders at indexes 0, 1, size-2 and size-1; every position check
   * in this class relies on that layout.
   */
  public List<String> packages = new ArrayList<>();
  public Context context;
  public PackageManager packageManager;
  public IconPackManager iconPackManager;
  public OnSelectionChangedListener listener;

  public IconPackAdapter(Context context, OnSelectionChangedListener listener) {
    this.context = context;
    this.packageManager = context.getPackageManager();
    this.listener = listener;
    iconPackManager = LauncherAppState.INSTANCE.getIconPackManager();
    reloadPackages(true);
  }

  /**
   * The header type still inflates the normal item layout; only the divider gets its own layout in
   * onCreateViewHolder.
   */
  @Override public int getItemViewType(int position) {
    if (position == 0 && packages.get(position) == null) return ITEM_TYPE_HEADER;
    else if (position == packages.size() - 2 && packages.get(position) == null) return ITEM_TYPE_MARKET_DIVIDER;
    else return ITEM_TYPE_NORMAL;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    IconPackViewHolder viewHolder = (IconPackViewHolder) holder;
    // Divider rows carry nothing to bind, so binding stops here.
    if (getItemViewType(position) == ITEM_TYPE_MARKET_DIVIDER) return;

    String packageName = packages.get(position);
    String current = iconPackManager.getSelectedPackage();
    if (packageName == null) {
      if (position == 0) {
        viewHolder.iconView.setImageResource(R.drawable.ic_back);
        viewHolder.titleView.setVisibility(View.INVISIBLE);
      } else if (position == 1) {
        // An empty or null selection means no icon pack is chosen, which is what the default row
        // stands for.
        boolean selected = TextUtils.isEmpty(current);
        try {
          // The system UI app's icon stands for the stock icons, with a bundled drawable used when
          // that package is absent.
          viewHolder.iconView.setImageDrawable(packageManager.getApplicationIcon("com.android.systemui"));
        } catch (PackageManager.NameNotFoundException e) {
          viewHolder.iconView.setImageDrawable(context.getDrawable(R.drawable.ic_framework));
        }
        viewHolder.titleView.setText(R.string.icon_pack_default);
        viewHolder.titleView.setSelected(selected);
        viewHolder.selectedIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return;
      } else if (position == packages.size() - 1) {
        viewHolder.iconView.setImageResource(R.drawable.ic_market);
        viewHolder.titleView.setText(R.string.market);
        viewHolder.titleView.setSelected(false);
      } else {
        return;
      }
      // Back and market rows never show the selected indicator.
      viewHolder.selectedIndicator.setVisibility(View.INVISIBLE);
      return;
    }
    boolean selected = packageName.equals(current);
    // A package that can no longer be found shows its name with no icon, not a recycled row's.
    try {
      Drawable icon = packageManager.getApplicationIcon(packageName);
      ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
      viewHolder.iconView.setImageDrawable(icon);
      viewHolder.titleView.setText(packageManager.getApplicationLabel(info));
      viewHolder.titleView.setSelected(selected);
      viewHolder.selectedIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    } catch (PackageManager.NameNotFoundException ignored) {
      viewHolder.iconView.setImageDrawable(null);
      viewHolder.titleView.setText(packageName);
      viewHolder.titleView.setSelected(selected);
      viewHolder.selectedIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * When initialLoad is true, no change is notified. The constructor passes true.
   */
  public void reloadPackages(boolean initialLoad) {
    // result.first is read as a collection of package names; result.second is not used here.
    Pair result = iconPackManager.loadPackages();
    packages.clear();
    packages.addAll((Collection) result.first);
    // Null entries stand for the back and default rows at the top and the divider and market rows at the end.
    packages.add(0, null);
    packages.add(1, null);
    // For packs a and b the list becomes [null, null, a, b, null, null]: size 6, divider at 4,
    // market at 5. With no packs it is four nulls, and the default row still sits at 1.
    packages.add(null);
    packages.add(null);
    if (!initialLoad) notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    int layout = viewType == ITEM_TYPE_MARKET_DIVIDER ? R.layout.market_divider : R.layout.icon_pack_item;
    final LayoutInflater inflater = LayoutInflater.from(context);
    // With a null parent, the root's layout parameters are not taken from the RecyclerView.
    View v = inflater.inflate(layout, null);
    return new IconPackViewHolder(v);
  }

  @Override
  public int getItemCount() {
    return packages.size();
  }

  public class IconPackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView iconView;
    public TextView titleView;
    public ImageView selectedIndicator;

    public IconPackViewHolder(View itemView){
      super(itemView);
      itemView.setOnClickListener(this);
      iconView = itemView.findViewById(R.id.app_icon);
      titleView = itemView.findViewById(R.id.app_title);
      selectedIndicator = itemView.findViewById(R.id.selected_indicator);
    }

    @Override public void onClick(View view) {
      // Rows are checked in this order: back, then market, then divider, then a pack or the
      // default row.
      int position = getAdapterPosition();
      if (position == 0) {
        listener.onSelectionChanged();
        return;
      } else if (position == packages.size() - 1) {
        // The picker is posted to run 200 ms later on the current thread's looper, while the
        // listener is told at once.
        new Handler().postDelayed(new LaunchPickerRunnable(this), 200);
        listener.onSelectionChanged();
        return;
      }
      if (position == packages.size() - 2) return;
      String packageName = packages.get(position);
      // By this point only the default row at position 1 can be null, so it maps to the empty name
      // that means no pack.
      if (packageName == null) packageName = "";
      // Choosing the current pack again does nothing, which avoids a needless selectIconPack call
      // and rebind.
      if (packageName.equals(iconPackManager.getSelectedPackage())) return;
      iconPackManager.selectIconPack(packageName, false);
      // Rebinds every row, so the old selection loses its indicator and the new one gains it.
      notifyDataSetChanged();
    }

    public void launchIconPackPicker() {
      try {
        // Opens a search for "icon pack"; if no activity handles it, a short toast is shown.
        Intent intent = SearchIntents.createSearchIntent(context, "icon pack");
        context.startActivity(intent);
      } catch (ActivityNotFoundException ex) {
        Toast.makeText(context, context.getString(R.string.activity_not_available), Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Called when the back or market row is tapped; choosing a pack does not call it.
   */
  public static interface OnSelectionChangedListener {
    public void onSelectionChanged();
  }

}
