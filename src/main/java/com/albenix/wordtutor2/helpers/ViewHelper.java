package com.albenix.wordtutor2.helpers;

import android.widget.EditText;

public class ViewHelper {

    /**
     * Whether the field holds any text other than white space.
     */
    public static boolean isEditTextEntered(EditText editText) {
        return editText.getText().toString().trim().length() > 0;
    }
}
