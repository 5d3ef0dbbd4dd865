package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

/**
 * Forwards a preference change to the fragment together with the related preferences captured at
 * construction, so the fragment can update them along with the changed one.
 */
public final class SettingsChangeListener implements Preference.OnPreferenceChangeListener {
   public final SwitchPreference $eventsSwitch;
   public final Preference $previewPreference;
   public final EventsHelper $preferenceHolder;
   public final SwitchPreference $refreshSwitch;
   public final SwitchPreference $extraSwitch;
   public final SmartspaceSettingsFragment this$0;

   public SettingsChangeListener(SmartspaceSettingsFragment fragment, SwitchPreference eventsSwitch, SwitchPreference refreshSwitch, EventsHelper preferenceHolder, Preference previewPreference, SwitchPreference extraSwitch) {
      this.this$0 = fragment;
      this.$eventsSwitch = eventsSwitch;
      this.$refreshSwitch = refreshSwitch;
      this.$preferenceHolder = preferenceHolder;
      this.$previewPreference = previewPreference;
      this.$extraSwitch = extraSwitch;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      // The returned value decides whether the new value is stored, as with any change listener.
      return this.this$0.onShowEventsChanged(this.$eventsSwitch, this.$refreshSwitch, this.$preferenceHolder, this.$previewPreference, this.$extraSwitch, preference, newValue);
   }
}
