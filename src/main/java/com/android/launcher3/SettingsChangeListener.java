/*
 * A preference change listener that holds the time, date and events switches, the events
 * preference and an EventsHelper, fixed at construction. Each change is forwarded to the
 * fragment's onShowEventsChanged along with those references, the changed preference and its new
 * value. The boolean the fragment returns decides whether the change is kept.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

public final class SettingsChangeListener implements Preference.OnPreferenceChangeListener {
   public final SwitchPreference showTimeSwitch;
   public final Preference eventsPreference;
   public final EventsHelper eventsHelper;
   public final SwitchPreference showDateSwitch;
   public final SwitchPreference showEventsSwitch;
   public final SmartspaceSettingsFragment fragment;

   public SettingsChangeListener(SmartspaceSettingsFragment fragment, SwitchPreference showTimeSwitch, SwitchPreference showDateSwitch, EventsHelper eventsHelper, Preference eventsPreference, SwitchPreference showEventsSwitch) {
      this.fragment = fragment;
      this.showTimeSwitch = showTimeSwitch;
      this.showDateSwitch = showDateSwitch;
      this.eventsHelper = eventsHelper;
      this.eventsPreference = eventsPreference;
      this.showEventsSwitch = showEventsSwitch;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      // Returning false here rejects the change, so the preference keeps its old value.
      return this.fragment.onShowEventsChanged(this.showTimeSwitch, this.showDateSwitch, this.eventsHelper, this.eventsPreference, this.showEventsSwitch, preference, newValue);
   }
}
