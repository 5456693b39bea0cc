/*
 * Plain JUnit tests of Categories.getRandomPhrase. The category helper builds categories whose
 * phrase ids are id * 100 + i and adds them to one shared Categories. The tests switch categories
 * or phrases off to check three rules: only active phrases in active categories are picked; the
 * previous phrase is never picked again while another is available; and null comes back when none
 * is active.
 */
package com.albenix.wordtutor2.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class CategoriesTest {

    private final Categories categories = new Categories();

    private Category category(long id, int phraseCount) {
        Category category = new Category();
        category.setId(id);
        for (int i = 0; i < phraseCount; i++) {
            Phrase phrase = new Phrase();
            phrase.setId(id * 100 + i);
            category.getPhrases().add(phrase);
        }
        categories.addCategory(category);
        return category;
    }

    @Test
    public void randomPhraseComesFromActiveWordsAndNeverRepeatsThePreviousOne() {
        Category inactive = category(1, 3);
        inactive.setActive(false);
        Category active = category(2, 3);
        active.getPhrases().get(2).setActive(false);

        Set<Phrase> seen = new HashSet<>();
        Phrase previous = null;
        // Only two phrases qualify, so 50 draws make it near certain that both are seen, and
        // no-repeat forces them to alternate.
        for (int i = 0; i < 50; i++) {
            Phrase next = categories.getRandomPhrase(previous);
            assertNotSame(previous, next);
            seen.add(next);
            previous = next;
        }
        assertEquals(new HashSet<>(active.getPhrases().subList(0, 2)), seen);
    }

    @Test
    public void onlyActivePhraseRepeatsAndNoActivePhraseGivesNull() {
        Category category = category(1, 2);
        category.getPhrases().get(1).setActive(false);
        Phrase only = category.getPhrases().get(0);
        // With a single eligible phrase, the previous phrase itself is returned rather than null.
        assertSame(only, categories.getRandomPhrase(only));

        categories.setAllCategoriesActive(false);
        assertNull(categories.getRandomPhrase(only));
    }
}
