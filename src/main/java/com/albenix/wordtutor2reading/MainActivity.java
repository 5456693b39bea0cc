/*
 * Shows one phrase at a time for reading practice: on start a spinner covers a background load of
 * all categories and phrases from the database, after which a phrase saved across recreation is
 * shown again or a random active one is picked. Each tap on the phrase picks another and renders
 * it through consumeResources, which reads the display preferences to load a PNG symbol, set
 * HTML-formatted text and play sound, then hands each of the phrase's resources this activity as
 * its IResourceContext. The options menu opens category selection, preferences, phrase management
 * or the about screen, and returning from preferences or phrase management draws a new phrase. The
 * database adapter is opened in onCreate and closed in onDestroy.
 */
package com.albenix.wordtutor2reading;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.wordtutor2.dao.Constants;
import com.albenix.wordtutor2.dao.WordTutorDataAdapter;
import com.albenix.wordtutor2.domain.Categories;
import com.albenix.wordtutor2.domain.Category;
import com.albenix.wordtutor2.domain.Phrase;
import com.albenix.wordtutor2.domain.Resource;
import com.albenix.wordtutor2.view.FontFitTextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public class MainActivity extends Activity implements IResourceContext {

	/**
	 * Bundle key under which the shown phrase's id survives recreation; read back in onCreate.
	 */
	private static final String CURRENT_PHRASE_ID_INSTANCE = "currentPhraseId";	

	/**
	 * Option menu item ids are consecutive offsets from Menu.FIRST, so each is distinct; they are
	 * matched in onOptionsItemSelected.
	 */
	private static final int CHOICES_MENU_ID = Menu.FIRST;
	private static final int PREFERENCES_MENU_ID = Menu.FIRST + 1;
	private static final int PHRASE_MANAGEMENT_MENU_ID = Menu.FIRST + 2;
	private static final int ABOUT_MENU_ID = Menu.FIRST + 3;

	/**
	 * RESULT_FIRST_USER is 1, so the two request codes differ and onActivityResult can tell them
	 * apart.
	 */
	private static final int REQUEST_CODE_PHRASES = Activity.RESULT_FIRST_USER;
	private static final int REQUEST_CODE_PREFERENCES = 2;

	private static final String TAG = "WordTutorActivity";
	private static final String DEFAULT_TEXT_COLOUR = "#980000";
	private static final String FILE_EXTENSION = ".png";

	TextView mMessageToUser;
	ImageView mPhraseImageView;
	FontFitTextView mPhraseTextView;
	private ProgressDialog progressDialog;

	SharedPreferences mSharedPrefs;

	WordTutorDataAdapter mDbHelper;
	AssetManager mAssets;
	Categories mCategories;
	/**
	 * HTML label last rendered into mPhraseTextView.
	 */
	private String mCurrentPhraseHtmlText;

	/**
	 * Phrase on screen; null until the background load or a tap picks one, and saved by id in
	 * onSaveInstanceState.
	 */
	Phrase mCurrentPhrase = null;

	ListView categoryListView;
	CategoryListAdapter categoriesAdapter;
	private Categories.CategoryArray mAllCategoriesArray;
	/**
	 * Rows shown in the category dialog, one per category in the order of mAllCategoriesArray;
	 * rebuilt each time the dialog opens.
	 */
	CategoryRow[] categoriesData;

	/**
	 * True when every category was active as the dialog opened, or after the check-all box last
	 * changed; sets the check-all box's state.
	 */
	boolean checkedAll;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Volume keys adjust the music stream, which is the stream MediaPlayer plays on by
		// default.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		/*
		 * Background progress dialog, reads all phrases from db and then selects
		 * the current phrase based on saved instance data
		 */
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.progress_data_loading_message));
		progressDialog.show();

		mAssets = getAssets();

		setLabelsInCategoryEnum();

		Constants.fillValueMaps(getApplicationContext());

		// Opened here and closed in onDestroy; the background task and the check-all listener both
		// use it.
		mDbHelper = new WordTutorDataAdapter(this);
		mDbHelper.open();

		mapViews();

		// If the activity is recreated:
		long phraseId = -1;
		// With no saved state, phraseId stays -1, which the task treats as a request for a random
		// pick. A saved bundle without the key yields 0 from getLong, which goes through the
		// lookup and falls back to a random pick when the lookup gives null.
		if (savedInstanceState != null) {
			Log.d(TAG, "Retrieving instance state");
			phraseId = savedInstanceState.getLong(CURRENT_PHRASE_ID_INSTANCE);
		}
		// Loading runs off the UI thread; onPostExecute shows a phrase and dismisses the spinner.
		new FetchCategoriesAndPhrases().setCurrentPhraseId(phraseId).execute();

	}

	/**
	 * Renders mCurrentPhrase, which must be non-null, according to the current preferences. Each
	 * preference is read fresh here, so changes made in the preferences screen take effect on the
	 * next phrase shown.
	 */
	private void consumeResources() {
		Log.d(TAG, "Consuming resources; display text, display symbol, play audio,... depending on preferences");

		InputStream stream = null;
		Drawable image = null;

		boolean displayPicture = mSharedPrefs.getBoolean("checkboxShowSymbolsPref", true);
		boolean displaySyllables = mSharedPrefs.getBoolean("checkboxShowSyllablesPref", true);
		boolean showText = mSharedPrefs.getBoolean("checkboxShowTextPref", true);
		// letterCaps is stored as a string; its integer value, 1 when unset, selects the
		// LETTER_CASE passed to getLabel.
		int capsValue = Integer.valueOf(mSharedPrefs.getString("letterCaps", "1"));

		// Clears any previous symbol first, so that with picture display off no stale image stays
		// on screen.
		mPhraseImageView.setImageBitmap(null);

		try {
			if (displayPicture) {
				try {
					// The symbol path is the category's folder name, a slash, the phrase name and
					// .png; for example, a phrase named cat in folder animals gives
					// animals/cat.png.
					stream = mAssets.open(mCurrentPhrase.getConcept().getCategory().getFolderName() + "/" + mCurrentPhrase.getName() + FILE_EXTENSION);
				} catch (FileNotFoundException fnfe) {
					Log.e(TAG, "Error loading " + mCurrentPhrase.getName(), fnfe);
				}
				image = Drawable.createFromStream(stream, mCurrentPhrase.getName());
				mPhraseImageView.setImageDrawable(image);
				if (stream != null)
					stream.close();
			}

			if (showText) {
				// getLabel builds the label from the syllable and letter-case settings and returns
				// markup, so it is rendered through Html.fromHtml rather than set as plain text.
				String text = mCurrentPhrase.getLabel(displaySyllables, Constants.LETTER_CASE.getInstanceById(capsValue));
				mCurrentPhraseHtmlText = text;
				mPhraseTextView.setText(Html.fromHtml(mCurrentPhraseHtmlText));

				// If syllable separators are not displayed, change the colour
				if (!displaySyllables) {
					// The colour preference is a colour string parsed by Color.parseColor, falling
					// back to #980000 when unset.
					mPhraseTextView.setTextColor(Color.parseColor(mSharedPrefs.getString("letterColour", DEFAULT_TEXT_COLOUR)));
					mPhraseTextView.setText(Html.fromHtml(mCurrentPhraseHtmlText));
				}
			} else {
				// With text display off, the text view is left empty.
				mPhraseTextView.setText("");
			}
		} catch (IOException e) {
			Log.e(TAG, "Error loading " + mCurrentPhrase.getName(), e);
		}

		boolean playAudio = mSharedPrefs.getBoolean("checkboxPlayAudioPref", true);
		if (playAudio) {
			Collection<Resource> resources = mCurrentPhrase.getResources().values();
			// The bundled mp3 is played only when the phrase has no resources; its path mirrors
			// the symbol path under sounds/, for example sounds/animals/cat.mp3.
			if (resources.isEmpty()) {
				MediaPlayer mp = new MediaPlayer();
				// The player is released once it has played, or at once if it cannot play.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer player) {
						player.release();
					}
				});
				try {
					// MediaPlayer keeps its own copy of the descriptor once setDataSource returns,
					// so closing it after that does not stop playback.
					try (AssetFileDescriptor afd = this.getAssets().openFd("sounds/" + mCurrentPhrase.getConcept().getCategory().getFolderName() + "/" + mCurrentPhrase.getName() + ".mp3")) {
						mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					}
					// prepare() is synchronous, so start() runs only once the file is ready.
					mp.prepare();
					mp.setVolume(1f, 1f);
					mp.start();
				} catch (IOException e) {
					// A failure to open or prepare the file releases the player here, since the
					// completion listener never fires for a player that did not start.
					mp.release();
					e.printStackTrace();
				}
			}
		}

		// Each resource receives this activity as its IResourceContext, which gives it the image
		// view and the symbol and audio flags through the methods below.
		for (Resource resource : mCurrentPhrase.getResources().values()) {
			resource.consume(this);
		}
	}

	private void mapViews() {
		mMessageToUser = (TextView) findViewById(R.id.mainScreenMessage);
		mPhraseTextView = (FontFitTextView) findViewById(R.id.phraseTextView);
		mPhraseImageView = (ImageView) findViewById(R.id.phraseImageView);
	}

	/**
	 * Click handler bound from the layout; any tap on the phrase area shows another phrase.
	 */
	public void phrase_onClick(View v) {
		refresh();
	}

	/**
	 * Clears the display, then either tells the user there are no active phrases (categories not
	 * loaded yet, empty, or all inactive) or has mCategories pick a new phrase given the current
	 * one and renders it.
	 */
	private void refresh() {
		mPhraseImageView.setImageBitmap(null);
		mPhraseTextView.setText("");
		if (mCategories == null || mCategories.isEmpty() || mCategories.getActivePhrasesSize() == 0) {
			mMessageToUser.setText(R.string.msg_no_phrases_in_db);
		} else {
			mMessageToUser.setText("");
			mCurrentPhrase = mCategories.getRandomPhrase(mCurrentPhrase);
			consumeResources();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, CHOICES_MENU_ID, 0, R.string.menu_word_category_label).setIcon(android.R.drawable.ic_menu_agenda);
		menu.add(0, PREFERENCES_MENU_ID, 0, R.string.menu_preferences_label).setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, PHRASE_MANAGEMENT_MENU_ID, 0, R.string.menu_phrases_label).setIcon(android.R.drawable.ic_menu_slideshow);
		menu.add(0, ABOUT_MENU_ID, 0, R.string.menu_about_label).setIcon(android.R.drawable.ic_menu_help);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = super.onOptionsItemSelected(item);
		Intent i;
		switch (item.getItemId()) {
		case CHOICES_MENU_ID:
			showCategoryChoiceDialog();
			result = true;
			break;
		case PREFERENCES_MENU_ID:
			i = new Intent(this, AppPreferences.class);
			startActivityForResult(i, REQUEST_CODE_PREFERENCES);
			result = true;
			break;
		case PHRASE_MANAGEMENT_MENU_ID:
			i = new Intent(this, PhraseListActivity.class);
			startActivityForResult(i, REQUEST_CODE_PHRASES);
			result = true;
			break;
		case ABOUT_MENU_ID:
			i = new Intent(this, AboutActivity.class);
			startActivity(i);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Builds one CategoryRow per category from the parallel category, status and label arrays, and
	 * shows them in a dialog with a check-all box.
	 */
	private void showCategoryChoiceDialog() {

		mAllCategoriesArray = mCategories.getAllCategoriesArray();

		LayoutInflater inflater;
		View popupAll;
		// Starts true and is ANDed with each status, so it ends true only if every category is
		// active; with no categories it stays true.
		checkedAll = true;
		categoriesData = new CategoryRow[mAllCategoriesArray.getSize()];

		for (int i = 0; i < mAllCategoriesArray.getSize(); i++) {
			categoriesData[i] = new CategoryRow(mAllCategoriesArray.getCategories()[i], mAllCategoriesArray.getStatuses()[i], mAllCategoriesArray.getLabels()[i]);
			checkedAll &= mAllCategoriesArray.getStatuses()[i];
		}

		categoriesAdapter = new CategoryListAdapter(this, R.layout.category_list_item, categoriesData);

		inflater = getLayoutInflater();
		popupAll = inflater.inflate(R.layout.category_list_all, null);

		categoryListView = (ListView) popupAll.findViewById(R.id.list_view);
		categoryListView.setAdapter(categoriesAdapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.word_category_choose));
		builder.setView(popupAll);
		builder.show();

		// Toggling check-all writes the new state for every category and each of its phrases to
		// the database, rebuilds the list so every row's box matches, and sets the same state on
		// the in-memory mCategories so that refresh draws from it.
		View.OnClickListener onCheckAllClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox chk = (CheckBox) v;
				Category category;
				int itemCount = categoryListView.getCount();
				for (int i = 0; i < itemCount; i++) {
					categoriesData[i].checkBox = chk.isChecked();
					category = categoriesData[i].category;
					// UPDATE in DB
					mDbHelper.updateCategoryState(category.getId(), chk.isChecked());

					for (Phrase phrase : category.getPhrases()) {
						mDbHelper.updatePhraseState(phrase.getId(), chk.isChecked());
					}
				}

				// A new adapter over the updated rows redraws every checkbox.
				categoriesAdapter = new CategoryListAdapter(MainActivity.this, R.layout.category_list_item, categoriesData);
				categoryListView.setAdapter(categoriesAdapter);

				MainActivity.this.checkedAll = chk.isChecked();
				
				mCategories.setAllCategoriesActive(chk.isChecked());

			}

		};

		CheckBox chkAll = (CheckBox) popupAll.findViewById(R.id.chkAll);
		chkAll.setChecked(checkedAll);
		chkAll.setOnClickListener(onCheckAllClickListener);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Returning from phrase management or preferences shows a fresh phrase so that edits and
		// new settings take effect; the result code is not checked.
		switch (requestCode) {
		case REQUEST_CODE_PHRASES:
			refresh();
			break;
		case REQUEST_CODE_PREFERENCES:
			refresh();
			break;
		}
	}

	/**
	 * Rebuilds the list adapter over categoriesData so changed rows are redrawn; categoryListView
	 * is set only in showCategoryChoiceDialog, so the dialog must have been opened first.
	 */
	public void updateCategoriesList() {
		categoriesAdapter = new CategoryListAdapter(MainActivity.this, R.layout.category_list_item, categoriesData);
		categoryListView.setAdapter(categoriesAdapter);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		Log.d(TAG, "Saving instance state");
		// Only a shown phrase is saved; with none, the key is absent from the bundle.
		if (mCurrentPhrase != null) {
			savedInstanceState.putLong(CURRENT_PHRASE_ID_INSTANCE, mCurrentPhrase.getId());
		}
		mPhraseImageView.setImageBitmap(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy() called");
		// Closes the adapter opened in onCreate.
		mDbHelper.close();
		mPhraseImageView.setImageBitmap(null);
	}

	/**
	 * Supplies resources with the view that receives their image.
	 */
	@Override
	public ImageView getImagePlaceholder() {
		Log.d(TAG, "getting image placeholder");
		return mPhraseImageView;
	}

	@Override
	public boolean showSymbol() {
		return mSharedPrefs.getBoolean("checkboxShowSymbolsPref", true);
	}

	@Override
	public boolean playAudio() {
		return mSharedPrefs.getBoolean("checkboxPlayAudioPref", true);
	}

	/**
	 * Loads all categories with their phrases on a worker thread, then on the UI thread shows the
	 * restored phrase or a random one; phraseId is -1 when nothing is to be restored.
	 */
	private class FetchCategoriesAndPhrases extends AsyncTask<Void, Void, Void> {
		private long phraseId = -1;

		public FetchCategoriesAndPhrases setCurrentPhraseId(long phraseId) {
			this.phraseId = phraseId;
			return this;
		}

		@Override
		protected Void doInBackground(Void... params) {
			mCategories = mDbHelper.getAllCategoriesFull();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A restored id that no longer matches a phrase leaves mCurrentPhrase null and falls
			// back to refresh.
			if (phraseId != -1) {
				if (mCategories != null) {
					mCurrentPhrase = mCategories.getPhraseById(phraseId);
				}
				if (mCurrentPhrase == null) {
					refresh();
				} else {
					consumeResources();
				}
			} else {
				refresh();
			}
			// Dismissed only after a phrase is chosen, so the spinner covers the whole load.
			progressDialog.dismiss();
		}
	}

	/**
	 * Sets the localized labels of the image folder categories.
	 */
	private void setLabelsInCategoryEnum() {
		Constants.IMAGE_FOLDER.TWO.setLabel(getString(R.string.two_menu_label));
		Constants.IMAGE_FOLDER.THREE.setLabel(getString(R.string.three_menu_label));
		Constants.IMAGE_FOLDER.FOUR.setLabel(getString(R.string.four_menu_label));
		Constants.IMAGE_FOLDER.FIVE.setLabel(getString(R.string.five_menu_label));
		Constants.IMAGE_FOLDER.SIX.setLabel(getString(R.string.six_menu_label));
		Constants.IMAGE_FOLDER.SEVEN.setLabel(getString(R.string.seven_menu_label));
		Constants.IMAGE_FOLDER.EIGHT.setLabel(getString(R.string.eight_menu_label));
	}

	/**
	 * Accessors for checkedAll, the state of the check-all box in the category dialog.
	 */
	public boolean getCheckedAll() {
		return checkedAll;
	}

	public void setCheckedAll(boolean isActive) {
		checkedAll = isActive;
	}

}
