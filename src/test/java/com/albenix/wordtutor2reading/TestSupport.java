package com.albenix.wordtutor2reading;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;

import com.albenix.wordtutor2.dao.WordTutorDataAdapter;
import com.albenix.wordtutor2.domain.Categories;
import com.albenix.wordtutor2.domain.Category;
import com.albenix.wordtutor2.domain.Phrase;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts screens in Robolectric as Android does and resets what outlives a test's fresh
 * database.
 */
public class TestSupport {

    /** Every data source the app has given a MediaPlayer since the last reset. */
    public static final List<DataSource> played = new ArrayList<>();
    /** Every MediaPlayer the app has made since the last reset. */
    public static final List<ShadowMediaPlayer> players = new ArrayList<>();

    public static void reset() throws Exception {
        cache().set(null, null);
        played.clear();
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // MediaPlayer needs media info for every source; give each one a second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    private static Field cache() throws Exception {
        Field cache = WordTutorDataAdapter.class.getDeclaredField("mCategories");
        cache.setAccessible(true);
        return cache;
    }

    /** Reads the categories anew from the database, as a new process would; the app's cache stays. */
    public static Categories reload(Context context) throws Exception {
        Object kept = cache().get(null);
        cache().set(null, null);
        WordTutorDataAdapter adapter = new WordTutorDataAdapter(context).open();
        try {
            return adapter.getAllCategoriesFull();
        } finally {
            adapter.close();
            cache().set(null, kept);
        }
    }

    /** Leaves only the word with this label active and taps the main screen for the next word. */
    public static Phrase show(MainActivity activity, String label) {
        for (Category category : activity.mCategories.values()) {
            category.setPhrasesActive(false);
        }
        Phrase phrase = activity.mCategories.getPhraseByLabel(label);
        phrase.setActive(true);
        played.clear();
        activity.mPhraseTextView.performClick();
        return phrase;
    }

    /** Lets every sound play to its end and checks that each player was released. */
    public static void assertPlayersReleased() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    /** Picks the options menu item with this title, as a tap on it does. */
    public static void selectMenuItem(Activity activity, int titleId) {
        Menu menu = Shadows.shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(activity.getString(titleId))) {
                activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
    }

    /** Starts MainActivity and lets its background load finish. */
    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }
}
