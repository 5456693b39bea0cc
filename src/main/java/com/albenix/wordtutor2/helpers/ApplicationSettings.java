/*
 * Holds the SharedPreferences passed to its constructor, fixed for the lifetime of the object.
 */
package com.albenix.wordtutor2.helpers;

import android.content.SharedPreferences;

public class ApplicationSettings {
    private final SharedPreferences sharedPreferences;

    public ApplicationSettings(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
