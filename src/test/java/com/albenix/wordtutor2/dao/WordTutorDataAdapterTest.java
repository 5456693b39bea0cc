/*
 * Robolectric tests of WordTutorDataAdapter against the database that the first start of the main
 * screen seeds. setUp resets the test state through TestSupport and starts MainActivity. Each test
 * then opens its own adapter, or calls TestSupport.reload to see what was stored. The checks cover
 * the seeded folder order and syllable labels, saving new and changed phrases with their
 * resources, deleting phrases and their concepts, and an upgrade from 9 to 10. The concepts helper
 * reads the Concept table by opening the database file directly.
 */
package com.albenix.wordtutor2.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albenix.wordtutor2.domain.AudioResource;
import com.albenix.wordtutor2.domain.Categories;
import com.albenix.wordtutor2.domain.Category;
import com.albenix.wordtutor2.domain.Phrase;
import com.albenix.wordtutor2.domain.SymbolResource;
import com.albenix.wordtutor2reading.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordTutorDataAdapterTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The first start seeds the database.
        context = TestSupport.startMain().get();
    }

    @Test
    public void seedingStoresFoldersInOrderAndWordsSplitIntoSyllables() throws Exception {
        Categories categories = TestSupport.reload(context);
        String[] folders = {"two", "three", "four", "five", "six", "seven", "eight"};
        // Category ids start at 1, so folders[i] is compared with category i + 1; each seeded
        // category must also start active.
        for (int i = 0; i < folders.length; i++) {
            assertEquals(folders[i], categories.getCategory(i + 1).getFolderName());
            assertTrue(categories.getCategory(i + 1).isActive());
        }
        // Id 5 is the fifth entry of the array above, the "six" folder, whose label and four words
        // are checked next.
        Category six = categories.getCategory(5);
        assertEquals("Six letters", six.getLabel());
        List<String> labels = new ArrayList<>();
        for (Phrase phrase : six.getPhrases()) {
            labels.add(phrase.getLabel());
        }
        // Labels keep the hyphens that split syllables, while getName, checked next, drops them:
        // "ba-na-na" gives "banana".
        assertEquals(Arrays.asList("a-na-nas", "ba-na-na", "bi-cikl", "bi-je-la"), labels);
        Phrase banana = six.getPhrases().get(1);
        assertEquals("banana", banana.getName());
        assertTrue(banana.isPrimary() && banana.isActive());
        // assertSame requires the phrase's concept to point at the very Category object held by
        // the loaded categories, not an equal copy.
        assertSame(six, banana.getConcept().getCategory());
    }

    @Test
    public void savingANewPhraseStoresItsNewCategoryConceptAndResources() throws Exception {
        WordTutorDataAdapter db = new WordTutorDataAdapter(context).open();
        db.getAllCategoriesFull();
        // The new Phrase brings a new Concept whose new Category has id 0, so saving the phrase
        // must insert the category and the concept as well.
        Phrase kiwi = new Phrase();
        kiwi.setLabel("ki-vi");
        kiwi.getConcept().getCategory().setLabel("Fruit");
        kiwi.setResource(new SymbolResource("/data/kivi.jpg", DataConstants.LOCATION_TYPE.APP_DATA));
        kiwi.setResource(new AudioResource("content://media/external/audio/media/3", DataConstants.LOCATION_TYPE.EXTERNAL_STORAGE));

        long id = db.saveOrUpdatePhrase(kiwi);
        Phrase saved = TestSupport.reload(context).getPhraseById(id);
        assertEquals("kivi", saved.getName());
        assertEquals("Fruit", saved.getConcept().getCategory().getLabel());
        // After the seven seeded categories, the new category is expected to get id 8.
        assertEquals(8, saved.getConcept().getCategory().getId());
        assertEquals("/data/kivi.jpg", saved.getResources().get(DataConstants.RESOURCE_TYPE.SYMBOL).getPath());
        assertEquals(DataConstants.LOCATION_TYPE.EXTERNAL_STORAGE, saved.getResources().get(DataConstants.RESOURCE_TYPE.AUDIO).getLocationType());
        // The categories that the adapter itself returns must also list kiwi under category 8, not
        // only the data read back by reload.
        assertTrue(db.getAllCategoriesFull().getCategory(8).getPhrases().contains(kiwi));
    }

    @Test
    public void updatingAPhraseKeepsOneResourcePerType() throws Exception {
        WordTutorDataAdapter db = new WordTutorDataAdapter(context).open();
        Phrase banana = db.getAllCategoriesFull().getPhraseByLabel("ba-na-na");
        banana.setResource(new SymbolResource("/data/first.jpg", DataConstants.LOCATION_TYPE.APP_DATA));
        db.saveOrUpdatePhrase(banana);
        banana.setLabel("ba-na-ne");
        banana.setResource(new SymbolResource("/data/second.jpg", DataConstants.LOCATION_TYPE.APP_DATA));
        // For a phrase that is already saved, saveOrUpdatePhrase returns its existing id, and the
        // label change must reach the stored name.
        assertEquals(banana.getId(), db.saveOrUpdatePhrase(banana));

        Phrase saved = TestSupport.reload(context).getPhraseById(banana.getId());
        assertEquals("banane", saved.getName());
        assertEquals("/data/second.jpg", saved.getResources().get(DataConstants.RESOURCE_TYPE.SYMBOL).getPath());
        // An update must not insert another phrase, so the count stays at the seeded 52.
        assertEquals(52, TestSupport.reload(context).getAllPhrasesSize());
        db.removeResource(banana.getId(), DataConstants.RESOURCE_TYPE.SYMBOL);
        assertNull(db.getResourcePath(banana.getId(), DataConstants.RESOURCE_TYPE.SYMBOL));
    }

    @Test
    public void deletingAPrimaryPhraseDeletesItsConceptAndAnotherPhraseKeepsIt() throws Exception {
        WordTutorDataAdapter db = new WordTutorDataAdapter(context).open();
        Phrase banana = db.getAllCategoriesFull().getPhraseByLabel("ba-na-na");
        // The synonym shares banana's concept. Deleting only the synonym must keep that concept
        // row, and deleting banana, the primary phrase, must then remove it.
        Phrase synonym = new Phrase();
        synonym.setLabel("ba-na-ni-ca");
        synonym.setConcept(banana.getConcept());
        synonym.setResource(new SymbolResource("/data/banana.jpg", DataConstants.LOCATION_TYPE.APP_DATA));
        db.saveOrUpdatePhrase(synonym);

        db.deletePhrase(synonym);
        assertEquals(1, concepts(banana.getConcept().getId()));
        // Deleting a phrase also removes its resources, so the symbol lookup by the synonym's id
        // gives null.
        assertNull(db.getResourcePath(synonym.getId(), DataConstants.RESOURCE_TYPE.SYMBOL));
        db.deletePhrase(banana);
        assertEquals(0, concepts(banana.getConcept().getId()));
        Categories saved = TestSupport.reload(context);
        assertNull(saved.getPhraseById(banana.getId()));
        assertNull(saved.getPhraseById(synonym.getId()));
        // Category 5 holds banana, and the adapter's loaded categories must drop it at once.
        assertFalse(db.getAllCategoriesFull().getCategory(5).getPhrases().contains(banana));
    }

    @Test
    public void upgradingADatabaseThatHasTheActiveColumnsKeepsItsData() throws Exception {
        WordTutorDataAdapter db = new WordTutorDataAdapter(context).open();
        // mDbHelper is private in the adapter, so reflection reaches it to run onUpgrade from 9 to
        // 10 on a database that already has the active columns; all 52 phrases must still read
        // back as active.
        SQLiteOpenHelper helper = ReflectionHelpers.getField(db, "mDbHelper");
        helper.onUpgrade(helper.getWritableDatabase(), 9, 10);
        db.close();
        assertEquals(52, TestSupport.reload(context).getActivePhrasesSize());
    }

    /**
     * Counts the Concept rows with the given id, 0 or 1, by opening the adapter's database file
     * read-only outside the adapter.
     */
    private long concepts(long conceptId) {
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath("word_tutor_data3.db").getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(database, "Concept", "_id = ?", new String[] {String.valueOf(conceptId)});
        }
    }
}
