package com.albenix;

import android.content.Context;
import android.content.SharedPreferences;

import com.albenix.wordtutor2.helpers.ApplicationSettings;

/**
 * Provides access to those application settings that are meant to be saved and persisted between application restarts
 * and user modifiable.
 */
public class Application extends android.app.Application {

    private ApplicationSettings applicationSettings;
    private static final String APP_SETTINGS = "com.albenix.UcimoCitati.APP_SETTINGS";
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();

        //Get this application's preferences
        // The file name is what ties saved values together across restarts; changing APP_SETTINGS
        // starts from empty preferences and leaves earlier values unread.
        sharedPreferences = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);

        // Built once per process; getApplicationSettings returns null if called before onCreate
        // has run.
        applicationSettings = new ApplicationSettings(sharedPreferences);
    }


    public ApplicationSettings getApplicationSettings() {
        return applicationSettings;
    }
}
