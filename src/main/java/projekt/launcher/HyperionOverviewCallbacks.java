/*
 * Extends the overview callbacks so that, after the base class closes its windows, one event code
 * is sent to the system UI through the launcher's SystemUiProxy. It sends 0 when the launcher is
 * not started or is forced invisible, and 601 otherwise. Nothing more is sent when the launcher,
 * proxy or system UI binder is absent, and RemoteException is ignored.
 */
package projekt.launcher;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Keep;

import com.android.launcher3.ISystemUi;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.SystemUiProxy;
import com.android.quickstep.OverviewCallbacks;

public class HyperionOverviewCallbacks extends OverviewCallbacks {

   @Keep
   public HyperionOverviewCallbacks(Context unused) {
   }

   @Override
   public void closeAllWindows() {
      super.closeAllWindows();

      ProjektLauncher launcher =
          (ProjektLauncher) LauncherAppState.INSTANCE.launcher;

      if(launcher == null) return;

      SystemUiProxy systemProxy = launcher.systemUiHolder.systemUiProxy;

      if(systemProxy == null) return;

      if (!launcher.isStarted() || launcher.isForceInvisible()) {
         ISystemUi systemUi = systemProxy.systemUi;
         if (systemUi != null) {
            try {
               systemUi.sendEvent(0);
            } catch (RemoteException ignored) {
            }
         }
         // Returning here ensures at most one event is sent per call.
         return;
      }

      ISystemUi systemUi = systemProxy.systemUi;
      if (systemUi != null) {
         try {
            systemUi.sendEvent(601);
         } catch (RemoteException ignored) {
         }
      }
   }
}
