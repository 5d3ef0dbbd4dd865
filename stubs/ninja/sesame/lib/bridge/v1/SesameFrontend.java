// Stand-in for the Sesame bridge library's front end (no registry serves the library): it
// connects only when the Sesame app is installed, and reports a connection to the callback.
package ninja.sesame.lib.bridge.v1;

import android.content.Context;
import android.content.pm.PackageManager;

public final class SesameFrontend {

    static final String SESAME_PACKAGE = "ninja.sesame.app.edge";

    private static boolean connected;

    public static void init(Context context, SesameInitOnComplete callback) {
        try {
            context.getPackageManager().getPackageInfo(SESAME_PACKAGE, 0);
            connected = true;
            callback.onConnect();
        } catch (PackageManager.NameNotFoundException e) {
            connected = false;
            callback.onDisconnect();
        }
    }

    public static boolean isConnected() {
        return connected;
    }
}
