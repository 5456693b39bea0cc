/*
 * Plain JUnit tests of Phrase.getLabel and LETTER_CASE.getInstanceById. The phrases are built from
 * hyphenated syllable labels. The expected strings show the case that each LETTER_CASE gives and,
 * with colouring on, one font tag per syllable.
 */
package com.albenix.wordtutor2.domain;

import static org.junit.Assert.assertEquals;

import com.albenix.wordtutor2.dao.Constants.LETTER_CASE;

import org.junit.Test;

public class PhraseTest {

    private static Phrase phrase(String label) {
        Phrase phrase = new Phrase();
        phrase.setLabel(label);
        return phrase;
    }

    @Test
    public void labelAppliesLetterCaseAndColoursSyllables() {
        assertEquals("banana", phrase("Ba-NA-na").getLabel(false, LETTER_CASE.SMALL_CAPS));
        assertEquals("BANANA", phrase("ba-na-na").getLabel(false, LETTER_CASE.ALL_CAPS));
        assertEquals("Banana", phrase("bA-Na-nA").getLabel(false, LETTER_CASE.PASCAL_CASE));
        // Three syllables give three tags, with the first and third in the same colour; the
        // capital letter from PASCAL_CASE sits inside the first tag.
        assertEquals("<font color=\"#191919\">Ba</font><font color=\"#A40000\">na</font>"
                + "<font color=\"#191919\">na</font>", phrase("ba-na-na").getLabel(true, LETTER_CASE.PASCAL_CASE));
        // A label without hyphens is one syllable and gets one tag in the first colour.
        assertEquals("<font color=\"#191919\">dom</font>", phrase("dom").getLabel(true, LETTER_CASE.SMALL_CAPS));
    }

    @Test
    public void unknownLetterCaseIdFallsBackToSmallLetters() {
        assertEquals(LETTER_CASE.SMALL_CAPS, LETTER_CASE.getInstanceById(1));
        assertEquals(LETTER_CASE.PASCAL_CASE, LETTER_CASE.getInstanceById(2));
        assertEquals(LETTER_CASE.ALL_CAPS, LETTER_CASE.getInstanceById(3));
        // Ids outside 1 to 3, such as 0 and 4, fall back to SMALL_CAPS.
        assertEquals(LETTER_CASE.SMALL_CAPS, LETTER_CASE.getInstanceById(0));
        assertEquals(LETTER_CASE.SMALL_CAPS, LETTER_CASE.getInstanceById(4));
    }
}
