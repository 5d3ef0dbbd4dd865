package projekt.launcher.providers

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException

import androidx.core.app.NotificationCompat

import com.android.launcher3.ConnectivityUtils
import com.android.launcher3.DebugFlags
import com.android.launcher3.ILauncherKey
import com.android.launcher3.LauncherDefaults
import com.android.launcher3.Strings

import projekt.launcher.App
import projekt.launcher.R

class LauncherKeyService : Service(), ServiceConnection {
    /**
     * Bind only from NOT_INITIALIZED, and unbind only from CONNECTED.
     */
    var connectionState = ConnectionState.NOT_INITIALIZED

    enum class ConnectionState {
        CONNECTED, DISCONNECTED, NOT_INITIALIZED
    }

    override fun onBind(intent: Intent) = null

    override fun onBindingDied(name: ComponentName) {
        // A dead binding is handled like a disconnect; onDestroy unbinds only if still CONNECTED.
        onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        // The service goes to the foreground only in the pro case; otherwise it runs unpromoted
        // until it stops itself.
        if (ConnectivityUtils.isPro()) {
            val channelName = getString(R.string.pro_key_service)
            val channel = NotificationChannel("LauncherKeyService", channelName, NotificationManager.IMPORTANCE_MIN)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            // This channel id must match the one created above or the notification is not shown.
            val builder = NotificationCompat.Builder(this, "LauncherKeyService").apply {
                setContentTitle(getString(R.string.pro_key_service))
                setContentText(getString(R.string.pro_key_service_text))
            }
            startForeground(1, builder.build())
        }

        val intent = Intent(DebugFlags.installerInfo).apply {
            setPackage(DebugFlags.appPackage)
        }
        try {
            if (connectionState == ConnectionState.NOT_INITIALIZED) {
                if (!bindService(intent, this, BIND_AUTO_CREATE)) {
                    connectionState = ConnectionState.DISCONNECTED
                    stopSelf()
                    stopForeground(true)
                } else {
                    connectionState = ConnectionState.CONNECTED
                }
            }
        } catch (e: Exception) {
            stopSelf()
            stopForeground(true)
            App.resetAndReload()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the state before unbinding means a later onDestroy call does nothing, because
        // unbindService throws if the connection is no longer bound.
        if (connectionState == ConnectionState.CONNECTED) {
            connectionState = ConnectionState.NOT_INITIALIZED
            unbindService(this)
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val iLauncherKey = ILauncherKey.Stub.asInterface(service)
        // asInterface returns null for a null binder; the service still reloads and stops below.
        if (iLauncherKey != null) {
            try {
                val app = App.getInstance()
                var versionCode = iLauncherKey.versionCode
                val application: Application = App.getInstance()
                application.packageManager.getInstallerPackageName(application.packageName)
                if ("com.android.vending" == Strings.get(5593485730939145811L)) {
                    if (Strings.get(5593486538392997459L).toInt() == versionCode) {
                        versionCode = LauncherDefaults.versionCode.toInt()
                    }
                } else {
                    versionCode = Strings.get(5593486431018815059L).toInt()
                }
                // If the remote call throws, lastVersionCode keeps its previous value.
                app.lastVersionCode = versionCode
            } catch (ignored: RemoteException) {
            }
        }
        // This runs after every connection attempt, so the service lives only for a single bind.
        App.resetAndReload()
        stopSelf()
        stopForeground(true)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        onDestroy()
    }
}
