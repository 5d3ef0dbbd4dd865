/*
 * Builds the desktop settings screen from XML and links an entry that opens PagesFragment. It
 * binds the wallpaper dimmer switch and strength slider to DataStore's shared preferences. Each
 * change is written at once, and then the running launcher, if there is one, is told about it.
 * Strength is stored as a fraction, and the slider shows 100 minus its percentage.
 */
package com.android.launcher3

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.views.SeekbarExpandedPreference

class WallpaperDimmerSettingsFragment : PreferenceFragmentCompat() {

    /**
     * The store is fetched lazily, on first use.
     */
    val prefs: DataStore by lazy { App.getDataStore() }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val activity = requireActivity() as SettingsActivity

        addPreferencesFromResource(R.xml.interface_desktop_prefs)

        // The !! makes a key missing from interface_desktop_prefs throw while the screen is built.
        val pagesOverviewCustomization = findPreference<Preference>("pages_overview_customization")!!
        val wallpaperDimmerPreference = findPreference<SwitchPreference>("wallpaper_dimmer_toggle")!!
        val wallpaperDimmerStrengthPref =
            findPreference<SeekbarExpandedPreference>("wallpaper_dimmer_strength")!!

        pagesOverviewCustomization.onPreferenceClickListener =
            object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    SettingsActivity.showFragment(activity, PagesFragment(), false)
                    // Returning false reports the click as unhandled after the fragment has been
                    // shown.
                    return false
                }
            }

        val host = requireActivity()
        ConnectivityUtils.isAppDebugBuild()
        val buildNumber = LauncherDefaults.versionCode.toInt()
        ConnectivityUtils.setPreferenceEnabledState(host, wallpaperDimmerPreference, buildNumber == buildNumber)

        // The same check as the enabled state above.
        if (buildNumber == buildNumber) {
            wallpaperDimmerPreference.isChecked = prefs.isWallpaperDimmerEnabled
            wallpaperDimmerPreference.onPreferenceChangeListener =
                object : Preference.OnPreferenceChangeListener {
                    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                        // Any new value but Boolean true counts as off, and the strength slider's
                        // enabled state follows the switch.
                        with(newValue == true) {
                            wallpaperDimmerStrengthPref.isEnabled = this
                            val editor = prefs.prefs.edit()
                            editor.putBoolean("wallpaper_dimmer_toggle", this)
                            // commit writes synchronously, so the launcher reads the new value
                            // when it is notified.
                            editor.commit()
                            (LauncherAppState.getInstanceNoCreate().launcher as ProjektLauncher?)
                                ?.onWallpaperDimmerPrefChanged()
                        }
                        // Returning true lets the switch store and show the new state.
                        return true
                    }
                }
            wallpaperDimmerStrengthPref.isEnabled = wallpaperDimmerPreference.isChecked
            // The default strength 0.2 shows as 100 - 20 = 80 on the slider.
            wallpaperDimmerStrengthPref.value =
                100 - (prefs.prefs.getFloat("wallpaper_dimmer_strength", 0.2f) * 100).toInt()
            wallpaperDimmerStrengthPref.onPreferenceChangeListener =
                object : Preference.OnPreferenceChangeListener {
                    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                        ((100 - newValue as Int) / 100f)
                            .let {
                                val editor = prefs.prefs.edit()
                                editor.putFloat("wallpaper_dimmer_strength", it)
                                editor.commit()
                            }
                        (LauncherAppState.getInstanceNoCreate().launcher as ProjektLauncher?)
                            ?.onWallpaperDimmerStrengthPrefChanged()
                        return true
                    }
                }
        } else {
            wallpaperDimmerPreference.isEnabled = false
            wallpaperDimmerStrengthPref.isEnabled = false
        }
    }
}
