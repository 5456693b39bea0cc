/*
 * Lists every phrase with its category label and lets the user filter the list by typing a name
 * prefix, delete a phrase from a long-press menu, and open an editor to add or change one. Phrases
 * are loaded from the database into mPhrases; the search box builds a filtered copy and shows it
 * in a new adapter, leaving mPhrases intact. When the editor returns, the list is reloaded and the
 * search text applied again. The database adapter is opened in onCreate and closed in onDestroy.
 */
package com.albenix.wordtutor2reading;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.wordtutor2.dao.WordTutorDataAdapter;
import com.albenix.wordtutor2.domain.Phrase;

import java.util.ArrayList;
import java.util.List;

public class PhraseListActivity extends ListActivity {

	/**
	 * Option and context menu item ids, each a distinct offset from Menu.FIRST.
	 */
	private final int ADD_MENU_ID = Menu.FIRST;
	private final int ABOUT_MENU_ID = Menu.FIRST + 1;
	private final int DELETE_MENU_ID = Menu.FIRST + 2;

	/**
	 * RESULT_FIRST_USER is 1, so the add and edit request codes differ.
	 */
	private final int REQUEST_CODE_NEW_PHRASE = Activity.RESULT_FIRST_USER;
	private final int REQUEST_CODE_EDIT_PHRASE = 2;

	WordTutorDataAdapter mDbHelper;
	/**
	 * Full, unfiltered phrase list from the last database load; the search filters from it.
	 */
	List<Phrase> mPhrases;
	/**
	 * Adapter over mPhrases; the list on screen may instead show a search result adapter.
	 */
	ArrayAdapter<Phrase> mAdapter;
	EditText inputSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phrase_search_list);
		inputSearch = (EditText) findViewById(R.id.inputSearch);
		mDbHelper = new WordTutorDataAdapter(this);
		mDbHelper.open();
		// Data is loaded before the search listener is attached, so the setText in this first
		// refreshData does not run the filter.
		refreshData();
		registerForContextMenu(getListView());

		inputSearch.addTextChangedListener(new TextWatcher() {
			int textlength = 0;
			// Holds the current search result and shadows the activity's mPhrases; filtering
			// always reads the activity's list.
			List<Phrase> mPhrases = new ArrayList<Phrase>();

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

				textlength = inputSearch.getText().length();
				mPhrases.clear();
				for (int i = 0; i < PhraseListActivity.this.mPhrases.size(); i++) {
					if (textlength <= PhraseListActivity.this.mPhrases.get(i).getName().length()) {
						if (inputSearch.getText().toString().equalsIgnoreCase((String) PhraseListActivity.this.mPhrases.get(i).getName().subSequence(0, textlength))) {
							mPhrases.add(PhraseListActivity.this.mPhrases.get(i));
						}
					}
				}

				// A new adapter over the result list replaces the shown one on every change to the
				// text.
				ArrayAdapter<Phrase> mAdapter = new PhraseListAdapter(PhraseListActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, mPhrases);
				setListAdapter(mAdapter);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	private void refreshData() {
		// Reloads all phrases through getAllCategoriesFull, replacing mPhrases.
		mPhrases = mDbHelper.getAllCategoriesFull().getAllPhrases(false);
		setAdapter();
		// The search typed so far is applied again to the reloaded list.
		inputSearch.setText(inputSearch.getText());
	}

	private void setAdapter() {
		mAdapter = new PhraseListAdapter(this, android.R.layout.simple_list_item_2, android.R.id.text1, mPhrases);
		setListAdapter(mAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, ADD_MENU_ID, 0, R.string.menu_add_label).setIcon(android.R.drawable.ic_menu_add);
		menu.add(0, ABOUT_MENU_ID, 0, R.string.menu_about_label).setIcon(android.R.drawable.ic_menu_help);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = super.onOptionsItemSelected(item);
		Intent i;

		switch (item.getItemId()) {
		case ADD_MENU_ID:
			i = new Intent(this, PhraseManagementActivity.class);
			startActivityForResult(i, REQUEST_CODE_NEW_PHRASE);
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

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0, DELETE_MENU_ID, 0, R.string.delete);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The phrase is taken from the adapter on screen, so the position matches the filtered
		// list when a search is active.
		Phrase phrase = (Phrase) getListAdapter().getItem(info.position);
		boolean result = false;

		switch (item.getItemId()) {
		case DELETE_MENU_ID:
			// Deletes from the database, then lets the phrase release its resources, then removes
			// it from the full list's adapter.
			mDbHelper.deletePhrase(phrase);
			phrase.dissolveResources();
			mAdapter.remove(phrase);
			// The list shown may be a search's own copy, which drops the phrase as well.
			((ArrayAdapter<Phrase>) getListAdapter()).remove(phrase);
			Toast.makeText(PhraseListActivity.this, R.string.deleted, Toast.LENGTH_SHORT).show();
			result = true;
			break;
		default:
			result = super.onContextItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The position is looked up in the adapter on screen, which may hold a filtered list.
		Phrase phrase = (Phrase) getListAdapter().getItem(position);

		Intent i = new Intent(this, PhraseManagementActivity.class);
		// The phrase id is passed as an extra so the editor opens that phrase; the add menu starts
		// the same editor without it.
		i.putExtra("com.albenix.wordtutor2.PhraseManagementActivity.phraseToBeEdited", phrase.getId());
		startActivityForResult(i, REQUEST_CODE_EDIT_PHRASE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both add and edit reload from the database whatever the result code, so a cancelled edit
		// also refreshes the list.
		switch (requestCode) {
		case REQUEST_CODE_NEW_PHRASE:
			refreshData();
			break;
		case REQUEST_CODE_EDIT_PHRASE:
			refreshData();
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDbHelper.close();
	}

	/**
	 * Shows each phrase as two lines: its name and its category's label. The parent fills text1
	 * first, and the name then overwrites it.
	 */
	private class PhraseListAdapter extends ArrayAdapter<Phrase> {

		private List<Phrase> phrases;

		public PhraseListAdapter(Context context, int resource, int textViewResourceId, List<Phrase> phrases) {
			super(context, resource, textViewResourceId, phrases);
			this.phrases = phrases;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);

			// Reads from the same list the adapter was built on, so the position indexes the list
			// shown.
			Phrase phrase = phrases.get(position);

			TextView text1 = (TextView) view.findViewById(android.R.id.text1);
			text1.setText(phrase.getName());

			TextView text = (TextView) view.findViewById(android.R.id.text2);
			text.setText(phrase.getConcept().getCategory().getLabel());

			return view;
		}

	}
}
