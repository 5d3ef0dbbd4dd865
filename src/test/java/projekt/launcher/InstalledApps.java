/*
 * Sets up fake installed apps for Robolectric tests so that the launcher's queries find them as
 * they would on a device. The install methods build one shared ApplicationInfo, one ActivityInfo
 * and one PackageInfo, and register the package with the shadow package manager. They then put an
 * overriding Resources object for the package into ShadowPackageManager.resources, which is how
 * the icon drawables are served. Last, they add a LauncherActivityInfo for the current user to
 * ShadowLauncherApps. installIconPack registers a pack in the same way, and its Resources also
 * answer identifier lookups and the appfilter XML. uninstall undoes the package manager and
 * LauncherApps parts.
 */
package projekt.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.util.Xml;

import com.google.common.collect.Multimap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Test host: installs a launchable app in Robolectric's package manager and LauncherApps, as a
 * device has it: an activity with a label and a round icon of one colour.
 */
public final class InstalledApps {

    /**
     * ICON is the icon id of every installed activity. The icon pack's drawables take the ids just
     * above it, ICON + 1 upward, in the order of the pack's colour names.
     */
    private static final int ICON = 0x7f7f0001;
    /**
     * The id that the icon pack's getIdentifier gives for its appfilter XML. getXml ignores the id
     * it is given.
     */
    private static final int APPFILTER = 0x7f7e0001;

    /**
     * Installs with no application metadata and no drawables besides the icon.
     */
    public static ComponentName install(ComponentName component, String label, int color) {
        return install(component, label, color, null, Collections.emptyMap());
    }

    /**
     * Installs the app with the metadata on its application and, in its resources, the drawables
     * by id besides its icon.
     */
    public static ComponentName install(ComponentName component, String label, int color,
            Bundle metaData, Map<Integer, Drawable> drawables) {
        // The same ApplicationInfo goes on the activity and on the package, so both report the
        // same label, metadata and enabled state.
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo app = new ApplicationInfo();
        app.metaData = metaData;
        app.packageName = component.getPackageName();
        app.nonLocalizedLabel = label;
        app.enabled = true;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = component.getPackageName();
        activity.name = component.getClassName();
        activity.nonLocalizedLabel = label;
        activity.icon = ICON;
        activity.exported = true;
        activity.enabled = true;
        activity.applicationInfo = app;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = component.getPackageName();
        packageInfo.applicationInfo = app;
        packageInfo.activities = new ActivityInfo[]{activity};
        shadowOf(context.getPackageManager()).installPackage(packageInfo);

        Resources appResources = context.getResources();
        // The replacement Resources shares the application's assets, display metrics and
        // configuration. Any id that the override does not answer therefore falls back to the test
        // application's own resources.
        ShadowPackageManager.resources.put(component.getPackageName(), new Resources(
                appResources.getAssets(), appResources.getDisplayMetrics(), appResources.getConfiguration()) {
            @Override
            public Drawable getDrawableForDensity(int id, int density, Theme theme) {
                // ICON is checked first, so a drawables entry under the same id is never returned.
                // For example, with Map.of(10, layers), id 10 gives layers, ICON gives a new
                // circle of the colour on each call, and any other id goes to the superclass.
                return id == ICON ? circle(color) : drawables.containsKey(id) ? drawables.get(id)
                        : super.getDrawableForDensity(id, density, theme);
            }
        });

        // The LauncherActivityInfo is built reflectively from the context and an internal info
        // that wraps the activity for the current user. This makes it carry the same ActivityInfo
        // that the package manager holds.
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(
                        activity, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle())));
        // The app is added for Process.myUserHandle() only, so only that user's activity list
        // shows it.
        ShadowLauncherApps launcherApps = Shadow.extract(context.getSystemService(LauncherApps.class));
        launcherApps.addActivity(Process.myUserHandle(), info);
        return component;
    }

    /** Removes the app from the package manager and LauncherApps, as an uninstall does. */
    public static void uninstall(String packageName) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(packageName);
        // The shadow keeps activities per user in its static field "activityList". Removing from
        // that live multimap drops every activity of the package, but only under the current user.
        Multimap<UserHandle, LauncherActivityInfo> activities =
                ReflectionHelpers.getStaticField(ShadowLauncherApps.class, "activityList");
        activities.get(Process.myUserHandle())
                .removeIf(info -> info.getComponentName().getPackageName().equals(packageName));
    }

    /**
     * Installs an icon pack: an app that answers an icon-pack intent, whose appfilter maps
     * components ("ComponentInfo{pkg/cls}") to drawables, each a circle of its colour.
     */
    public static void installIconPack(String pack, Map<String, String> appfilter, Map<String, Integer> colors) {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pack;
        app.nonLocalizedLabel = pack;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pack;
        activity.name = pack + ".Icons";
        activity.applicationInfo = app;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pack;
        packageInfo.applicationInfo = app;
        packageInfo.activities = new ActivityInfo[]{activity};
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        ResolveInfo answer = new ResolveInfo();
        answer.activityInfo = activity;
        // After this, a query for the action "org.adw.launcher.THEMES" resolves to the pack's
        // activity. Each installed pack adds its own answer.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), answer);
        // The XML is built once, with one item per appfilter entry and the values inserted
        // unescaped. For example, {"ComponentInfo{a/a.Main}" → "red"} gives <resources><item
        // component="ComponentInfo{a/a.Main}" drawable="red"/></resources>.
        StringBuilder xml = new StringBuilder("<resources>");
        appfilter.forEach((component, drawable) ->
                xml.append("<item component=\"").append(component).append("\" drawable=\"").append(drawable).append("\"/>"));
        xml.append("</resources>");
        // This list fixes one order for the colour names, and getIdentifier and getDrawable both
        // use it, so the two always agree. With names [red, blue], red gets ICON + 1 and blue gets
        // ICON + 2.
        List<String> names = new ArrayList<>(colors.keySet());
        Resources res = context.getResources();
        ShadowPackageManager.resources.put(pack, new Resources(res.getAssets(), res.getDisplayMetrics(),
                res.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String packageName) {
                // Other packages, names and types get 0, meaning no resource. Only "appfilter" of
                // type "xml" gives APPFILTER.
                return !pack.equals(packageName) ? 0 : name.equals("appfilter") && type.equals("xml") ? APPFILTER
                        : type.equals("drawable") && names.contains(name) ? ICON + 1 + names.indexOf(name) : 0;
            }

            @Override
            public Drawable getDrawable(int id, Theme theme) {
                // This undoes the numbering: id ICON + 2 gives names.get(1) and a circle of its
                // colour. The range check sends ICON itself and every other id to the superclass.
                return id > ICON && id <= ICON + names.size() ? circle(colors.get(names.get(id - ICON - 1)))
                        : super.getDrawable(id, theme);
            }

            @Override
            public XmlResourceParser getXml(int id) {
                // Each call makes a new parser over the same string, so every read starts at the
                // top of the XML.
                XmlPullParser parser = Xml.newPullParser();
                try {
                    parser.setInput(new StringReader(xml.toString()));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // The pull parser is not an XmlResourceParser, so the proxy forwards each call to
                // the parser's method of the same name and parameter types. Calls to close return
                // null and do nothing, since XmlPullParser declares no close.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{XmlResourceParser.class}, (proxy, method, args) ->
                                method.getName().equals("close") ? null : parser.getClass()
                                        .getMethod(method.getName(), method.getParameterTypes()).invoke(parser, args));
            }
        });
    }

    /**
     * The 192-by-192 intrinsic size gives the oval a size of its own when it is drawn or measured
     * without bounds.
     */
    public static Drawable circle(int color) {
        ShapeDrawable icon = new ShapeDrawable(new OvalShape());
        icon.getPaint().setColor(color);
        icon.setIntrinsicWidth(192);
        icon.setIntrinsicHeight(192);
        return icon;
    }

    /**
     * The activity is named after the package, for example "com.a" gives com.a/com.a.MainActivity.
     */
    public static ComponentName install(String packageName, String label, int color) {
        return install(new ComponentName(packageName, packageName + ".MainActivity"), label, color);
    }
}
