package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import com.android.launcher3.AppInfoItem;
import com.android.launcher3.LauncherAppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconPackTest extends NewProcessTestBase {

    private static final String PACK = "com.example.iconpack";
    private static final int APPFILTER = 1;
    private static final int PHONE_ICON = 2;

    /** An icon pack: an app answering an icon-pack intent, whose appfilter gives Phone a blue icon. */
    private static void installIconPack(Context context, ComponentName phone) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = PACK;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = PACK;
        activity.name = PACK + ".Icons";
        activity.applicationInfo = app;
        PackageInfo pack = new PackageInfo();
        pack.packageName = PACK;
        pack.applicationInfo = app;
        pack.activities = new ActivityInfo[]{activity};
        shadowOf(context.getPackageManager()).installPackage(pack);
        ResolveInfo answer = new ResolveInfo();
        answer.activityInfo = activity;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), answer);
        String appfilter = "<resources><item component=\"" + phone + "\" drawable=\"phone\"/></resources>";
        Resources res = context.getResources();
        ShadowPackageManager.resources.put(PACK, new Resources(res.getAssets(), res.getDisplayMetrics(),
                res.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String packageName) {
                return !PACK.equals(packageName) ? 0 : name.equals("appfilter") && type.equals("xml")
                        ? APPFILTER : name.equals("phone") && type.equals("drawable") ? PHONE_ICON : 0;
            }

            @Override
            public Drawable getDrawable(int id, Theme theme) {
                return id == PHONE_ICON ? InstalledApps.circle(Color.BLUE) : super.getDrawable(id, theme);
            }

            @Override
            public XmlResourceParser getXml(int id) {
                XmlPullParser parser = Xml.newPullParser();
                try {
                    parser.setInput(new StringReader(appfilter));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{XmlResourceParser.class}, (proxy, method, args) ->
                                method.getName().equals("close") ? null : parser.getClass()
                                        .getMethod(method.getName(), method.getParameterTypes()).invoke(parser, args));
            }
        });
    }

    private static int iconColor(LauncherAppState state, ComponentName component) {
        AppInfoItem app = new AppInfoItem();
        app.componentName = component;
        app.intent = AppInfoItem.createIntent(component);
        state.iconCache.cacheAppInfo(app, false);
        return app.iconBitmap.getPixel(app.iconBitmap.getWidth() / 2, app.iconBitmap.getHeight() / 2);
    }

    @Test
    public void theSelectedIconPacksIconReplacesTheAppsOwnIcon() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName phone = InstalledApps.install("com.example.phone", "Phone", Color.RED);
        installIconPack(context, phone);
        LauncherAppState state = LauncherAppState.getInstance(context);
        assertTrue(state.iconPackManager.iconPacks.containsKey(PACK));
        assertEquals(Color.RED, iconColor(state, phone));

        App.getDataStore().prefs.edit().putString("iconpack", PACK).commit();
        state.iconPackManager.reload();
        assertEquals(Color.BLUE, iconColor(state, phone));
    }
}
