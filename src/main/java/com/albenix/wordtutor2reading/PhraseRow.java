/*
 * Holds one list row: its phrase, checkbox state and shown title, as public fields that adapters
 * read and change directly.
 */
package com.albenix.wordtutor2reading;

import com.albenix.wordtutor2.domain.Phrase;

public class PhraseRow {
    public Phrase phrase;
    public boolean checkBox;
    public String title;

    public PhraseRow() {
    }

    public PhraseRow(Phrase phrase, boolean checkBox, String title) {
        this.phrase = phrase;
        this.checkBox = checkBox;
        this.title = title;
    }
}
