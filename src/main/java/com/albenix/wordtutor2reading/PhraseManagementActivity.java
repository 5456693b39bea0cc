/*
 * Lets the user create or edit one phrase: its label, its category, a picture symbol from the
 * camera or gallery, and a recorded or bundled audio clip. onCreate opens the data adapter, fills
 * the category spinner and, when the intent carries a phrase id, loads that phrase into the
 * widgets; otherwise a blank Phrase is used. Picture and audio results come back through
 * onActivityResult and are kept in the phrase's resource map, which is keyed by resource type, so
 * an earlier resource of the same type is dissolved and replaced. A new phrase is written by the
 * save button and an existing one on back press, and the adapter is closed in onDestroy.
 */
package com.albenix.wordtutor2reading;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.wordtutor2.dao.DataConstants;
import com.albenix.wordtutor2.dao.DataConstants.LOCATION_TYPE;
import com.albenix.wordtutor2.dao.DataConstants.RESOURCE_TYPE;
import com.albenix.wordtutor2.dao.WordTutorDataAdapter;
import com.albenix.wordtutor2.domain.AudioResource;
import com.albenix.wordtutor2.domain.Category;
import com.albenix.wordtutor2.domain.FileManager;
import com.albenix.wordtutor2.domain.Phrase;
import com.albenix.wordtutor2.domain.Resource;
import com.albenix.wordtutor2.domain.SymbolResource;
import com.albenix.wordtutor2.helpers.ViewHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PhraseManagementActivity extends Activity implements
        IResourceContext {

    /**
     * Log tag used by handlePicture and getLastPictureTakenUri.
     */
    private static final String TAG = "PhraseManagementActivity";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * camera, gallery or recorder reply arrived; they only need to differ from each other.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int CHOOSE_FROM_GALLERY_REQUEST = 1889;
    private static final int RECORD_AUDIO_REQUEST = 1890;

    /**
     * Intent extra key holding the long id of the phrase to edit; without it the screen starts a
     * new phrase.
     */
    public static final String PHRASE_EDIT_KEY = "com.albenix.wordtutor2.PhraseManagementActivity.phraseToBeEdited";

    // buttons
    Button mSavePhraseButton;
    Button mSavePhraseCategoryButton;

    // text fields
    EditText mPhraseEditText;
    TextView mPhraseTextView;
    private ImageView imageView;

    // spinners
    Spinner mPhraseCategorySpinner;
    EditText mPhraseCategoryEditText;

    /**
     * The phrase being edited; after onCreate it is never null, since a blank Phrase is created
     * when none was loaded.
     */
    private Phrase mPhrase = null;
    /**
     * Folder under the app's private files directory where taken or picked pictures are written by
     * handlePicture; it ends with a slash.
     */
    private String mPathToSymbolDir = null;
    ImageButton mRemoveSymbolButton;
    ImageButton mPlayAudioButton;
    ImageButton mRemoveAudioButton;
    /**
     * True until an existing phrase is loaded; onBackPressed uses it to choose between saving the
     * edits and dissolving the unsaved resources.
     */
    boolean mIsNewPhrase;


    /**
     * db
     */
    WordTutorDataAdapter mDbHelper;

    /**
     * category spinner lists
     */
    List<Category> mCategories;
    CategorySpinnerAdapter mCatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phrase_management);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The adapter must be open before mapViewsAndInitiateWidgets, which reads all categories
        // to fill the spinner.
        mDbHelper = new WordTutorDataAdapter(this);
        mDbHelper.open();
        mPathToSymbolDir = this.getApplicationContext().getFilesDir() + "/symbols/";

        mapViewsAndInitiateWidgets();

        // Stays -1 when no phrase key is passed, and the lookup is still made with it; only a
        // returned phrase with a nonzero id is treated as an existing phrase.
        long id = -1;
        mIsNewPhrase = true;

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(PHRASE_EDIT_KEY)) { //if editing a phrase
            id = getIntent().getExtras().getLong(PHRASE_EDIT_KEY);
        }

        mPhrase = mDbHelper.getAllCategoriesFull().getPhraseById(id);

        if (mPhrase != null && mPhrase.getId() != 0) {
            mPhraseEditText.setText(mPhrase.getLabel());
            updatePhraseDisplay();

            // Selects the spinner entry for the loaded phrase's category, so saving without
            // touching the spinner keeps the same category.
            int currentPhraseCategoryPosition = ((CategorySpinnerAdapter) mPhraseCategorySpinner
                    .getAdapter()).getPosition(mPhrase.getConcept().getCategory());
            mPhraseCategorySpinner.setSelection(currentPhraseCategoryPosition);

            // Consuming the stored symbol passes this activity as the IResourceContext, whose
            // getImagePlaceholder supplies imageView.
            if (mPhrase.getResources() != null && mPhrase.getResources().containsKey(RESOURCE_TYPE.SYMBOL)) {
                mPhrase.getResources().get(RESOURCE_TYPE.SYMBOL).consume(this);
            }

            updateRemoveSymbolButtonState();
            updateSavePhraseButtonState();
            mIsNewPhrase = false;
            // Editing has no explicit save: the button is hidden and onBackPressed saves instead.
            mSavePhraseButton.setVisibility(View.INVISIBLE);
        }

        // Covers both the new-phrase case and a lookup that returned null, so later code can call
        // mPhrase methods without a null check.
        if(mPhrase == null)
            mPhrase = new Phrase();
    }

    private void mapViewsAndInitiateWidgets() {
        // set dialog size
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // Widens the window to the full width of the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);

        // mapping views
        mPhraseEditText = (EditText) this.findViewById(R.id.phraseEditText);
        mPhraseTextView = (TextView) this.findViewById(R.id.phraseTextView);

        mPhraseCategorySpinner = (Spinner) this
                .findViewById(R.id.phraseCategorySpinner);
        mPhraseCategoryEditText = (EditText) this
                .findViewById(R.id.phraseCategoryEditText);

        mSavePhraseButton = (Button) this.findViewById(R.id.savePhraseButton);
        mSavePhraseCategoryButton = (Button) this
                .findViewById(R.id.savePhraseCategoryButton);

        mRemoveSymbolButton = (ImageButton) this.findViewById(R.id.removePictureButton);
        mRemoveSymbolButton.setEnabled(false);

        mPlayAudioButton = (ImageButton) this.findViewById(R.id.playAudioButton);
        mRemoveAudioButton = (ImageButton) this.findViewById(R.id.removeAudioButton);

        // setting up category spinner
        mCategories = new ArrayList<Category>(mDbHelper.getAllCategoriesFull()
                .values());

        // Spinner entries follow the iteration order of the full in-memory category map.
        mCatAdapter = new CategorySpinnerAdapter(this,
                android.R.layout.simple_spinner_item, mCategories);

        mCatAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mPhraseCategorySpinner.setAdapter(mCatAdapter);

        // register listeners
        mPhraseEditText.addTextChangedListener(new PhraseTextWatcher());
        mPhraseCategoryEditText.addTextChangedListener(new PhraseCategoryTextWatcher());

        imageView = (ImageView) this.findViewById(R.id.cameraImage);
    }

    /**
     * click on 'Take Picture' button
     *
     * @param v view
     */
    public void takePictureButton_onClick(View v) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The picture itself is not read from the reply; onActivityResult looks up the newest
        // image in the media store instead.
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    /**
     * click on 'Choose picture from gallery' button
     *
     * @param v view
     */
    public void choosePictureFromGalleryButton_onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image's content URI arrives as the result intent's data.
        startActivityForResult(intent, CHOOSE_FROM_GALLERY_REQUEST);
    }

    /**
     * click on 'Save Phrase' button
     *
     * @param v view
     */
    public void savePhraseButton_onClick(View v) {

        // call save or update code
        saveOrUpdatePhrase();

        // Clears the widgets and swaps in a fresh Phrase before finishing.
        mPhraseEditText.setText("");
        if(imageView != null)
            imageView.setImageBitmap(null);
        updateAudioButtonState();
        mPhrase = new Phrase();
        updateRemoveSymbolButtonState();
        finish();
    }

    /**
     * click on 'Save Phrase Category' button
     *
     * @param v view
     */
    public void savePhraseCategoryButton_onClick(View v) {
        // The new category takes the folder name of the phrase's current category, and its id is
        // whatever saveOrUpdateCategory returns.
        Toast.makeText(this, getString(R.string.phrase_category_added), Toast.LENGTH_SHORT).show();

        Category newCat = new Category();
        newCat.setLabel(mPhraseCategoryEditText.getText().toString());
        newCat.setFolderName(mPhrase.getConcept().getCategory().getFolderName());
        newCat.setId(mDbHelper.saveOrUpdateCategory(newCat));

        // Added at the top of the spinner and chosen as the phrase's category.
        mCatAdapter.insert(newCat, 0);
        mPhraseCategorySpinner.setSelection(0);
        mPhraseCategoryEditText.setText("");
    }

    /**
     * Dissolves and drops the in-memory symbol first, then, for a phrase already stored (nonzero
     * id), deletes its symbol row from the database as well; a new phrase has nothing stored to
     * delete.
     */
    public void removePictureButton_onClick(View v) {
        if (mPhrase != null && mPhrase.getResources().containsKey(RESOURCE_TYPE.SYMBOL)) {
            Resource res = mPhrase.getResources().get(RESOURCE_TYPE.SYMBOL);
            res.dissolve();
            mPhrase.getResources().remove(RESOURCE_TYPE.SYMBOL);
        }
        if (mPhrase != null && mPhrase.getId() != 0) { // if not new phrase
            mDbHelper.removeResource(mPhrase.getId(), RESOURCE_TYPE.SYMBOL);
        }
        imageView.setImageBitmap(null);
        updateRemoveSymbolButtonState();
        Toast.makeText(this, R.string.deleted, Toast.LENGTH_LONG).show();
    }

    /**
     * click on 'Record Audio' button
     *
     * @param v view
     */
    public void recordAudioButton_onClick(View v) {
        // The recording's URI comes back as the result data under RECORD_AUDIO_REQUEST.
        Intent intent = new Intent("android.provider.MediaStore.RECORD_SOUND");
        startActivityForResult(intent, RECORD_AUDIO_REQUEST);
    }

    /**
     * click on 'Play Audio' button
     *
     * @param v view
     */
    public void playAudioButton_onClick(View v) {
        // A recorded clip on the phrase takes priority; otherwise the bundled asset
        // sounds/<category folder>/<phrase name>.mp3 is played, e.g. sounds/animals/sunflower.mp3
        // for the name sunflower in folder animals.
        if (mPhrase != null && mPhrase.getResources().containsKey(RESOURCE_TYPE.AUDIO)) {
            mPhrase.getResources().get(RESOURCE_TYPE.AUDIO).consume(this);
        } else {
            MediaPlayer mp = new MediaPlayer();
            // The player is released once it has played, or at once if it cannot play.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            try {
                // The descriptor is closed when this block ends, which MediaPlayer allows once
                // setDataSource has returned; a missing asset throws IOException and the player is
                // released in the catch.
                try (AssetFileDescriptor afd = getAssets().openFd("sounds/" + mPhrase.getConcept().getCategory().getFolderName() + "/" + mPhrase.getName() + ".mp3")) {
                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                }
                mp.prepare();
                mp.setVolume(1f, 1f);
                mp.start();
            } catch (IOException e2) {
                mp.release();
                e2.printStackTrace();
            }
        }
    }

    /**
     * click on 'Remove Audio' button
     *
     * @param v view
     */
    public void removeAudioButton_onClick(View v) {
        // For a saved phrase the stored audio row is deleted first; then the in-memory clip is
        // dissolved and dropped and both audio buttons are disabled.
        if(mPhrase != null && mPhrase.getId() != 0)
            mDbHelper.removeResource(mPhrase.getId(), RESOURCE_TYPE.AUDIO);

        if (mPhrase != null && mPhrase.getResources().containsKey(RESOURCE_TYPE.AUDIO)) {
            Resource res = mPhrase.getResources().get(RESOURCE_TYPE.AUDIO);
            res.dissolve();
            mPhrase.getResources().remove(RESOURCE_TYPE.AUDIO);
        }
        updateAudioButtonState();
        Toast.makeText(this, R.string.deleted, Toast.LENGTH_LONG).show();
    }

    /**
     * update phrase display
     */
    private void updatePhraseDisplay() {
        // Shows the label without hyphens, e.g. sun-flow-er becomes sunflower, the same form
        // saveOrUpdatePhrase stores as the name.
        mPhraseTextView.setText(mPhraseEditText.getText().toString().replace("-", ""));
    }

    /**
     * update save phrase button state
     */
    private void updateSavePhraseButtonState() {
        // Enabled only while ViewHelper reports text entered in the phrase field.
        if (ViewHelper.isEditTextEntered(mPhraseEditText)) {
            mSavePhraseButton.setEnabled(true);
        } else {
            mSavePhraseButton.setEnabled(false);
        }
    }

    /**
     * update save phrase category button state
     */
    public void updateSavePhraseCategoryButtonState() {
        if (ViewHelper.isEditTextEntered(mPhraseCategoryEditText)) {
            mSavePhraseCategoryButton.setEnabled(true);
        } else {
            mSavePhraseCategoryButton.setEnabled(false);
        }
    }

    /**
     * update remove symbol button state
     */
    public void updateRemoveSymbolButtonState() {
        // A missing symbol and a symbol that reports itself unavailable both disable the button.
        if (mPhrase.getResources().containsKey(RESOURCE_TYPE.SYMBOL) && mPhrase.getResources().
                get(RESOURCE_TYPE.SYMBOL).isAvailable()) {
            mRemoveSymbolButton.setEnabled(true);
        } else {
            mRemoveSymbolButton.setEnabled(false);
        }
    }

    public void updateAudioButtonState() {
        // Play and remove are always enabled or disabled together, following whether an available
        // audio resource exists.
        if (mPhrase.getResources().containsKey(RESOURCE_TYPE.AUDIO) && mPhrase.getResources().
                get(RESOURCE_TYPE.AUDIO).isAvailable()) {
            mPlayAudioButton.setEnabled(true);
            mRemoveAudioButton.setEnabled(true);
        } else {
            mPlayAudioButton.setEnabled(false);
            mRemoveAudioButton.setEnabled(false);
        }
    }

    /**
     * handle the incoming picture or recorded audio
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_REQUEST:

                if (RESULT_OK == resultCode) {
                    if (data != null) {
                        // The newest image in the media store is taken as the captured picture.
                        Uri imageUri = getLastPictureTakenUri();
                        // With no picture in the media store there is nothing to take, as with an
                        // unreadable one.
                        if (imageUri != null)
                            handlePicture(imageUri);
                    } else {
                        Toast.makeText(this, R.string.error_take_picture_unsuccessful, Toast.LENGTH_LONG).show();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, R.string.info_take_picture_canceled, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.error_take_picture_unsuccessful, Toast.LENGTH_LONG).show();
                }
                break;
            case CHOOSE_FROM_GALLERY_REQUEST:
                if(RESULT_OK == resultCode && data != null && data.getData() != null) {
                    Uri imageUri = data.getData();
                    handlePicture(imageUri);
                    break;
                }
                // otherwise falls through to the audio handling
            case RECORD_AUDIO_REQUEST:
                if(data != null && data.getData() != null) {
                    String pathToAudio = "content://media" + data.getData().getPath();
                    // Any earlier clip is dissolved before the new one replaces it in the map.
                    if (mPhrase.getResources().containsKey(RESOURCE_TYPE.AUDIO)) {
                        mPhrase.getResources().get(RESOURCE_TYPE.AUDIO).dissolve();
                    }
                    Resource audio = new AudioResource(pathToAudio, LOCATION_TYPE.EXTERNAL_STORAGE);
                    mPhrase.getResources().put(RESOURCE_TYPE.AUDIO, audio);
                    updateAudioButtonState();
                }
                break;
        }
    }

    /**
     * Handles a picture to be used as the phrase symbol
     *
     * @param imageUri  URI of the picture
     */
    private void handlePicture(Uri imageUri) {
        Bitmap selectedImage = null;
        // A stream that cannot be opened is logged and, like one that cannot be decoded, leaves
        // selectedImage null, so the method returns without changing the phrase.
        try (InputStream stream = getContentResolver().openInputStream(imageUri)) {
            selectedImage = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            Log.e(TAG, "File not found; uri: " + imageUri.toString());
        }
        if (selectedImage == null) {
            return;
        }
        // Wider-than-tall pictures become 408 by 306 and all others, squares included, 306 by 408;
        // e.g. 1600x1200 gives 408x306 and 1000x1000 gives 306x408.
        if (selectedImage.getHeight() < selectedImage.getWidth()) {
            selectedImage = Bitmap.createScaledBitmap(selectedImage, 408, 306, false);
        } else {
            selectedImage = Bitmap.createScaledBitmap(selectedImage, 306, 408, false);
        }
        // The previous symbol is dissolved before its map entry is overwritten.
        if (mPhrase.getResources().containsKey(RESOURCE_TYPE.SYMBOL)) {
            mPhrase.getResources().get(RESOURCE_TYPE.SYMBOL).dissolve();
        }
        // The scaled bitmap is written to the symbols folder, recorded as app-data, and then
        // consumed with this activity as context.
        String path = FileManager.saveImageToFilesystem(selectedImage, mPathToSymbolDir);
        Resource symbol = new SymbolResource(path, LOCATION_TYPE.APP_DATA);
        mPhrase.getResources().put(symbol.getType(), symbol);
        updateRemoveSymbolButtonState();
        symbol.consume(this);
    }

    /**
     * check if it is insert or update then call the dbhelper
     */
    private void saveOrUpdatePhrase() {

        // first save phrase to data class
        Category selectedCat = (Category) mPhraseCategorySpinner.getSelectedItem();

        // Reference comparison: when another category object is picked and the old category has a
        // database id, the phrase is moved between the in-memory category lists before its
        // category is reassigned.
        if (selectedCat != mPhrase.getConcept().getCategory() && mPhrase.getConcept().getCategory().getId() != 0) { // different category then update
            mDbHelper.getAllCategoriesFull().DeletePhrase(mPhrase.getConcept().getCategory().getId(), mPhrase);
            mDbHelper.getAllCategoriesFull().get(selectedCat.getId()).getPhrases().add(mPhrase);
        }

        mPhrase.getConcept().setCategory(selectedCat);
        mPhrase.setLabel(mPhraseEditText.getText().toString());
        // The stored name drops hyphens while the label keeps them; the name also forms the
        // bundled audio file name that playAudioButton_onClick opens.
        mPhrase.setName(mPhraseEditText.getText().toString().replace("-", ""));
        mPhrase.setPrimary(true);
        // The id returned by the database replaces the phrase's id, so a new phrase takes the id
        // it was assigned.
        mPhrase.setId(mDbHelper.saveOrUpdatePhrase(mPhrase));

        Toast.makeText(this, getString(R.string.phrase_added), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Existing phrases are saved on back; for a new phrase, leaving by back stores nothing and
        // dissolves every resource picked so far.
        if(!mIsNewPhrase) {
            saveOrUpdatePhrase();
        } else { // if dissmiss save & resource is open, release the resource
            if (mPhrase != null && mPhrase.getResources() != null) {
                for (Resource r : mPhrase.getResources().values()) {
                    r.dissolve();
                }
            }
        }
        finish();
    }

    public void rotateImage_onClick(View v) {
        // Rotates the symbol by 90 degrees while showing it, then writes the rotated bitmap over
        // the same file path, so each press adds another quarter turn.
        if (mPhrase.getResources().containsKey(RESOURCE_TYPE.SYMBOL)) {
            SymbolResource symbol = (SymbolResource) mPhrase.getResources().get(RESOURCE_TYPE.SYMBOL);
            Bitmap myBitmap = symbol.rotateAndConsume(this, 90);
            FileManager.updateFileOnFilesystem(myBitmap, symbol.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the data adapter opened in onCreate.
        mDbHelper.close();
    }

    @Override
    public ImageView getImagePlaceholder() {
        return imageView;
    }

    @Override
    public boolean showSymbol() {
        return true;
    }

    @Override
    public boolean playAudio() {
        return true;
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and left
     * empty.
     */
    private class PhraseTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSavePhraseButtonState();
            updatePhraseDisplay();
        }
    }

    /**
     * implementing textwatcher to process after text change events
     */
    private class PhraseCategoryTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSavePhraseCategoryButtonState();
        }

    }

    /*
     * Code to get the URI of the most recent picture taken.
     */
    private Uri getLastPictureTakenUri() {
        ContentResolver resolver = getContentResolver();
        Cursor cursor = null;

        Uri newUri = null;

        String[] projection = {MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATE_TAKEN};

        // Sorting by DATE_TAKEN descending puts the newest image first; its _ID is appended to the
        // images content URI, e.g. id 42 gives that URI followed by /42, and null is returned when
        // the query has no rows.
        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, projection[1] + " DESC");

        if (cursor.moveToFirst()) {
            String uriStringPic = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    .toString() + "/" + cursor.getInt(0);
            newUri = Uri.parse(uriStringPic);

            Log.i(TAG, "newuri   " + newUri);
        }

        cursor.close();

        return newUri;
    }

    /**
     * implementing arrayAdapter to set simple_spinner_entry
     */
    private class CategorySpinnerAdapter extends
            ArrayAdapter<Category> {

        /**
         * The list handed to the constructor; getCount and getItem read it directly.
         */
        private List<Category> values;

        private CategorySpinnerAdapter(
                Context context,
                int textViewResourceId, List<Category> objects) {
            super(context, textViewResourceId, objects);
            this.values = objects;
        }

        public int getCount() {
            return values.size();
        }

        public Category getItem(int position) {
            return values.get(position);
        }

        public long getItemId(int position) {
            // Row ids are just the positions.
            return position;
        }

    }
}
