package com.albenix.wordtutor2.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.albenix.wordtutor2.domain.Categories;
import com.albenix.wordtutor2.domain.Category;
import com.albenix.wordtutor2.domain.Concept;
import com.albenix.wordtutor2.domain.Phrase;
import com.albenix.wordtutor2.domain.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WordTutorDataAdapter {

	private static final String TAG = "WordTutorDataAdapter";

	private static final String DATABASE_NAME = "word_tutor_data3.db";
	/**
	 * Raising this version makes SQLiteOpenHelper call onUpgrade on existing databases. onCreate
	 * runs only when no database file exists.
	 */
	private static final int DATABASE_VERSION = 9;

	private final Context mCtx;

	private static class WordTutorDatabaseHelper extends SQLiteOpenHelper {

		WordTutorDatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			//create tables
			db.execSQL("CREATE TABLE UserProfile (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, name text NOT NULL, is_default boolean DEFAULT 0); ");
			// New categories are active by default; getAllCategoriesFull reads this as is_active >
			// 0.
			db.execSQL("CREATE TABLE Category (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, label text NOT NULL, folder_name text NOT NULL, is_active boolean DEFAULT 1); ");
			// These ids have no AUTOINCREMENT. They are fixed because Resource rows and the
			// lookups by id depend on the seeded values 1 to 3.
			db.execSQL("CREATE TABLE ResourceType (_id integer PRIMARY KEY NOT NULL UNIQUE, desc text NOT NULL); ");
			db.execSQL("CREATE TABLE LocationType (_id integer PRIMARY KEY NOT NULL UNIQUE, desc text NOT NULL); ");
			db.execSQL("CREATE TABLE Concept (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, category_id integer, FOREIGN KEY (category_id) REFERENCES Category (_id) ON DELETE NO ACTION ON UPDATE NO ACTION);");
			db.execSQL("CREATE TABLE Phrase (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, concept_id integer, label text NOT NULL, name text NOT NULL, is_default boolean DEFAULT 0, is_active boolean DEFAULT 1, FOREIGN KEY (concept_id) REFERENCES Concept (_id) ON DELETE NO ACTION ON UPDATE NO ACTION);");
			db.execSQL("CREATE TABLE Resource (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, filename text, path text NOT NULL, phrase_id integer NOT NULL, resource_type_id integer NOT NULL, location_type_id integer NOT NULL, FOREIGN KEY (phrase_id) REFERENCES Phrase (_id) ON DELETE NO ACTION ON UPDATE NO ACTION, FOREIGN KEY (resource_type_id) REFERENCES ResourceType (_id) ON DELETE NO ACTION ON UPDATE NO ACTION, FOREIGN KEY (location_type_id) REFERENCES LocationType (_id) ON DELETE NO ACTION ON UPDATE NO ACTION); ");

			//insert static table data
			//LocationType values
			db.execSQL("INSERT INTO LocationType (_id, desc) VALUES (1, 'app files dir');");
			db.execSQL("INSERT INTO LocationType (_id, desc) VALUES (2, 'gallery');");
			db.execSQL("INSERT INTO LocationType (_id, desc) VALUES (3, 'external storage');");
			//default user
			db.execSQL("INSERT INTO UserProfile (_id, name, is_default) VALUES (1, 'Jamie', 1);");

			//resource types
			db.execSQL("INSERT INTO ResourceType (_id, desc) VALUES (1, 'symbol')");
			db.execSQL("INSERT INTO ResourceType (_id, desc) VALUES (2, 'audio')");
			db.execSQL("INSERT INTO ResourceType (_id, desc) VALUES (3, 'video')");

			//initial phrases

			loadInitialPhrases(db);

		}

		@SuppressLint("DefaultLocale")
		private void loadInitialPhrases(SQLiteDatabase db) {
			int categoryCounter = 0;
			int conceptCounter = 0;

            //get list of folders with image categories and sort it by image folder name
			Constants.IMAGE_FOLDER[] imageFolders = Constants.IMAGE_FOLDER.values();
			//sort using name of the image folder; consecutive category ids follow this order
			Arrays.sort(imageFolders, Constants.IMAGE_FOLDER.ImageFolderNameComparator);

			for (Constants.IMAGE_FOLDER currentImageFolder : imageFolders) {
				String categoryLabel = currentImageFolder.getLabel();
				String categoryFolderName = currentImageFolder.name();

				// Category ids are set explicitly, starting at 1 and following the sorted folder
				// order.
				categoryCounter++;
				//add a category into DB
				db.execSQL ("INSERT INTO Category (_id, label, folder_name) VALUES (" + categoryCounter + ", '" + categoryLabel + "', '" + categoryFolderName.toLowerCase() +  "');");
				//prepare for sorting
				List<String> phraseList = new ArrayList<String>();
				phraseList.addAll(currentImageFolder.getValueMap().keySet());
				// Concept ids run on across categories in sorted name order. If the first folder
				// has 3 phrases it gets concepts 1 to 3, and the next folder starts at 4.
				Collections.sort(phraseList);
				for (String phraseName : phraseList) {
					String phraseLabel = currentImageFolder.getValueMap().get(phraseName);
					conceptCounter++;
					//add concept into DB
					db.execSQL("INSERT INTO Concept (_id, category_id) VALUES (" + conceptCounter + ", " + categoryCounter + ");");
					//add phrase into DB
					db.execSQL("INSERT INTO Phrase (_id, concept_id, label, name, is_default) VALUES (" + conceptCounter + ", " + conceptCounter + ", '" + phraseLabel + "','" + phraseName + "', 1);");
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			 Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                     + newVersion);
			 // Version 9 brought is_active, and onCreate makes it, so only older databases lack it.
			 if (oldVersion < 9) {
				 db.execSQL("ALTER TABLE Category ADD COLUMN is_active boolean DEFAULT 1");
				 db.execSQL("ALTER TABLE Phrase ADD COLUMN is_active boolean DEFAULT 1");
			 }
		}
	}

	private WordTutorDatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static Categories mCategories;

	public WordTutorDataAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Open the word tutor database. If it cannot be opened, try to create a new
	 * instance of the database. If it cannot be created, throw an exception to
	 * signal the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public WordTutorDataAdapter open() throws SQLException {
		mDbHelper = new WordTutorDatabaseHelper(mCtx);
		// The first writable open is when onCreate or onUpgrade runs.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// mDb cannot be used after this. Calling open() again creates a new helper.
		mDbHelper.close();
	}

	public Categories getAllCategoriesFull() {
		// The cache is static, so it is built once and shared by every adapter instance. Later
		// writes must keep it in step, as saveOrUpdatePhrase, saveOrUpdateCategory and
		// deletePhrase do.
		if (mCategories == null) {
			mCategories = new Categories();
			Cursor cursor = mDb.query("Category", null, null, null, null, null, "_id");
			if (cursor != null) {
				if (cursor.getCount() >= 1) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						Category category = new Category();
						category.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
						category.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("label")));
						category.setFolderName(cursor.getString(cursor.getColumnIndexOrThrow("folder_name")));
						category.setActive(cursor.getInt(cursor.getColumnIndexOrThrow("is_active"))>0);
						// The category must be in the cache before its phrases load: getConcept
						// calls getCategory, which reads mCategories by id. Setting mCategories
						// before the query also makes that nested call return the partly built
						// cache instead of starting another load.
						mCategories.addCategory(category);
					    category.setPhrases(getPhrasesForCategory(category));

						cursor.moveToNext();
					}
				}
			}
			cursor.close();
		}
		return mCategories;
	}

	private List<Phrase> getPhrasesForCategory(Category cat) {
		List<Phrase> phrases = new ArrayList<Phrase>();
		// Phrases are linked to the category through their concepts and returned in label order.
		String selectQuery = "select ph._id, ph.label, ph.name, ph.concept_id, ph.is_default, ph.is_active from Phrase ph, Concept con, Category cat where ph.concept_id = con._id and con.category_id = cat._id and cat._id = ? order by ph.label";
		Cursor cursor = mDb.rawQuery( selectQuery, new String[] { String.valueOf(cat.getId()) } );
		if (cursor != null) {
			if (cursor.getCount() >= 1) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Phrase phrase = new Phrase();
					phrase.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
					phrase.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("label")));
					phrase.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
					// is_default counts only when it equals 1, while is_active counts for any
					// positive value.
					phrase.setPrimary(cursor.getInt(cursor.getColumnIndexOrThrow("is_default")) == 1);
					phrase.setConcept(getConcept(cursor.getLong(cursor.getColumnIndexOrThrow("concept_id"))));
					phrase.setActive(cursor.getInt(cursor.getColumnIndexOrThrow("is_active"))>0);
					//loading resources for phrase
					phrase.setResources(getResourcesForPhrase(phrase.getId()));

					phrases.add(phrase);

					cursor.moveToNext();
				}
			}
		}
		cursor.close();
		return phrases;
	}

	private HashMap<DataConstants.RESOURCE_TYPE, Resource> getResourcesForPhrase(long phraseId) {
		HashMap<DataConstants.RESOURCE_TYPE, Resource> resources = new HashMap<DataConstants.RESOURCE_TYPE, Resource>();
		// Rows come back ordered by resource_type_id.
		Cursor cursor = mDb.query("Resource", null, "phrase_id == ?", new String[] {String.valueOf(phraseId)}, null, null, "resource_type_id");
		if (cursor != null) {
			if (cursor.getCount() >=1) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Resource res;
					DataConstants.RESOURCE_TYPE resourceType = DataConstants.RESOURCE_TYPE.getResourceTypeById((int) cursor.getLong(cursor.getColumnIndexOrThrow("resource_type_id")));
					DataConstants.LOCATION_TYPE locType = DataConstants.LOCATION_TYPE.getLocationTypeById((int) cursor.getLong(cursor.getColumnIndexOrThrow("location_type_id")));
					String resPath = cursor.getString(cursor.getColumnIndexOrThrow("path"));

					res = DataConstants.RESOURCE_TYPE.getNewResourceByTypeAndPathAndLocationType(resourceType, resPath, locType);

					// The map holds one resource per type. If two rows share a type, the one read
					// later replaces the earlier one.
					resources.put(resourceType, res);

					cursor.moveToNext();
				}
			}
		}

		cursor.close();
		return resources;
	}

	/**
	 * Gets Concept by id from DB (with its related category taken from the cached categories).
	 * @param id _id
	 * @return object with _id loaded from DB
	 */
	private Concept getConcept(long id) {
		Concept concept = null;
		// The id is a long, so putting it straight into the clause gives a plain number.
		Cursor cursor = mDb.query("Concept", null, "_id==" + id, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() >= 1) {
				cursor.moveToFirst();
				concept = new Concept();
				concept.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
				// The category comes from the cached categories, not from another query.
				concept.setCategory(getCategory(cursor.getLong(cursor.getColumnIndexOrThrow("category_id"))));
			}
		}
		cursor.close();
		return concept;
	}

	public Category getCategory(long id) {
		return getAllCategoriesFull().get(id);
	}

	/**
	 * Persists new Phrase to DB or updates existing one. If tied Concept or Category does not exist in DB will be persisted as well.
	 * @param phrase Phrase to persist
	 * @return _id of the saved Phrase
	 */
	public long saveOrUpdatePhrase(Phrase phrase) {
		// start concept creation
		long conceptId = saveOrUpdateConcept(phrase.getConcept());

		ContentValues values = new ContentValues();

		values.put("concept_id", String.valueOf(conceptId));
		values.put("is_default", phrase.isPrimary() ? 1 : 0);
		values.put("label", phrase.getLabel());
		// The stored name is the label without hyphens, so "ice-cream" is stored as "icecream".
		values.put("name", phrase.getLabel().replace("-", ""));

		// An id of 0 means the phrase has not been saved yet.
		if (phrase.getId() != 0) {
			//update exisitng phrase
			mDb.update("Phrase", values, "_id == ?", new String[] {String.valueOf(phrase.getId())});
		}
		else {
			// add a new phrase
			Category category = phrase.getConcept().getCategory();
			// This needs the category already in the cache. saveOrUpdateConcept ran first and adds
			// any new category there. The phrase is cached while its id is still 0; the setId
			// below changes that same object.
			mCategories.get(category.getId()).getPhrases().add(phrase);
			//save phrase into DB
			phrase.setId(mDb.insert("Phrase", null, values));
		}

		// start resource creation/update
		// resources are only saved or updated here, never deleted
		// Resources are written only after the insert, so they get the phrase's new _id.
		for (Resource curResource : phrase.getResources().values()) {
			saveOrUpdateResource(phrase.getId(), curResource);
		}

		return phrase.getId();
	}

	/**
	 * Saves new or updates existing {@link Resource} in DB.
	 * @param phraseId _id of the {@link Phrase} to which Resource belongs.
	 * @param resource The resource to save.
	 * @return _id of the saved resource
	 */
	public long saveOrUpdateResource(long phraseId, Resource resource) {
		long resourceId;
		ContentValues values = new ContentValues();
		values.put("path", resource.getPath());
		values.put("phrase_id", phraseId);
		values.put("resource_type_id", resource.getType().getId());
		values.put("location_type_id", resource.getLocationType().getId());
		//check if this resource already exists in DB
		Cursor cursor = mDb.query("Resource", new String[] {"_id"}, "phrase_id==? and resource_type_id==?", new String[] {String.valueOf(phraseId), String.valueOf(resource.getType().getId())}, null, null, null);
		// A phrase keeps at most one row per resource type, so an existing row for that pair is
		// updated instead of adding a second one.
		if (cursor != null && cursor.getCount() >= 1) {
			cursor.moveToFirst();
			resourceId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			mDb.update("Resource", values, "_id==?", new String[] {String.valueOf(resourceId)});
		} else {
			//this is new resource
			resourceId = mDb.insert("Resource", null, values);
		}
		cursor.close();
		return resourceId;
	}

	/**
	 * Removes resource from DB
	 * @param phraseId _id of the Phrase to which Resource belongs.
	 * @param resType Type of the Resource to delete (each Phrase can have only one resource of each type - ie symbol, audio, video).
	 */
	public void removeResource(long phraseId, DataConstants.RESOURCE_TYPE resType) {
		mDb.delete("Resource", "phrase_id==? and resource_type_id==?", new String[] {String.valueOf(phraseId), String.valueOf(resType.getId())});
	}


	/**
	 * Removes all Resource objects connected to a Phrase from DB.
	 * @param phraseId _id of the phrase for which to delete all resources.
	 */
	private void removeResources(long phraseId) {
		mDb.delete("Resource", "phrase_id==?", new String[] {String.valueOf(phraseId)});
	}

	/**
	 * Returns {@link Resource} location i.e. stored path. For now all resources are handled as files with path pointing to the file.
	 * @param phraseId _id of the phrase to which resource belongs.
	 * @param resType Type of the Resource.
	 * @return path pointing to Resource (for example to the file - if the RESOURCE_TYPE is AUDIO, VIDEO or SYMBOL).
	 */
	public String getResourcePath(long phraseId, DataConstants.RESOURCE_TYPE resType) {
		String resPath = null;

		Cursor cursor = mDb.query("Resource", new String[] {"path"}, "phrase_id == ? and resource_type_id == ?", new String[] {String.valueOf(phraseId), String.valueOf(resType.getId())}, null, null, null);

		if (cursor != null && cursor.getCount() >= 1) {
			cursor.moveToFirst();
			resPath = cursor.getString(cursor.getColumnIndexOrThrow("path"));
		}
		cursor.close();
		return resPath;
	}

	public long saveOrUpdateConcept(Concept concept) {
		long conceptId;
		long categoryId = concept.getCategory().getId();
		// An id of 0 means the category is not stored yet. It is inserted first so the concept can
		// reference its new _id.
		if (categoryId == 0) {
			//category does not exists,so create it and use its new _id
			categoryId = saveOrUpdateCategory(concept.getCategory());
		}
		ContentValues values = new ContentValues();
		values.put("category_id", categoryId);

		if (concept.getId() != 0) {
			//concept will be updated (we are updating category)
			mDb.update("Concept", values, "_id == ?", new String[] {String.valueOf(concept.getId())});
			conceptId = concept.getId();
		}
		else {
			//concept does not exists so it needs to be saved
			concept.setId(mDb.insert("Concept", null, values));
			conceptId = concept.getId();
		}
		return conceptId;
	}

	public long saveOrUpdateCategory(Category category) {
		long categoryId;
		ContentValues values = new ContentValues();
		values.put("label", category.getLabel());
		// is_active is not written here, so a new category gets the column default of 1 and an
		// update leaves the current value as it is.
		values.put("folder_name", category.getFolderName());

		if (category.getId() != 0) {
			// category will be updated
			mDb.update("Category", values, "_id == ?", new String[] {String.valueOf(category.getId())});
			categoryId = category.getId();
		}
		else {
			//category does not exists, so create it
			category.setId(mDb.insert("Category", null, values));
			mCategories.addCategory(category);
			categoryId = category.getId();
		}

		return categoryId;
	}

	public void deletePhrase(Phrase phrase) {
		// we have to delete concept only if this phrase is PRIMARY, and phrase first
		// first delete phrase entity, then concept
		mDb.delete("Phrase", "_id == ?", new String[] {String.valueOf(phrase.getId())});

		// Only a primary phrase removes its concept, and only after the phrase row is deleted.
		if (phrase.isPrimary()) {
			mDb.delete("Concept", "_id == ?", new String[] {String.valueOf(phrase.getConcept().getId())});
		}
		// remove it from cached categories
		mCategories.DeletePhrase(phrase.getConcept().getCategory().getId(), phrase);
		
		//delete all resources for this phrase from DB
		removeResources(phrase.getId());
	}

	/**
	 * Updates Category's is_active value in DB.
	 * @param categoryId Concerned category's _id.
	 * @param active Value to be set as is_active.
	 */
	public void updateCategoryState(long categoryId, boolean active) {
		ContentValues values = new ContentValues();
		// Read back with getInt(...) > 0 in getAllCategoriesFull and getPhrasesForCategory.
		values.put("is_active", Boolean.valueOf(active));
		// An id of 0 means the category has not been saved, so there is no row to update.
		if (categoryId != 0) {
			mDb.update("Category", values, "_id == ?", new String[] {String.valueOf(categoryId)});
		}
	}

	/**
	 * Updates Phrase's is_active value in DB.
	 * @param phraseId Concerned phrase's _id.
	 * @param active Value to be set as is_active.
	 */
	public void updatePhraseState(long phraseId, boolean active) {
		ContentValues values = new ContentValues();
		values.put("is_active", Boolean.valueOf(active));
		// An id of 0 means the phrase has not been saved, so there is no row to update.
		if (phraseId != 0) {
			mDb.update("Phrase", values, "_id == ?", new String[] {String.valueOf(phraseId)});
		}
	}

}
