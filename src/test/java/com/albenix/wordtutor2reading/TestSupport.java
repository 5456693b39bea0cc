package com.albenix.wordtutor2reading;

import com.albenix.wordtutor2.dao.WordTutorDataAdapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens in Robolectric as Android does and resets what outlives a test's fresh
 * database.
 */
class TestSupport {

    /** Every data source the app has given a MediaPlayer since the last reset. */
    static final List<DataSource> played = new ArrayList<>();

    static void reset() throws Exception {
        Field cache = WordTutorDataAdapter.class.getDeclaredField("mCategories");
        cache.setAccessible(true);
        cache.set(null, null);
        played.clear();
        // MediaPlayer needs media info for every source; give each one a second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** Starts MainActivity and lets its background load finish. */
    static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }
}
