package com.albenix.wordtutor2.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.albenix.wordtutor2.domain.Categories;
import com.albenix.wordtutor2.domain.Category;
import com.albenix.wordtutor2.domain.Phrase;
import com.albenix.wordtutor2reading.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        for (int i = 0; i < folders.length; i++) {
            assertEquals(folders[i], categories.getCategory(i + 1).getFolderName());
            assertTrue(categories.getCategory(i + 1).isActive());
        }
        Category six = categories.getCategory(5);
        assertEquals("Six letters", six.getLabel());
        List<String> labels = new ArrayList<>();
        for (Phrase phrase : six.getPhrases()) {
            labels.add(phrase.getLabel());
        }
        assertEquals(Arrays.asList("a-na-nas", "ba-na-na", "bi-cikl", "bi-je-la"), labels);
        Phrase banana = six.getPhrases().get(1);
        assertEquals("banana", banana.getName());
        assertTrue(banana.isPrimary() && banana.isActive());
        assertSame(six, banana.getConcept().getCategory());
    }
}
