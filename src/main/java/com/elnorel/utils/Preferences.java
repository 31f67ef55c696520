/*
 * Typed access to the private "settings" SharedPreferences file. Booleans and ints are stored
 * natively, doubles as their string form, and times as raw strings. Every write goes through
 * apply, so it is visible in memory at once and reaches disk asynchronously, with no success
 * result. Each name must keep one type: reading a key with a getter of another type makes
 * SharedPreferences throw ClassCastException.
 */
package com.elnorel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private final String NAME_PREFERENCES = "settings";

    public static final String NAME_SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String NAME_REGISTRATION_COMPLETE = "registrationComplete";

    private final boolean DEFAULT_SENT_TOKEN_TO_SERVER = false;
    private final boolean DEFAULT_REGISTRATION_COMPLETE = false;

    private SharedPreferences preferences;
    private Context mContext;

    public Preferences(final Context parent) {
        this.mContext = parent;
        startPreferences();
    }

    private void startPreferences() {
        preferences = mContext.getSharedPreferences(NAME_PREFERENCES, Context.MODE_PRIVATE);
    }

    public Boolean getBooleanPreference(final String namePreference) {
        // The boxed default from getDefaultValue is cast and then unboxed. As written, every name
        // ends up defaulting to false.
        return preferences.getBoolean(namePreference, (Boolean) getDefaultValue(namePreference));
    }

    /**
     * A stored string that is not a number makes parseDouble throw NumberFormatException.
     */
    public Double getDoublePreference(final String namePreference) {
        // Doubles are kept as strings, since SharedPreferences has no double type, and parsed back
        // here. A missing double reads as 0.
        return Double.parseDouble(preferences.getString(namePreference, "0"));
    }

    /**
     * A missing int reads as 0.
     */
    public int getIntPreference(final String namePreference) {
        return preferences.getInt(namePreference, 0);
    }

    /**
     * A missing time reads as null.
     */
    public String getTimePreference(final String namePreference) {
        return preferences.getString(namePreference, null);
    }

    /**
     * The boolean defaults: only the two known names have their own. Every other name gets false.
     */
    private Object getDefaultValue(String namePreference) {
        // equals is called on the name, so a null name throws NullPointerException.
        if (namePreference.equals(NAME_SENT_TOKEN_TO_SERVER)) {
            return DEFAULT_SENT_TOKEN_TO_SERVER;
        }
        if (namePreference.equals(NAME_REGISTRATION_COMPLETE)) {
            return DEFAULT_REGISTRATION_COMPLETE;
        }
        return false;
    }

    public void applyBooleanPreference(final String namePreference, final boolean value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(namePreference, value);
        editor.apply();
    }

    public void applyDoublePreference(final String namePreference, final double value) {
        final SharedPreferences.Editor editor = preferences.edit();
        // String.valueOf(2.5), for example, stores "2.5", which getDoublePreference parses back to
        // 2.5.
        editor.putString(namePreference, String.valueOf(value));
        editor.apply();
    }

    public void applyIntPreference(final String namePreference, final int value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(namePreference, value);
        editor.apply();
    }

    public void applyTimePreference(final String namePreference, final String timestamp) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(namePreference, timestamp);
        editor.apply();
    }
}
