/*
 * Holds app-wide constants and a process-wide word catalogue. Seven static maps, one per word
 * folder from two to eight letters, start empty and are filled from string resources by
 * fillValueMaps, which needs a Context and must run before the maps are read. Each IMAGE_FOLDER
 * constant points at the same map instance as its static field, so whatever fillValueMaps puts
 * into a map is seen through getValueMap. The folder enum also carries a label and an active flag
 * that callers change at runtime, and LETTER_CASE turns numeric ids back into casing modes.
 */
package com.albenix.wordtutor2.dao;

import android.content.Context;

import com.albenix.wordtutor2reading.R;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Application's constants: preference ids, symbol related constants and image folder types.
 */
public class Constants {

    // syllable separator
    public static final String SYLLABLE_DELIMITER = "-";
    // names of symbols resources
    public static final String SYMBOL_FILE_PREFIX = "symbol_";
    public static final String SYMBOL_FILE_EXTENSION = ".jpg";
    // shared preferences ids of elements from the preferences screen
    public static final String PREF_VIEW_ID_SHOW_TEXT = "checkboxShowTextPref";
    public static final String PREF_VIEW_ID_SHOW_SYMBOL = "checkboxShowSymbolsPref";
    public static final String PREF_VIEW_ID_SHOW_SYLLABLES = "checkboxShowSyllablesPref";
    public static final String PREF_VIEW_ID_PLAY_AUDIO = "checkboxPlayAudioPref";
    public static final String PREF_VIEW_ID_LETTER_COLOUR = "letterColour";
    public static final String PREF_VIEW_ID_LETTER_CASE = "letterCaps";
    // symbol related
    public static final String SYMBOL_FOLDER = "/symbols/";
    // static maps of words per image folder, mapped to their string resources
    public static final HashMap<String, String> TWO_MAP = new HashMap<>();
    public static final HashMap<String, String> THREE_MAP = new HashMap<>();
    public static final HashMap<String, String> FOUR_MAP = new HashMap<>();
    public static final HashMap<String, String> FIVE_MAP = new HashMap<>();
    public static final HashMap<String, String> SIX_MAP = new HashMap<>();
    public static final HashMap<String, String> SEVEN_MAP = new HashMap<>();
    public static final HashMap<String, String> EIGHT_MAP = new HashMap<>();

    /**
     * All image etc folder types for images
     */
    public static enum IMAGE_FOLDER {

        /**
         * Each constant's location is its folder number as a one-character string, and its map is
         * the matching static map. Declaration order fixes the order of the arrays built by
         * getFolderNames, getLabels and getActiveStatuses, so an index in those arrays and the
         * position given to setActiveStatus are both the constant's ordinal.
         */
        TWO("2", Constants.TWO_MAP),
        THREE("3", Constants.THREE_MAP),
        FOUR("4", Constants.FOUR_MAP),
        FIVE("5", Constants.FIVE_MAP),
        SIX("6", Constants.SIX_MAP),
        SEVEN("7", Constants.SEVEN_MAP),
        EIGHT("8", Constants.EIGHT_MAP);

        private String location;
        /**
         * The constructor never sets label, so it stays null until setLabel is called.
         */
        private String label;
        private HashMap<String, String> valueMap;
        /**
         * Every folder starts active. The flag lives in the enum constant, so a change is seen by
         * all code in the process, and nothing in this class stores it, so it starts over as true
         * after a restart.
         */
        private boolean isActive = true;

        /**
         * Compares two folders' enum types by comparing folder names.
         */
        public static Comparator<IMAGE_FOLDER> ImageFolderNameComparator = new Comparator<IMAGE_FOLDER>() {

            @Override
            public int compare(IMAGE_FOLDER folder1, IMAGE_FOLDER folder2) {
                //ascending order
                String code1 = folder1.getLocation();
                String code2 = folder2.getLocation();

                // This is plain String order on location. It matches numeric order only because
                // every location here is a single digit: "2" against "8" gives a negative result,
                // but a two-character location such as "10" would sort before "2".
                return code1.compareTo(code2);
            }
        };

        IMAGE_FOLDER(String location, HashMap<String, String> valueMap) {
            this.location = location;
            this.valueMap = valueMap;
        }

        /**
         * Helper method to get list of all folder names.
         *
         * @return list of locations
         */
        public static CharSequence[] getFolderNames() {
            // Builds a new array on each call, filled in declaration order, so index 0 holds "2"
            // and index 6 holds "8".
            String[] strings = new String[IMAGE_FOLDER.values().length];
            for (int i = 0; i < IMAGE_FOLDER.values().length; i++) {
                strings[i] = IMAGE_FOLDER.values()[i].getLocation();
            }
            return strings;
        }

        /**
         * Helper method to get list of all folder labels.
         *
         * @return list of labels
         */
        public static CharSequence[] getLabels() {
            // The order is the same as in getFolderNames. Any folder whose label was never set
            // gives a null entry.
            String[] strings = new String[IMAGE_FOLDER.values().length];
            for (int i = 0; i < IMAGE_FOLDER.values().length; i++) {
                strings[i] = IMAGE_FOLDER.values()[i].getLabel();
            }
            return strings;
        }

        /**
         * Helper method to get list of all folder statuses.
         *
         * @return boolean array of statuses
         */
        public static boolean[] getActiveStatuses() {
            // This is a snapshot taken at call time. Later setActive calls do not change an array
            // that was already returned.
            boolean[] statuses = new boolean[IMAGE_FOLDER.values().length];
            for (int i = 0; i < IMAGE_FOLDER.values().length; i++) {
                statuses[i] = IMAGE_FOLDER.values()[i].isActive();
            }
            return statuses;
        }

        /**
         * Helper method to set the status of the folder at the given position.
         */
        public static void setActiveStatus(int position, boolean isActive) {
            // position is an ordinal index, the same index used by getActiveStatuses. A value
            // outside 0 to 6 throws ArrayIndexOutOfBoundsException.
            IMAGE_FOLDER.values()[position].setActive(isActive);
        }

        public boolean isActive() {
            return isActive;
        }

        public void setActive(boolean isActive) {
            this.isActive = isActive;
        }

        public String getLocation() {
            return location;
        }

        /**
         * Returns the shared static map itself rather than a copy, so any change a caller makes is
         * visible to every other user of that folder.
         */
        public HashMap<String, String> getValueMap() {
            return valueMap;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * All supported letter casing modes
     */
    public static enum LETTER_CASE {

        /**
         * getId returns these ids, and getInstanceById maps them back to the constants.
         */
        SMALL_CAPS(1),
        PASCAL_CASE(2),
        ALL_CAPS(3);

        private int id;

        /**
         * Return LETTER_CASE.SMALL_CAPS if invalid id is passed.
         *
         * @param id lettercase id
         * @return valid lettercase
         */
        public static LETTER_CASE getInstanceById(int id) {

            LETTER_CASE lettercase;

            // Any id other than 1, 2 or 3 falls back to SMALL_CAPS instead of failing. For
            // example, 0 and 7 both give SMALL_CAPS, while 2 gives PASCAL_CASE.
            switch (id) {
                case 1:
                    lettercase = SMALL_CAPS;
                    break;
                case 2:
                    lettercase = PASCAL_CASE;
                    break;
                case 3:
                    lettercase = ALL_CAPS;
                    break;
                default:
                    lettercase = SMALL_CAPS;
            }

            return lettercase;
        }

        LETTER_CASE(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Fills all seven word maps from the given Context's string resources. Each filler skips a map
     * that already has entries, so a later call costs little and keeps the first values, even
     * where the resources would now resolve differently, for instance under another locale.
     */
    public static void fillValueMaps(Context ctx) {
        fillTwoMap(ctx);
        fillThreeMap(ctx);
        fillFourMap(ctx);
        fillFiveMap(ctx);
        fillSixMap(ctx);
        fillSevenMap(ctx);
        fillEightMap(ctx);
    }

    private static void fillTwoMap(Context ctx) {
        // 2 letters
        if (TWO_MAP.isEmpty()) {
            // Keys are the bare words, and values are the texts resolved from string resources at
            // fill time.
            TWO_MAP.put("na", ctx.getString(R.string.two_na));
            TWO_MAP.put("ne", ctx.getString(R.string.two_ne));
            TWO_MAP.put("mi", ctx.getString(R.string.two_mi));
            TWO_MAP.put("vi", ctx.getString(R.string.two_vi));
            TWO_MAP.put("to", ctx.getString(R.string.two_to));
            TWO_MAP.put("on", ctx.getString(R.string.two_on));
            TWO_MAP.put("ti", ctx.getString(R.string.two_ti));
            TWO_MAP.put("ja", ctx.getString(R.string.two_ja));
            TWO_MAP.put("da", ctx.getString(R.string.two_da));
            TWO_MAP.put("do", ctx.getString(R.string.two_do));
        }
    }

    private static void fillThreeMap(Context ctx) {
        // 3 letters
        if (THREE_MAP.isEmpty()) {
            // Keys here are not all three characters long: "dzep" and "konj" have four. Key length
            // therefore does not decide which map a word is in.
            THREE_MAP.put("bik", ctx.getString(R.string.three_bik));
            THREE_MAP.put("car", ctx.getString(R.string.three_car));
            THREE_MAP.put("cuk", ctx.getString(R.string.three_cuk));
            THREE_MAP.put("dar", ctx.getString(R.string.three_dar));
            THREE_MAP.put("div", ctx.getString(R.string.three_div));
            THREE_MAP.put("dim", ctx.getString(R.string.three_dim));
            THREE_MAP.put("dom", ctx.getString(R.string.three_dom));
            THREE_MAP.put("dak", ctx.getString(R.string.three_dak));
            THREE_MAP.put("dzep", ctx.getString(R.string.three_dzep));
            THREE_MAP.put("kit", ctx.getString(R.string.three_kit));
            THREE_MAP.put("konj", ctx.getString(R.string.three_konj));
            THREE_MAP.put("luk", ctx.getString(R.string.three_luk));
            THREE_MAP.put("lak", ctx.getString(R.string.three_lak));
            THREE_MAP.put("mak", ctx.getString(R.string.three_mak));
            THREE_MAP.put("med", ctx.getString(R.string.three_med));
        }
    }

    private static void fillFourMap(Context ctx) {
        // 4 letters
        if (FOUR_MAP.isEmpty()) {
            FOUR_MAP.put("auto", ctx.getString(R.string.four_auto));
            FOUR_MAP.put("baka", ctx.getString(R.string.four_baka));
            FOUR_MAP.put("baca", ctx.getString(R.string.four_baca));
            FOUR_MAP.put("beba", ctx.getString(R.string.four_beba));
            FOUR_MAP.put("djed", ctx.getString(R.string.four_djed));
            FOUR_MAP.put("deka", ctx.getString(R.string.four_deka));
            FOUR_MAP.put("deva", ctx.getString(R.string.four_deva));
            FOUR_MAP.put("jede", ctx.getString(R.string.four_jede));
            FOUR_MAP.put("kada", ctx.getString(R.string.four_kada));
            FOUR_MAP.put("kapa", ctx.getString(R.string.four_kapa));
            FOUR_MAP.put("kuda", ctx.getString(R.string.four_kuda));
        }
    }

    private static void fillFiveMap(Context ctx) {
        // 5 letters
        if (FIVE_MAP.isEmpty()) {
            // The remaining fillers use the same guard-then-put pattern. No map is ever cleared
            // here, so the values cannot be reloaded once filled.
            FIVE_MAP.put("andeo", ctx.getString(R.string.five_andeo));
            FIVE_MAP.put("avion", ctx.getString(R.string.five_avion));
            FIVE_MAP.put("balon", ctx.getString(R.string.five_balon));
            FIVE_MAP.put("banka", ctx.getString(R.string.five_banka));
            FIVE_MAP.put("batak", ctx.getString(R.string.five_batak));
            FIVE_MAP.put("papar", ctx.getString(R.string.five_papar));
        }
    }

    private static void fillSixMap(Context ctx) {
        // 6 letters
        if (SIX_MAP.isEmpty()) {
            SIX_MAP.put("ananas", ctx.getString(R.string.six_ananas));
            SIX_MAP.put("banana", ctx.getString(R.string.six_banana));
            SIX_MAP.put("bicikl", ctx.getString(R.string.six_bicikl));
            SIX_MAP.put("bijela", ctx.getString(R.string.six_bijela));
        }
    }

    private static void fillSevenMap(Context ctx) {
        // 7 letters
        if (SEVEN_MAP.isEmpty()) {
            SEVEN_MAP.put("aktovka", ctx.getString(R.string.seven_aktovka));
            SEVEN_MAP.put("autobus", ctx.getString(R.string.seven_autobus));
            SEVEN_MAP.put("bejzbol", ctx.getString(R.string.seven_bejzbol));
        }
    }

    private static void fillEightMap(Context ctx) {
        // 8 letters
        if (EIGHT_MAP.isEmpty()) {
            // The maps are independent, so the order in which fillValueMaps fills them does not
            // matter.
            EIGHT_MAP.put("aerodrom", ctx.getString(R.string.eight_aerodrom));
            EIGHT_MAP.put("atletika", ctx.getString(R.string.eight_atletika));
            EIGHT_MAP.put("balerina", ctx.getString(R.string.eight_balerina));
        }
    }
}
