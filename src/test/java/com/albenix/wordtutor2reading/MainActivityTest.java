/*
 * Robolectric tests of MainActivity, driven as a user would drive it. setUp resets the shared test
 * state, starts the activity through TestSupport, and keeps the controller, the activity and the
 * default SharedPreferences. Tests read the activity's package-visible fields directly, change
 * preferences with commit, and call show to display the phrase with a given label. Sound is
 * checked through TestSupport.played and TestSupport.players, dialogs through the Robolectric
 * shadows, and saved data through TestSupport.reload.
 */
package com.albenix.wordtutor2reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.albenix.Application;
import com.albenix.wordtutor2.dao.DataConstants;
import com.albenix.wordtutor2.domain.AudioResource;
import com.albenix.wordtutor2.domain.Categories;
import com.albenix.wordtutor2.domain.Category;
import com.albenix.wordtutor2.domain.Phrase;
import com.albenix.wordtutor2.domain.SymbolResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * The controller is kept so that one test can recreate the activity and then read the new
     * instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        controller = TestSupport.startMain();
        activity = controller.get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Returns the phrase that TestSupport displayed, so a test can change its resources and show
     * it again.
     */
    private Phrase show(String label) {
        return TestSupport.show(activity, label);
    }

    @Test
    public void freshInstallSeedsCategoriesAndWordsAndShowsOneWithPictureTextAndSound() {
        // A fresh start must create the application settings and seed seven categories with 52
        // phrases. It must show an active phrase's name without hyphens, together with its
        // picture, and play one sound.
        assertNotNull(((Application) activity.getApplication()).getApplicationSettings());
        assertEquals(7, activity.mCategories.size());
        assertEquals(52, activity.mCategories.getAllPhrasesSize());
        assertTrue(activity.mCategories.getAllPhrases(true).contains(activity.mCurrentPhrase));
        assertEquals(activity.mCurrentPhrase.getName(), activity.mPhraseTextView.getText().toString());
        assertNotNull(((BitmapDrawable) activity.mPhraseImageView.getDrawable()).getBitmap());
        assertEquals(1, TestSupport.played.size());
        // The first dialog shown during startup must already be closed once setup has finished.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void textFollowsSyllableCaseAndColourPreferences() {
        show("ba-na-na");
        // With syllables shown, the text view holds a Spanned whose plain text has no hyphens and
        // one colour span per syllable, in the same colours that PhraseTest expects in its font
        // tags.
        Spanned text = (Spanned) activity.mPhraseTextView.getText();
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals("banana", text.toString());
        assertEquals(3, colours.length);
        assertEquals(Color.parseColor("#191919"), colours[0].getForegroundColor());
        assertEquals(Color.parseColor("#A40000"), colours[1].getForegroundColor());

        // commit writes the preferences at once, so the next show reads them: syllables off,
        // letterCaps "3" for capitals, and one colour for the whole text instead of spans.
        prefs.edit().putBoolean("checkboxShowSyllablesPref", false).putString("letterCaps", "3")
                .putString("letterColour", "#0000A0").commit();
        show("ba-na-na");
        assertEquals("BANANA", activity.mPhraseTextView.getText().toString());
        assertEquals(Color.parseColor("#0000A0"), activity.mPhraseTextView.getCurrentTextColor());

        prefs.edit().putString("letterCaps", "2").commit();
        show("ba-na-na");
        assertEquals("Banana", activity.mPhraseTextView.getText().toString());
    }

    @Test
    public void switchedOffTextPictureAndSoundAreNotShown() {
        // With all three switches off, the text is empty, the image view's drawable has no bitmap,
        // and nothing plays.
        prefs.edit().putBoolean("checkboxShowTextPref", false).putBoolean("checkboxShowSymbolsPref", false)
                .putBoolean("checkboxPlayAudioPref", false).commit();
        show("ba-na-na");
        assertEquals("", activity.mPhraseTextView.getText().toString());
        assertNull(((BitmapDrawable) activity.mPhraseImageView.getDrawable()).getBitmap());
        assertTrue(TestSupport.played.isEmpty());
    }

    @Test
    public void ownPictureAndAudioShowInsteadAndPlayOnce() throws Exception {
        // A copied asset serves as the phrase's own picture. Both resources set on the phrase
        // replace the seeded ones: the player gets the audio URI as its data source, and the image
        // view receives the picture's path as a URI.
        String picture = activity.getFilesDir() + "/own.png";
        Files.copy(activity.getAssets().open("two/na.png"), Paths.get(picture));
        Phrase banana = activity.mCategories.getPhraseByLabel("ba-na-na");
        String audio = "content://media/external/audio/media/7";
        banana.setResource(new SymbolResource(picture, DataConstants.LOCATION_TYPE.APP_DATA));
        banana.setResource(new AudioResource(audio, DataConstants.LOCATION_TYPE.EXTERNAL_STORAGE));

        show("ba-na-na");
        assertEquals(1, TestSupport.played.size());
        assertEquals(DataSource.toDataSource(audio), TestSupport.played.get(0));
        // mUri is ImageView's private field that setImageURI fills, so it shows that the picture
        // was loaded by URI.
        assertEquals(Uri.parse(picture), ReflectionHelpers.getField(activity.mPhraseImageView, "mUri"));
    }

    @Test
    public void everyPlayerIsReleasedOnceItHasPlayedOrFailed() throws Exception {
        Phrase banana = show("ba-na-na");
        String audio = "content://media/external/audio/media/7";
        banana.setResource(new AudioResource(audio, DataConstants.LOCATION_TYPE.EXTERNAL_STORAGE));
        show("ba-na-na");
        // For the third show, ShadowMediaPlayer throws an IOException when the player reads the
        // audio, which exercises the failure path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(audio), new IOException("unreadable"));
        show("ba-na-na");
        // Four players are expected, matching the startup sound and the three shows; each must be
        // released, whether it played or failed.
        assertEquals(4, TestSupport.players.size());
        TestSupport.assertPlayersReleased();
    }

    @Test
    public void wordDialogOfARecycledRowActsOnItsOwnCategory() {
        // selectMenuItem opens the category dialog, and idling the looper lets its list lay out
        // its rows before they are read.
        TestSupport.selectMenuItem(activity, R.string.menu_word_category_label);
        ListView categories = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_view);
        ShadowLooper.idleMainLooper();
        // A scrolled list hands the first row's view back for the sixth.
        View row = categories.getAdapter().getView(5, categories.getChildAt(0), categories);
        // Row 0's view is passed in as the view for position 5. Tapping its label must open the
        // word dialog of category 6, and the select-all box there must switch off only
        // categoriesData[5].
        row.findViewById(R.id.rowId).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.chkAll).performClick();
        assertFalse(activity.categoriesData[5].checkBox);
        assertTrue(activity.categoriesData[0].checkBox);
    }

    @Test
    public void tappingShowsAnotherWordUnlessOnlyOneIsActive() {
        // Each of thirty taps must bring a phrase other than the one shown before; after show, a
        // tap must keep the same phrase, the case where only one is active.
        for (int i = 0; i < 30; i++) {
            Phrase previous = activity.mCurrentPhrase;
            activity.mPhraseTextView.performClick();
            assertNotSame(previous, activity.mCurrentPhrase);
        }
        Phrase only = show("ba-na-na");
        activity.mPhraseTextView.performClick();
        assertSame(only, activity.mCurrentPhrase);
    }

    @Test
    public void categoryDialogSavesCategoriesAndTheirWords() throws Exception {
        TestSupport.selectMenuItem(activity, R.string.menu_word_category_label);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.list_view);
        ShadowLooper.idleMainLooper();
        // CategoryRow.category gives the model behind row 0. Tapping that row's icon switches the
        // category off, and the thirty taps check that none of its phrases comes up.
        Category first = ((CategoryRow) list.getItemAtPosition(0)).category;
        list.getChildAt(0).findViewById(R.id.icon).performClick();

        for (int i = 0; i < 30; i++) {
            activity.mPhraseTextView.performClick();
            assertNotSame(first, activity.mCurrentPhrase.getConcept().getCategory());
        }
        Categories saved = TestSupport.reload(activity);
        assertFalse(saved.getCategory(first.getId()).isActive());
        // Switching a category off saves it together with its phrases, so the active count falls
        // by exactly its phrase count.
        assertEquals(saved.getAllPhrasesSize() - first.getPhrases().size(), saved.getActivePhrasesSize());

        CheckBox all = dialog.findViewById(R.id.chkAll);
        // The select-all box acts on every category. The first click switches all of them off,
        // leaving nothing to show and the no-phrases message; the second click switches all of
        // them back on.
        all.performClick();
        activity.mPhraseTextView.performClick();
        assertEquals(activity.getString(R.string.msg_no_phrases_in_db), activity.mMessageToUser.getText().toString());
        assertEquals(0, TestSupport.reload(activity).getActivePhrasesSize());
        all.performClick();
        assertEquals(52, TestSupport.reload(activity).getActivePhrasesSize());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wordDialogSavesWordsAndSwitchesOffAnEmptiedCategory() throws Exception {
        TestSupport.selectMenuItem(activity, R.string.menu_word_category_label);
        ListView categories = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_view);
        ShadowLooper.idleMainLooper();
        int position = 5;
        Category category = ((CategoryRow) categories.getItemAtPosition(position)).category;
        // Position 5 is among the laid-out children here, so getChildAt(position) is the row of
        // the category read at that position; tapping rowId opens its word dialog.
        categories.getChildAt(position).findViewById(R.id.rowId).performClick();
        AlertDialog words = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = words.findViewById(R.id.listView);
        ShadowLooper.idleMainLooper();

        View all = words.findViewById(R.id.chkAll);
        all.performClick();
        // The first select-all click switches off only this category's words, so the active count
        // is 52 minus its phrase count, and the category itself is saved as off.
        assertEquals(0, TestSupport.reload(activity).getActivePhrasesSize() - 52 + category.getPhrases().size());
        assertFalse(TestSupport.reload(activity).getCategory(category.getId()).isActive());
        all.performClick();
        assertEquals(52, TestSupport.reload(activity).getActivePhrasesSize());
        ShadowLooper.idleMainLooper();

        // Switching one word off keeps its category on. The loop then switches off the rest, after
        // which the category is off in memory, in the category dialog's data and in the database.
        list.getChildAt(0).findViewById(R.id.icon).performClick();
        Categories saved = TestSupport.reload(activity);
        assertFalse(saved.getPhraseById(category.getPhrases().get(0).getId()).isActive());
        assertTrue(saved.getCategory(category.getId()).isActive());
        for (int i = 1; i < list.getCount(); i++) {
            list.getChildAt(i).findViewById(R.id.icon).performClick();
        }
        assertFalse(category.isActive());
        assertFalse(activity.categoriesData[position].checkBox);
        assertFalse(TestSupport.reload(activity).getCategory(category.getId()).isActive());
    }

    @Test
    public void preferencesKeepPictureOrTextAndTheWordIsRedrawn() {
        TestSupport.selectMenuItem(activity, R.string.menu_preferences_label);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AppPreferences screen = Robolectric.buildActivity(AppPreferences.class, intent).setup().get();
        CheckBoxPreference text = (CheckBoxPreference) screen.findPreference("checkboxShowTextPref");
        CheckBoxPreference symbols = (CheckBoxPreference) screen.findPreference("checkboxShowSymbolsPref");

        // At least one of text and picture must stay on: switching off the one left on turns the
        // other back on, both in the checkbox and in the saved preference.
        text.setChecked(false);
        symbols.setChecked(false);
        assertTrue(text.isChecked());
        assertTrue(prefs.getBoolean("checkboxShowTextPref", false));
        text.setChecked(false);
        assertTrue(symbols.isChecked());
        assertTrue(prefs.getBoolean("checkboxShowSymbolsPref", false));

        // Handing the result back to MainActivity, even as RESULT_CANCELED, must redraw the word
        // with the new settings: text off and picture shown.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("", activity.mPhraseTextView.getText().toString());
        assertNotNull(((BitmapDrawable) activity.mPhraseImageView.getDrawable()).getBitmap());
    }

    @Test
    public void recreatingTheScreenKeepsTheWord() {
        long shown = activity.mCurrentPhrase.getId();
        // recreate builds a new activity instance, and the id of the shown phrase must carry over
        // to it.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNotSame(activity, controller.get());
        assertEquals(shown, controller.get().mCurrentPhrase.getId());
    }
}
