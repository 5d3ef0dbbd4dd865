/*
 * Answers an ACTION_CREATE_SHORTCUT request by listing shortcut actions from two parallel
 * string-array resources in a RecyclerView. A tap on a row passes that row's value through
 * ActionSelectedRef to handleAction. There are two paths from there. "custom_app" shows a progress
 * dialog, loads the other launcher activities on the worker thread, and then posts showActionList
 * to the main thread, which closes that dialog and shows an app picker. Every other value builds a
 * START_ACTION intent aimed at this package, with a name and icon. Both paths end in
 * setShortcutResult, which returns the legacy shortcut extras and finishes.
 */
package projekt.launcher.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppPickerAdapter;
import com.android.launcher3.ConnectivityUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import com.android.launcher3.GestureActionsKt;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import com.android.launcher3.ThemeHelper;
import kotlin.Unit;
import com.android.launcher3.WorkerThread;

import java.util.List;

import projekt.launcher.R;

/**
 * Activity providing a [CreateShortcut][android.intent.action.CREATE_SHORTCUT] interface for
 * choosing an action to perform on a home page shortcut.
 */
public final class ActionChooserActivity extends AppCompatActivity {
    /**
     * Shared by handleAction and showActionList: the dialog is created in the first and dismissed
     * in the second. It stays null until "custom_app" is chosen.
     */
    public ProgressDialog progressDialog;
    /**
     * The worker handler runs posted work on WorkerThread's looper. The handler below binds to the
     * thread that builds the activity, which is the main thread.
     */
    public final Handler workerHandler = new Handler(WorkerThread.getLooper());
    public final Handler handler = new Handler();

    /**
     * Packs the target intent, label and icon into the EXTRA_SHORTCUT_* extras the requesting app
     * reads, then finishes so the result is delivered.
     */
    public final void setShortcutResult(Intent intent,
            String shortcutName, Intent.ShortcutIconResource shortcutIcon) {

        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIcon);

        setResult(RESULT_OK, shortcutIntent);
        ActionChooserActivity.this.finish();
    }

    /**
     * Static entry point that the picker dialog's click lambda uses to reach setShortcutResult.
     */
    public static final void applyShortcutResult(ActionChooserActivity activity, Intent intent,
            String shortcutName, Intent.ShortcutIconResource shortcutIcon) {
        activity.setShortcutResult(intent, shortcutName, shortcutIcon);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any other action finishes at once without setting a result, which leaves the default
        // RESULT_CANCELED.
        if (!(Intrinsics.areEqual(intent.getAction(), Intent.ACTION_CREATE_SHORTCUT))) {
            this.finish();
        } else {
            // The theme is applied before any view is created, so the views below pick it up.
            new ThemeHelper(this).applyTheme();
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


            // Wraps handleAction as a one-argument function object whose receiver is this
            // activity. getName and getSignature describe it as onActionSelected.
            final class ActionSelectedRef
                    extends FunctionReference
                    implements Function1 {

                ActionSelectedRef(ActionChooserActivity activity) {
                    super(1, activity);
                }

                @Override
                public final KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(ActionChooserActivity.class);
                }

                @Override
                public Object invoke(Object arg) {
                    // A null action throws here, before handleAction runs.
                    String action = (String) arg;
                    if (action == null) {
                        Intrinsics.checkParameterIsNotNull(action, "action");
                        throw null;
                    } else {
                        ActionChooserActivity.handleAction((ActionChooserActivity) this.receiver, action);
                        return Unit.INSTANCE;
                    }
                }

                @Override
                public final String getName() {
                    return "onActionSelected";
                }

                @Override
                public final String getSignature() {
                    return "onActionSelected(Ljava/lang/String;)V";
                }
            }

            recyclerView.setAdapter(
                    new ActionAdapter(this,
                            new ActionSelectedRef(this)
                    )
            );
            this.getDelegate().setContentView(recyclerView);
            ActionBar ab = this.getSupportActionBar();
            // Without an action bar the list is still shown, but without the custom toolbar.
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setDisplayShowHomeEnabled(true);
                ConnectivityUtils.themeActionBar(this, ab);
                // The custom toolbar view set below needs DISPLAY_SHOW_CUSTOM.
                ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                // The container is passed for layout parameters only; setCustomView attaches the
                // view.
                View toolbarView = this.getLayoutInflater().inflate(
                        R.layout.settings_toolbar,
                        this.findViewById(R.id.action_bar_container), false);
                TextView title = toolbarView.findViewById(R.id.title);
                title.setText(R.string.shortcut_gesture_action_select);
                toolbarView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        ActionChooserActivity.this.finish();
                    }
                });

                View searchView = toolbarView.findViewById(R.id.search);
                Intrinsics.checkNotNullExpressionValue(searchView, "findViewById<View>(R.id.search)");

                // Invisible, so the search button keeps its space in the toolbar but cannot be
                // seen.
                searchView.setVisibility(View.INVISIBLE);
                ab.setCustomView(toolbarView);
            }
        }
    }


    /**
     * This runs later from a posted runnable, so the isDestroyed check skips the dialog if the
     * activity has gone in the meantime.
     */
    public static final void showActionList(ActionChooserActivity activity, List apps) {
        if (!activity.isDestroyed()) {
            ProgressDialog progressDialog = activity.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            AppPickerAdapter adapter = new AppPickerAdapter(activity, apps, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity
            );

            // The picked app becomes a "custom_app" shortcut named after it.
            builder.setAdapter(adapter, (dialog, which) -> {
                // which is the tapped row's position, used as an index into the adapter's app
                // list. The app's package name goes into the shortcut intent, and its label fills
                // the shortcut name.
                LauncherActivityInfo app = adapter.apps.get(which);
                applyShortcutResult(activity, ActionHandlerActivity.Companion.createIntent("custom_app",
                                app.getComponentName().getPackageName()),
                        activity.getString(R.string.gesture_action_custom_app_dynamic, app.getLabel()),
                        Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher));
            });

            // Back presses and outside touches are blocked, so the dialog can only be left by
            // picking an app.
            builder.setCancelable(false);
            builder.show();
        }
    }

    public static final void handleAction(ActionChooserActivity activity, String action) {
        if (Intrinsics.areEqual(action, "custom_app")) {
            // A dialog left from an earlier selection is dismissed before a new one replaces it.
            ProgressDialog progressDialog = activity.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(
                    activity.getString(
                            R.string.backgrounded_dialog_loading
                    )
            );
            progressDialog.setIndeterminate(true);
            // Not cancelable, so it stays up until showActionList dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            activity.progressDialog = progressDialog;
            // The list is built on the worker thread, and then shown on the main thread through
            // showActionList, which dismisses this dialog.
            activity.workerHandler.post(() -> {
                List<LauncherActivityInfo> apps = ConnectivityUtils.getOtherLauncherActivities(activity);
                activity.handler.post(() -> showActionList(activity, apps));
            });
        } else {
            // The intent is aimed explicitly at this package. The "package" extra is set to null
            // for these built-in actions.
            final Intent intent = (new Intent("projekt.launcher.action.START_ACTION"))
                    .setPackage("projekt.launcher")
                    .putExtra("action", action)
                    .putExtra("package", (String) null);

            Intrinsics.checkNotNullExpressionValue(
                    intent, "Intent(ACTION)\n         \u2026A_PACKAGE, launchPackage)");

            // GestureActionsKt maps the action value to its display string, which becomes the
            // shortcut's name.
            String shortcutName = activity.getString(GestureActionsKt.getActionStringRes(action));
            Intrinsics.checkNotNullExpressionValue(
                    shortcutName, "getString(GestureUtils.g\u2026estureActionName(action))");


            // Zero means no action-specific icon, so the app icon is used instead.
            int icon = 0;

            // The hash comparison only narrows the match; the equals call decides it. "all_apps"
            // is currently the only action with its own icon.
            if (action.hashCode() == 1797711440) {
                if (action.equals("all_apps")) {
                    icon = R.drawable.ic_allapps;
                }
            }

            final Intent.ShortcutIconResource shortcutIcon;
            if (icon == 0) {
                shortcutIcon = Intent.ShortcutIconResource.fromContext(
                        activity, R.mipmap.ic_launcher);

                Intrinsics.checkNotNullExpressionValue(
                        shortcutIcon,
                        "Intent.ShortcutIconResou\u2026is, R.mipmap.ic_launcher)");

            } else {
                shortcutIcon = Intent.ShortcutIconResource.fromContext(activity, icon);
                Intrinsics.checkNotNullExpressionValue(
                        shortcutIcon, "Intent.ShortcutIconResou\u2026e.fromContext(this, icon)");
            }

            activity.setShortcutResult(intent, shortcutName, shortcutIcon);
        }
    }



    /**
     * labels and values come from parallel resource arrays, and row i shows labels[i] while
     * passing values[i] on a tap. The row count is taken from labels, so values needs at least as
     * many entries.
     */
    public static final class ActionAdapter
            extends RecyclerView.Adapter {
        public final String[] labels;
        public final String[] values;
        public final Function1<String, Unit> callback;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ActionAdapter.ActionViewHolder holder = (ActionAdapter.ActionViewHolder) viewHolder;
            if (holder == null) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                throw null;
            } else {
                // Binding only sets the text; the click listener is attached once, when the holder
                // is created.
                holder.titleView.setText(this.labels[i]);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (parent == null) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                throw null;
            } else {
                // The inflated layout must contain a TextView with id android.R.id.title;
                // ActionViewHolder looks it up.
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.action_item, parent, false);
                Intrinsics.checkNotNullExpressionValue(
                        view, "LayoutInflater.from(pare\u2026tion_item, parent, false)");
                return new ActionAdapter.ActionViewHolder(view);
            }
        }

        @Override
        public int getItemCount() {
            return this.labels.length;
        }

        public ActionAdapter(Context context, Function1<? super String, Unit> callback) {

            // Unchecked cast that narrows the wildcard type; callback is only ever invoked with a
            // String.
            this.callback = (Function1<String, Unit>) callback;
            String[] shortcutActions = context.getResources().getStringArray(R.array.shortcut_actions_entries);
            Intrinsics.checkNotNullExpressionValue(
                    shortcutActions, "context.resources.getStr\u2026shortcut_actions_entries)");
            this.labels = shortcutActions;
            shortcutActions = context.getResources().getStringArray(R.array.shortcut_actions_values);
            Intrinsics.checkNotNullExpressionValue(
                    shortcutActions, "context.resources.getStr\u2026.shortcut_actions_values)");
            this.values = shortcutActions;
        }

        /**
         * An inner class, so each holder can reach the enclosing adapter's callback and values.
         */
        public final class ActionViewHolder
                extends RecyclerView.ViewHolder {
            public final TextView titleView;

            public ActionViewHolder(View itemView) {
                super(itemView);
                View titleCandidate = itemView.findViewById(android.R.id.title);
                Intrinsics.checkNotNullExpressionValue(titleCandidate, "itemView.findViewById(android.R.id.title)");
                this.titleView = (TextView) titleCandidate;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The position is read when the click happens, so the value matches the
                        // row the holder shows at that moment.
                        callback.invoke(
                                values[ActionViewHolder.this.getAdapterPosition()]);
                    }
                });
            }
        }
    }
}
