package com.albenix.wordtutor2reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void freshInstallSeedsCategoriesAndWordsAndShowsOne() {
        MainActivity activity = TestSupport.startMain().get();

        assertEquals(7, activity.mCategories.size());
        assertEquals(52, activity.mCategories.getAllPhrasesSize());
        assertTrue(activity.mCategories.getAllPhrases(true).contains(activity.mCurrentPhrase));
        assertEquals(activity.mCurrentPhrase.getName(), activity.mPhraseTextView.getText().toString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
    }
}
