/*
 * Shows the preference screen built from the preferences XML and keeps the two display checkboxes,
 * symbols and text, from both being off at once. onCreate registers this activity as a listener on
 * the default shared preferences, and onDestroy unregisters it, so changes are watched only while
 * the screen exists. When either box is cleared while the other is already off, the listener turns
 * the other one back on, both in storage and on the visible checkbox.
 */
package com.albenix.wordtutor2reading;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class AppPreferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private CheckBoxPreference showSymbolPreference;
    private CheckBoxPreference showTextPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        pref.registerOnSharedPreferenceChangeListener(this);

        // The keys must match those in the preferences XML; the listener uses these two fields, so
        // a failed lookup shows up only when a change arrives.
        showSymbolPreference = (CheckBoxPreference) findPreference("checkboxShowSymbolsPref");
        showTextPreference = (CheckBoxPreference) findPreference("checkboxShowTextPref");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("checkboxShowSymbolsPref")) {
            // A missing key reads as true, so a box that was never set counts as on and cannot
            // trigger the restore.
            boolean showSymbol = sharedPreferences.getBoolean("checkboxShowSymbolsPref", true);
            boolean showText = sharedPreferences.getBoolean("checkboxShowTextPref", true);
            if (!showSymbol && !showText) {
                // commit writes at once and fires this listener again for the text key, but by
                // then text is on, so nothing more happens. Example: with text already off,
                // clearing symbols reads false/false and forces text back to true.
                sharedPreferences.edit().putBoolean("checkboxShowTextPref", true).commit();
                showTextPreference.setChecked(true);
            }
        }
        if (key.equals("checkboxShowTextPref")) {
            boolean showSymbol = sharedPreferences.getBoolean("checkboxShowSymbolsPref", true);
            boolean showText = sharedPreferences.getBoolean("checkboxShowTextPref", true);
            if (!showSymbol && !showText) {
                sharedPreferences.edit().putBoolean("checkboxShowSymbolsPref", true).commit();
                showSymbolPreference.setChecked(true);
            }
        }
    }
}
