/*
 * Drives the word screens the way a parent reaches them, through Robolectric, against a fresh
 * database for each test. Set-up opens the word list from MainActivity's menu and keeps both the
 * main controller and the list's launch Intent. The helpers open the add or edit screen, record
 * its launch Intent, and later hand canceled results back to the list and then to main. Each test
 * then checks three places: the screen's widgets, the app's in-memory category cache, and a fresh
 * read of the database. Pictures come from fake camera and gallery answers, and recordings from a
 * fixed content URI.
 */
package com.albenix.wordtutor2reading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.wordtutor2.dao.DataConstants.LOCATION_TYPE;
import com.albenix.wordtutor2.dao.DataConstants.RESOURCE_TYPE;
import com.albenix.wordtutor2.domain.Categories;
import com.albenix.wordtutor2.domain.Category;
import com.albenix.wordtutor2.domain.FileManager;
import com.albenix.wordtutor2.domain.Phrase;
import com.albenix.wordtutor2.domain.Resource;
import com.albenix.wordtutor2.domain.SymbolResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;

/**
 * Word management as a parent reaches it: MainActivity's menu, the word list, then a word's screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhraseManagementTest {

    /**
     * Content URI handed back as the recorder's answer; the tests then expect exactly this source
     * to be played.
     */
    private static final String RECORDING = "content://media/external/audio/media/9";

    /**
     * Kept as a controller so tests can reach the running MainActivity and deliver results to it
     * after the list closes.
     */
    private ActivityController<MainActivity> main;
    /**
     * Intent that started the list, reused by backToMain to match the list's result to main's
     * request.
     */
    private Intent listIntent;
    private PhraseListActivity list;
    /**
     * Launch Intent of the last screen opened by open(); backToMain and the category test return
     * results against it, so open must be called first.
     */
    private Intent opened;

    @Before
    public void setUp() throws Exception {
        // Clears the category cache and media-player records left by earlier tests before any
        // screen starts.
        TestSupport.reset();
        main = TestSupport.startMain();
        TestSupport.selectMenuItem(main.get(), R.string.menu_phrases_label);
        // The menu tap only records the start request; the list is built from that Intent so it
        // sees the same extras Android would pass.
        listIntent = shadowOf(main.get()).getNextStartedActivity();
        list = Robolectric.buildActivity(PhraseListActivity.class, listIntent).setup().get();
        // Runs work the list posted during creation, so its adapter is filled before any test
        // reads it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Index of the first list row whose phrase name matches exactly, or -1; linear scan over the
     * adapter.
     */
    private int position(String name) {
        for (int i = 0; i < list.getListAdapter().getCount(); i++) {
            if (((Phrase) list.getListAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the Add screen from the list's menu, or the named word for editing. */
    private PhraseManagementActivity open(String name) {
        if (name == null) {
            // With no name, takes the Add path from the list's options menu instead of tapping a
            // row.
            TestSupport.selectMenuItem(list, R.string.menu_add_label);
        } else {
            shadowOf(list.getListView()).performItemClick(position(name));
        }
        // Keeps the started Intent so the screen's result can later be returned to the list
        // against the same request.
        opened = shadowOf(list).getNextStartedActivity();
        // setup() runs create, start and resume, so the screen's fields and listeners are ready
        // when it is returned.
        return Robolectric.buildActivity(PhraseManagementActivity.class, opened).setup().get();
    }

    /** The word's screen has closed: the list reloads, and so does the main screen after it. */
    private void backToMain() {
        // Order matters: the list gets the word screen's result first, then main gets the list's,
        // as when the user backs out twice.
        shadowOf(list).receiveResult(opened, Activity.RESULT_CANCELED, null);
        shadowOf(main.get()).receiveResult(listIntent, Activity.RESULT_CANCELED, null);
    }

    /**
     * Selects the spinner entry whose category label matches; no break, so with duplicate labels
     * the last match wins, and with none the selection is left unchanged.
     */
    private static void select(PhraseManagementActivity screen, String categoryLabel) {
        for (int i = 0; i < screen.mPhraseCategorySpinner.getCount(); i++) {
            if (((Category) screen.mPhraseCategorySpinner.getItemAtPosition(i)).getLabel().equals(categoryLabel)) {
                screen.mPhraseCategorySpinner.setSelection(i);
            }
        }
    }

    /**
     * PNG bytes of a blank ARGB bitmap of the given size, used as the content a media URI returns.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The camera app's answer: it has added its picture to the media store. */
    private void takePhoto(PhraseManagementActivity screen, int width, int height) {
        // The tap must start an ACTION_IMAGE_CAPTURE request, checked below, before the answer can
        // be delivered.
        screen.findViewById(R.id.takePictureButton).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        ContentValues image = new ContentValues();
        // Stamps the new media-store row with the current time as the picture's date taken.
        image.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        Uri photo = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        // Links the inserted row's URI to the PNG bytes so that reading it through the resolver
        // returns a real image.
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png(width, height)));
        // The answer Intent is empty; the picture is reachable only through the media-store row
        // and its registered stream.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    private static Uri shownUri(IResourceContext screen) {
        // Reads the private field mUri of the image placeholder by reflection, so it depends on
        // that field keeping this name.
        return ReflectionHelpers.getField(screen.getImagePlaceholder(), "mUri");
    }

    private static int[] size(String path) {
        // decodeFile gives null for a missing or unreadable file, which makes this throw; callers
        // use it only on files expected to exist.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return new int[] {bitmap.getWidth(), bitmap.getHeight()};
    }

    @Test
    public void wordListShowsSearchesDeletesAndOpensWords() throws Exception {
        ListView view = list.getListView();
        // A fresh database lists 52 words, and the first row shows its name in text1 and its
        // category label in text2.
        assertEquals(52, view.getCount());
        Phrase first = (Phrase) view.getItemAtPosition(0);
        assertEquals(first.getName(), ((TextView) view.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(first.getConcept().getCategory().getLabel(),
                ((TextView) view.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());

        // Upper-case "DA" still matches names beginning with "da", so the search ignores case;
        // three words match.
        list.inputSearch.setText("DA");
        ShadowLooper.idleMainLooper();
        assertEquals(3, view.getCount());
        for (int i = 0; i < view.getCount(); i++) {
            assertTrue(((Phrase) view.getItemAtPosition(i)).getName().startsWith("da"));
        }

        Phrase da = (Phrase) view.getItemAtPosition(0);
        // Gives the first match a stored picture file and resource row, so the delete below can be
        // checked to remove both.
        String picture = FileManager.saveImageToFilesystem(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), list.getFilesDir() + "/symbols/");
        da.setResource(new SymbolResource(picture, LOCATION_TYPE.APP_DATA));
        list.mDbHelper.saveOrUpdateResource(da.getId(), da.getResources().get(RESOURCE_TYPE.SYMBOL));
        view.showContextMenuForChild(view.getChildAt(0));
        // The first context-menu item deletes the word; the checks cover the adapter, the cache, a
        // fresh database read, the resource row and the file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(list.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(2, view.getCount());
        assertFalse(list.mPhrases.contains(da));
        assertNull(list.mDbHelper.getAllCategoriesFull().getPhraseById(da.getId()));
        assertNull(TestSupport.reload(list).getPhraseById(da.getId()));
        assertNull(list.mDbHelper.getResourcePath(da.getId(), RESOURCE_TYPE.SYMBOL));
        assertFalse(new File(picture).exists());

        Phrase tapped = (Phrase) view.getItemAtPosition(1);
        // Tapping a row starts the edit screen with that phrase's id under PHRASE_EDIT_KEY.
        shadowOf(view).performItemClick(1);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(tapped.getId(), edit.getLongExtra(PhraseManagementActivity.PHRASE_EDIT_KEY, -1));
    }

    @Test
    public void addedWordIsStoredListedAndShown() throws Exception {
        PhraseManagementActivity add = open(null);
        // Save stays disabled until a word is typed.
        assertFalse(add.mSavePhraseButton.isEnabled());
        add.mPhraseEditText.setText("ja-bu-ka");
        // The typed label "ja-bu-ka" is shown without hyphens as "jabuka"; the stored label keeps
        // the hyphens and the name drops them.
        assertEquals("jabuka", add.mPhraseTextView.getText().toString());
        assertTrue(add.mSavePhraseButton.isEnabled());
        select(add, "Six letters");
        add.mSavePhraseButton.performClick();
        assertTrue(add.isFinishing());

        backToMain();
        assertTrue(position("jabuka") >= 0);
        // Reload reads the database directly, proving the word was stored and not only cached.
        Phrase saved = TestSupport.reload(list).getPhraseByLabel("ja-bu-ka");
        assertEquals("jabuka", saved.getName());
        assertEquals("Six letters", saved.getConcept().getCategory().getLabel());
        // Makes only this word active and taps main, so the main screen shows its hyphen-free
        // name.
        TestSupport.show(main.get(), "ja-bu-ka");
        assertEquals("jabuka", main.get().mPhraseTextView.getText().toString());
    }

    @Test
    public void editedWordIsSavedOnBack() throws Exception {
        PhraseManagementActivity edit = open("banana");
        Phrase banana = (Phrase) list.getListAdapter().getItem(position("banana"));
        // In edit mode the save button is hidden; changes are saved when the user goes back.
        assertEquals(View.INVISIBLE, edit.mSavePhraseButton.getVisibility());
        assertEquals("ba-na-na", edit.mPhraseEditText.getText().toString());
        assertEquals("Six letters", edit.mPhraseCategorySpinner.getSelectedItem().toString());

        edit.mPhraseEditText.setText("ba-na-ne");
        select(edit, "Two letters");
        edit.onBackPressed();
        assertTrue(edit.isFinishing());

        Phrase saved = TestSupport.reload(list).getPhraseById(banana.getId());
        assertEquals("ba-na-ne", saved.getLabel());
        assertEquals("banane", saved.getName());
        assertEquals("Two letters", saved.getConcept().getCategory().getLabel());
        Categories cache = list.mDbHelper.getAllCategoriesFull();
        // The cache must move the phrase as well: after the edit it is in category 1 and no longer
        // in category 5.
        assertTrue(cache.getCategory(1).getPhrases().contains(banana));
        assertFalse(cache.getCategory(5).getPhrases().contains(banana));
    }

    @Test
    public void categoryAddedWhileAddingOrEditingAWordIsStoredAndOffered() throws Exception {
        PhraseManagementActivity add = open(null);
        // Category save is disabled until a name is typed; saving puts the new category first in
        // the spinner, selects it and clears the field.
        assertFalse(add.mSavePhraseCategoryButton.isEnabled());
        add.mPhraseCategoryEditText.setText("Fruit");
        assertTrue(add.mSavePhraseCategoryButton.isEnabled());
        add.mSavePhraseCategoryButton.performClick();
        assertEquals("Fruit", add.mPhraseCategorySpinner.getItemAtPosition(0).toString());
        assertEquals("Fruit", add.mPhraseCategorySpinner.getSelectedItem().toString());
        assertEquals("", add.mPhraseCategoryEditText.getText().toString());
        add.mPhraseEditText.setText("ki-vi");
        add.mSavePhraseButton.performClick();

        Categories saved = TestSupport.reload(list);
        Category fruit = saved.getPhraseByLabel("ki-vi").getConcept().getCategory();
        assertEquals("Fruit", fruit.getLabel());
        // A category created from the Add screen gets an empty folder name.
        assertEquals("", fruit.getFolderName());

        // Returns the add screen's result so the list can start the next screen.
        shadowOf(list).receiveResult(opened, Activity.RESULT_CANCELED, null);
        PhraseManagementActivity edit = open("banana");
        edit.mPhraseCategoryEditText.setText("Yellow");
        edit.mSavePhraseCategoryButton.performClick();
        assertEquals("Yellow", edit.mPhraseCategorySpinner.getItemAtPosition(0).toString());
        assertEquals("Yellow", edit.mPhraseCategorySpinner.getSelectedItem().toString());
        edit.onBackPressed();
        Category yellow = TestSupport.reload(list).getPhraseByLabel("ba-na-na").getConcept().getCategory();
        assertEquals("Yellow", yellow.getLabel());
        // A category created while editing "ba-na-na" gets the folder name "six".
        assertEquals("six", yellow.getFolderName());
    }

    @Test
    public void pictureIsScaledSavedRotatedShownAndRemoved() throws Exception {
        PhraseManagementActivity edit = open("da");
        Phrase da = list.mDbHelper.getAllCategoriesFull().getPhraseByLabel("da");
        // A 200 by 100 photo is stored in files/symbols at 408 by 306, so the stored size does not
        // follow the photo's size.
        takePhoto(edit, 200, 100);
        String path = da.getResources().get(RESOURCE_TYPE.SYMBOL).getPath();
        assertEquals(new File(edit.getFilesDir(), "symbols"), new File(path).getParentFile());
        assertArrayEquals(new int[] {408, 306}, size(path));
        assertEquals(Uri.parse(path), shownUri(edit));
        assertTrue(edit.mRemoveSymbolButton.isEnabled());
        edit.findViewById(R.id.rotateImage).performClick();
        // Rotating rewrites the same file with width and height swapped.
        assertArrayEquals(new int[] {306, 408}, size(path));
        edit.onBackPressed();

        backToMain();
        TestSupport.show(main.get(), "da");
        // After going back, the main screen shows the picture from the same file path.
        assertEquals(Uri.parse(path), shownUri(main.get()));

        edit = open("da");
        // Removing deletes the file, drops the SYMBOL entry, disables the button and clears the
        // database row.
        edit.mRemoveSymbolButton.performClick();
        assertFalse(new File(path).exists());
        assertFalse(da.getResources().containsKey(RESOURCE_TYPE.SYMBOL));
        assertFalse(edit.mRemoveSymbolButton.isEnabled());
        assertNull(list.mDbHelper.getResourcePath(da.getId(), RESOURCE_TYPE.SYMBOL));

        edit.findViewById(R.id.choosePictureFromGalleryButton).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri chosen = Uri.parse("content://media/external/images/media/43");
        shadowOf(edit.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png(100, 100)));
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
        String galleryPath = da.getResources().get(RESOURCE_TYPE.SYMBOL).getPath();
        // A 100 by 100 gallery picture is also stored as 306 by 408, and the screen shows the new
        // file.
        assertArrayEquals(new int[] {306, 408}, size(galleryPath));
        assertEquals(Uri.parse(galleryPath), shownUri(edit));
    }

    @Test
    public void recordedAudioIsAttachedPlayedAndRemoved() throws Exception {
        PhraseManagementActivity edit = open("da");
        Phrase da = list.mDbHelper.getAllCategoriesFull().getPhraseByLabel("da");
        // Play is tapped before any recording exists; the test only requires this not to throw.
        edit.mPlayAudioButton.performClick();
        edit.findViewById(R.id.recordAudioButton).performClick();
        Intent recorder = shadowOf(edit).getNextStartedActivity();
        assertEquals("android.provider.MediaStore.RECORD_SOUND", recorder.getAction());
        shadowOf(edit).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(Uri.parse(RECORDING)));
        assertTrue(edit.mPlayAudioButton.isEnabled() && edit.mRemoveAudioButton.isEnabled());
        // Clears the sources recorded so far, so the check below sees only this tap.
        TestSupport.played.clear();
        edit.mPlayAudioButton.performClick();
        assertEquals(Collections.singletonList(DataSource.toDataSource(RECORDING)), TestSupport.played);
        // Idles long enough for the one-second media info set in TestSupport.reset, then requires
        // every player to be released.
        TestSupport.assertPlayersReleased();
        edit.onBackPressed();

        backToMain();
        TestSupport.show(main.get(), "da");
        // Showing "da" on main plays the same recording that was attached on the edit screen.
        assertEquals(Collections.singletonList(DataSource.toDataSource(RECORDING)), TestSupport.played);

        edit = open("da");
        edit.mRemoveAudioButton.performClick();
        assertFalse(da.getResources().containsKey(RESOURCE_TYPE.AUDIO));
        assertFalse(edit.mPlayAudioButton.isEnabled());
        assertNull(list.mDbHelper.getResourcePath(da.getId(), RESOURCE_TYPE.AUDIO));
    }

    @Test
    public void unreadablePictureKeepsTheSymbolAndCancelledCameraShowsItsMessage() {
        PhraseManagementActivity edit = open("da");
        Phrase da = list.mDbHelper.getAllCategoriesFull().getPhraseByLabel("da");
        edit.findViewById(R.id.takePictureButton).performClick();
        // A camera answer with no media-store row behind it leaves the word with no symbol.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertFalse(da.getResources().containsKey(RESOURCE_TYPE.SYMBOL));
        takePhoto(edit, 200, 100);
        Resource symbol = da.getResources().get(RESOURCE_TYPE.SYMBOL);

        edit.findViewById(R.id.choosePictureFromGalleryButton).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        // File URI to a file that does not exist, so the gallery picture cannot be read.
        Uri missing = Uri.fromFile(new File(edit.getFilesDir(), "missing.png"));
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(missing));
        // The unreadable pick keeps the earlier symbol resource and its file.
        assertEquals(symbol, da.getResources().get(RESOURCE_TYPE.SYMBOL));
        assertTrue(new File(symbol.getPath()).exists());

        edit.findViewById(R.id.takePictureButton).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A canceled camera shows its message and leaves the symbol unchanged.
        assertEquals(edit.getString(R.string.info_take_picture_canceled), ShadowToast.getTextOfLatestToast());
        assertEquals(symbol, da.getResources().get(RESOURCE_TYPE.SYMBOL));
    }
}
