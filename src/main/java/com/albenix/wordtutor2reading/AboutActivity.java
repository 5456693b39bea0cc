/*
 * Inflates the about layout in onCreate and wires its back button to finish(), so this activity
 * leaves the back stack and the screen that started it shows again.
 */
package com.albenix.wordtutor2reading;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the about text; its button closes the screen.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        findViewById(R.id.aboutBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
