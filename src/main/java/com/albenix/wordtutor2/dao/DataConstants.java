/*
 * Gathers the SQLite schema, seed rows and lookup enums for the word database, plus fixed letter
 * and syllable tables. The CREATE strings define seven tables. In them, Concept belongs to
 * Category, Phrase belongs to Concept, and each Resource row ties a Phrase to a ResourceType and a
 * LocationType by id. The LOAD strings seed those two type tables with ids 1 to 3. The
 * RESOURCE_TYPE and LOCATION_TYPE enums carry the same ids, so numbers read from a Resource row
 * can be turned back into types and then into Resource objects.
 */
package com.albenix.wordtutor2.dao;

import android.util.Log;

import com.albenix.wordtutor2.domain.AudioResource;
import com.albenix.wordtutor2.domain.Resource;
import com.albenix.wordtutor2.domain.SymbolResource;

/**
 * Holds database schema information.
 */
public class DataConstants {

    /**
     * Log tag for the error messages written by the enum lookup and factory methods.
     */
    public static final String TAG = "DataConstants";

    // database column names
    public static final String KEY_ID = "_id";
    /**
     * These names match the column names written inside the CREATE strings below. Renaming one
     * here without changing the SQL would make queries name a column that does not exist.
     */
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_CONCEPT_ID = "concept_id";
    public static final String KEY_LABEL = "label";
    public static final String KEY_NAME = "name";
    public static final String KEY_IS_DEFAULT = "is_default";
    public static final String KEY_IS_ACTIVE = "is_active";
    public static final String KEY_FOLDER_NAME = "folder_name";
    public static final String KEY_DESC = "desc";

    /**
     * The CREATE and INSERT strings spell these table names as literals rather than using the
     * constants, so both places must change together.
     */
    public static final String TABLE_CATEGORY = "Category";
    public static final String TABLE_CONCEPT = "Concept";
    public static final String TABLE_PHRASE = "Phrase";
    public static final String TABLE_USER_PROFILE = "UserProfile";
    public static final String TABLE_RESOURCE = "Resource";
    public static final String TABLE_LOCATION_TYPE = "LocationType";
    public static final String TABLE_RESOURCE_TYPE = "ResourceType";


    // CREATE TABLES
    public static final String CREATE_CATEGORY = "CREATE TABLE Category (" +
            "_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, " +
            "label text NOT NULL, " +
            "folder_name text NOT NULL, " +
            "is_active boolean DEFAULT 1);" +
            " ";

    /**
     * Concept rows point to a Category through category_id. NO ACTION means that deleting or
     * renumbering a Category does not cascade to its Concepts, and SQLite checks such references
     * only when foreign keys are enabled on the connection.
     */
    public static final String CREATE_CONCEPT = "CREATE TABLE Concept (" +
            "_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, " +
            "category_id integer, " +
            "FOREIGN KEY (category_id) REFERENCES Category (_id) ON DELETE NO ACTION ON UPDATE NO ACTION);";

    /**
     * Both label and name are required. An insert that omits the flags gets is_default 0 and
     * is_active 1, which gives a non-default, active phrase.
     */
    public static final String CREATE_PHRASE = "CREATE TABLE Phrase (" +
            "_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, " +
            "concept_id integer, " +
            "label text NOT NULL, " +
            "name text NOT NULL, " +
            "is_default boolean DEFAULT 0, " +
            "is_active boolean DEFAULT 1, " +
            "FOREIGN KEY (concept_id) REFERENCES Concept (_id) ON DELETE NO ACTION ON UPDATE NO ACTION);";

    /**
     * UserProfile has no foreign key to any other table in this schema.
     */
    public static final String CREATE_USER_PROFILE = "CREATE TABLE UserProfile (" +
            "_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, " +
            "name text NOT NULL, " +
            "is_default boolean DEFAULT 0); " +
            "";

    /**
     * filename may be null, but path may not. resource_type_id and location_type_id hold the ids
     * defined by RESOURCE_TYPE and LOCATION_TYPE, so getResourceTypeById and getLocationTypeById
     * can map a stored row back to its types.
     */
    public static final String CREATE_RESOURCE = "CREATE TABLE Resource (" +
            "_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, " +
            "filename text, " +
            "path text NOT NULL, " +
            "phrase_id integer NOT NULL, " +
            "resource_type_id integer NOT NULL, " +
            "location_type_id integer NOT NULL, " +
            "FOREIGN KEY (phrase_id) REFERENCES Phrase (_id) ON DELETE NO ACTION ON UPDATE NO ACTION, " +
            "FOREIGN KEY (resource_type_id) REFERENCES ResourceType (_id) ON DELETE NO ACTION ON UPDATE NO ACTION, " +
            "FOREIGN KEY (location_type_id) REFERENCES LocationType (_id) ON DELETE NO ACTION ON UPDATE NO ACTION);" +
            " ";

    /**
     * Unlike the other tables, the two type tables have no AUTOINCREMENT. Their ids are set
     * explicitly by the LOAD strings so they stay equal to the enum ids.
     */
    public static final String CREATE_RESOURCE_TYPE = "CREATE TABLE ResourceType (" +
            "_id integer PRIMARY KEY NOT NULL UNIQUE, " +
            "desc text NOT NULL); " +
            "";

    public static final String CREATE_LOCATION_TYPE = "CREATE TABLE LocationType (" +
            "_id integer PRIMARY KEY NOT NULL UNIQUE, " +
            "desc text NOT NULL); " +
            "";



    /**
     * Seeds a single profile with _id 1 marked as the default.
     */
    public static final String LOAD_USER_PROFILE = "INSERT INTO UserProfile (_id, name, is_default) VALUES (1, 'Luka', 1);";

    /**
     * Location ids 1 to 3 must stay in step with the LOCATION_TYPE ids. Lookups go by id alone, so
     * the stored desc text need not equal the enum's desc.
     */
    public static final String LOAD_LOCATION_TYPE_1 = "INSERT INTO LocationType (_id, desc) VALUES (1, 'app files dir');";
    public static final String LOAD_LOCATION_TYPE_2 = "INSERT INTO LocationType (_id, desc) VALUES (2, 'gallery');";
    public static final String LOAD_LOCATION_TYPE_3= "INSERT INTO LocationType (_id, desc) VALUES (3, 'external storage');";

    /**
     * Ids 1, 2 and 3 line up with the RESOURCE_TYPE constants SYMBOL, AUDIO and VIDEO.
     */
    public static final String LOAD_RESOURCE_TYPE_1= "INSERT INTO ResourceType (_id, desc) VALUES (1, 'symbol')";
    public static final String LOAD_RESOURCE_TYPE_2 = "INSERT INTO ResourceType (_id, desc) VALUES (2, 'audio')";
    public static final String LOAD_RESOURCE_TYPE_3 = "INSERT INTO ResourceType (_id, desc) VALUES (3, 'video')";


    /**
     * Mirrors the ResourceType rows. id is the value kept in Resource.resource_type_id.
     */
    public static enum RESOURCE_TYPE {

        SYMBOL(1, "symbol"),
        AUDIO(2, "audio"),
        VIDEO(3, "video");

        private int id;
        private String desc;

        RESOURCE_TYPE(int id, String desc) {
            this.id = id;
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            // Produces text such as "id: 2, desc: audio", which the factory method appends to its
            // error log.
            return "id: " + id + ", desc: " + desc;
        }

        public static RESOURCE_TYPE getResourceTypeById(int id) {

            RESOURCE_TYPE type = null;

            // Only ids 1 and 2 resolve to a type. Every other id is logged and the method returns
            // null, so callers must check the result before using it.
            switch (id) {
                case 1:
                    type = RESOURCE_TYPE.SYMBOL;
                    break;
                case 2:
                    type = RESOURCE_TYPE.AUDIO;
                    break;
                default:
                    Log.e(TAG, "RESOURCE_TYPE getResourceTypeById unknown resource type id passed into method: " + id);
            }

            return type;
        }

        /**
         * Picks the concrete Resource subclass: SYMBOL gives a SymbolResource and AUDIO an
         * AudioResource, both built from path and locationType. Any other type, VIDEO included, is
         * logged and the method returns null.
         */
        public static Resource getNewResourceByTypeAndPathAndLocationType(RESOURCE_TYPE type, String path,
                                                                          LOCATION_TYPE locationType) {

            Resource resource = null;

            // Switching on a null enum throws NullPointerException at this line, so callers must
            // pass a non-null type.
            switch (type) {
                case SYMBOL:
                    resource = new SymbolResource(path, locationType);
                    break;
                case AUDIO:
                    resource = new AudioResource(path, locationType);
                    break;
                default:
                    String errorMsg = "RESOURCE_TYPE getNewResourceByTypeAndPathAndLocationType unknown resource type passed into method ";
                    if (type != null) errorMsg += type.toString();
                    Log.e(TAG, errorMsg);
            }


            return resource;
        }

    }

    /**
     * Mirrors the LocationType rows. id is the value kept in Resource.location_type_id.
     */
    public static enum LOCATION_TYPE {

        APP_DATA(1, "app data"),
        GALLERY(2, "gallery"),
        EXTERNAL_STORAGE(3, "external storage");

        private int id;
        private String desc;

        LOCATION_TYPE(int id, String desc) {
            this.id = id;
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public static LOCATION_TYPE getLocationTypeById(int id) {

            LOCATION_TYPE type = null;

            // Ids 1, 2 and 3 map to APP_DATA, GALLERY and EXTERNAL_STORAGE. Any other id, such as
            // 0, is logged and the method returns null.
            switch (id) {
                case 1:
                    type = LOCATION_TYPE.APP_DATA;
                    break;
                case 2:
                    type = LOCATION_TYPE.GALLERY;
                    break;
                case 3:
                    type = LOCATION_TYPE.EXTERNAL_STORAGE;
                    break;
                default:
                    Log.e(TAG, "LOCATION_TYPE getLocationTypeById unknown location type id passed into method: " + id);
            }

            return type;
        }

    }

    /**
     * These letter tables have package access, so only code in the dao package can read them.
     * Entries such as "lj" and "nj" hold two characters yet each is a single array element, so the
     * array length is not a count of characters.
     */
    static final String[] CONSONANTS_LOWER_CASE =
            {"b", "c", "\ufffd", "\ufffd", "d", "\ufffd", "d\ufffd", "f", "g", "h", "j", "k", "l", "lj", "m", "n",
                    "nj", "p", "r", "s", "\ufffd", "t", "v", "z", "\ufffd"};

    /**
     * Only lower-case forms are listed, as with the consonants.
     */
    static final String[] VOWELS_LOWER_CASE = {"a", "e", "i", "o", "u"};

    /**
     * Each entry marks its split point with "-", the same text as Constants.SYLLABLE_DELIMITER;
     * for example, "b-la" has the parts "b" and "la". Entries such as "pr" and "kr" contain no
     * "-", so each forms a single part.
     */
    static final String[] THREE_LETTER_SYLLABLES =
            {"b-la", "b-li", "b-le", "b-lu", "\ufffd-la", "d-la", "d-le", "d-li", "g-la", "g-le",
                    "k-la", "k-li", "p-la", "p-li", "p-le", "\ufffd-la", "t-la", "t-le",
                    "b-je", "d-je", "p-je", "s-je", "t-je","p-re","d-re","\ufffd-la", "t-la",
                    "p-ri","k-ri","g-ru","s-ni","d-ni","s-li", "k-ra","k-nji",
                    "s-ko","s-ki","cr-v","s-ti","g-ra","v-je","s-lo","p-ti","s-to","s-li","b-lu","t-vo","kr-e",
                    "pr","dr","tr","vr","br","kr"};

    /**
     * Three-letter words split into two parts. Joining the parts gives keys of
     * Constants.THREE_MAP: "bi-k" becomes "bik" and "ca-r" becomes "car". Not every joined entry
     * is a map key, and the split point varies, as in "d-va" against "do-m".
     */
    static final String[] THREE_LETTER_TWO_SYLLABLES =
            {"bi-k", "ca-r", "\ufffdu-k", "da-r", "du-h", "di-v", "di-m", "do-m", "\ufffda-k",
                    "d\ufffdi-p", "d\ufffde-p", "je-\ufffd", "ki-t", "ko-s", "ko-nj", "lu-k", "la-k",
                    "la-v", "li-k", "ma-k", "me-d", "mi-r", "mi-\ufffd","no-j","no-s","no-\ufffd","no-\ufffd","pa-s",
                    "pe-t","pu-t","ra-k","sa-t","su-d","si-r","so-k","so-m",
                    "\ufffda-l","\ufffda-\ufffd","to-p","ta-t","vu-k","ze-c","pu-\ufffd","pu-h",
                    "sa-m","bo-r","\ufffda-j","ki-p","ja-k","ku-t","ko-\ufffd",
                    "pa-o","pa-r","da-n","ku-p","lju-t","ma-\ufffd","va-l","vr-\ufffd","jo-\ufffd","ko-\ufffd","zi-d","lu-k",
                    "ka-p","re-p","sa-n","\ufffdu-p","zu-b","d-va","t-ri","o-sa","o-va","o-na","o-no",
                    "a-li","o-ko","i-ma","u-ho","e-vo",
                    "u-\ufffdi","o-\ufffdi","do-k","sa-d","jo-\ufffd","t-ko","\ufffd-to","ka-o","ka-d","ta-d","tu-d",
                    "br-z","tr-k","sr-k","gr-k"
            };



    /**
     * Four-letter words in the same format. "ba-ka" joins to "baka" and "au-to" to "auto", both
     * keys of Constants.FOUR_MAP. Split points vary, as in "lj-et", and "nji-va" has five
     * characters once joined.
     */
    static final String[] FOUR_LETTER_TWO_SYLLABLES =
            {
                    "ba-ka", "ba-ca", "be-ba", "di-da", "de-ka", "da-ma", "de-va", "je-de", "ka-da",
                    "ka-pa", "ku-da", "ka-ko", "ka-mo", "ki-\ufffda", "ki-da", "ku-pa", "lu-ta", "li-je",
                    "li-pa", "lj-et", "lj-ut", "ma-ca", "ma-ma", "ma-lo", "na-da", "nu-di", "no-si",
                    "ne-ma", "ni-je", "pa-da", "pa-se", "pu-\ufffde", "pi-je", "ra-do", "ro-sa", "ri-ba",
                    "ro-ba", "ru-ka", "ri-ka", "sa-ma", "si-la", "si-pa", "\ufffdu-mi", "\ufffdi-\ufffda", "\ufffdi-ba",
                    "\ufffdu-ti", "ta-ta", "te-ta", "vu-\ufffde", "vi-si", "vi-di", "va-\ufffde", "vi-ka", "zi-ma",
                    "zo-ra", "zu-ji", "\ufffdi-to", "\ufffdu-ri", "ja-ko", "pu-\ufffde", "pa-da", "vo-li", "vo-zi",
                    "\ufffdi-ta", "\ufffdi-\ufffda", "ku-ha", "ne-ma", "le-ti", "ro-da", "ho-da", "ze-ko", "ru-pa",
                    "va-za", "ko-sa","so-ba","le-ti","mu-ha","ko-ka","au-to","te-le","\ufffda-ka","\ufffdu-ma","vo-da",
                    "mo-re","ku-\ufffda","ka-va","pi-vo","ma-pa","ta-ma","ta-va","nji-va","ku-da",
                    "me-so","me-te","ki-da","ki-pa","ki-pi","vu-na","vo-da","vi-la","ko-lo","me-do",
                    "ja-je","lo-za","ju-ha","no-ga","le-\ufffda","li-pa","no-si","ku-ta","la-\ufffda","pe-ta",
                    "pi-ta","po-la","ra-me","ro-da","du-ga","pi-la","\ufffdi-lo","vi-ka","bu-ka","ba-ra",
                    "bo-ja","lu-ta","te-\ufffde","se-ka","si-pa","so-ba","su-za","su-\ufffdi","nu-la","tu-ga",
                    "ta-da","vo-\ufffde","gu-ma","to-na","ru-\ufffda","\ufffda-la","mo-ja","ho-\ufffdu","ne-\ufffdu","\ufffdi-ba",
                    "de-va","la-ne","ne-bo","ku-na","ka-pa","ta-ta","ko-pa","sa-di","bu-ra","ta-mo"};
}
