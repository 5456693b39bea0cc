/*
 * Declares one method returning an ImageView placeholder and two boolean queries, playAudio and
 * showSymbol.
 */
package com.albenix.wordtutor2reading;

import android.widget.ImageView;

public interface IResourceContext {

    public ImageView getImagePlaceholder();

    public boolean playAudio();

    public boolean showSymbol();

}
