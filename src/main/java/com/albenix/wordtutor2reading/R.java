package com.albenix.wordtutor2reading;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int preferences_letter_values=0x7f080001;
        public static final int preferences_letters=0x7f080000;
        public static final int preferences_text_colour=0x7f080002;
        public static final int preferences_text_colour_values=0x7f080003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050003;
        public static final int bubble_text_color=0x7f050004;
        public static final int link=0x7f050000;
        public static final int link_onhover=0x7f050001;
        public static final int link_text=0x7f050005;
        public static final int red=0x7f050002;
    }
    public static final class dimen {
        public static final int pic_height=0x7f060001;
        public static final int pic_width=0x7f060000;
    }
    public static final class drawable {
        public static final int background_rectangle=0x7f020000;
        public static final int bubble=0x7f020001;
        public static final int ic_clear_normal=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int red_bubble=0x7f020004;
        public static final int red_bubble_shadow=0x7f020005;
    }
    public static final class id {
        public static final int aboutBackButton=0x7f090000;
        public static final int bubbleInfo=0x7f090003;
        public static final int bubbleNext=0x7f090002;
        public static final int bubbleRootLayout=0x7f090001;
        public static final int cameraImage=0x7f090014;
        public static final int chkAll=0x7f090004;
        public static final int chooseFromFileSystemButton=0x7f09001d;
        public static final int chooseFromGalleryButton=0x7f09001c;
        public static final int choosePictureFromGalleryButton=0x7f090012;
        public static final int fileLocation=0x7f09001e;
        public static final int icon=0x7f090008;
        public static final int image=0x7f09001f;
        public static final int inputSearch=0x7f090019;
        public static final int label=0x7f090007;
        public static final int listView=0x7f09001a;
        public static final int list_view=0x7f090005;
        public static final int mainScreenMessage=0x7f09000b;
        public static final int phraseCategoryEditText=0x7f090016;
        public static final int phraseCategorySpinner=0x7f09000d;
        public static final int phraseEditText=0x7f09000c;
        public static final int phraseImageView=0x7f090009;
        public static final int phraseTextView=0x7f09000a;
        public static final int playAudioButton=0x7f09000f;
        public static final int recordAudioButton=0x7f09000e;
        public static final int removeAudioButton=0x7f090010;
        public static final int removePictureButton=0x7f090013;
        public static final int rotateImage=0x7f090015;
        public static final int rowId=0x7f090006;
        public static final int savePhraseButton=0x7f090018;
        public static final int savePhraseCategoryButton=0x7f090017;
        public static final int takePhotoButton=0x7f09001b;
        public static final int takePictureButton=0x7f090011;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int bubbles=0x7f030001;
        public static final int category_list_all=0x7f030002;
        public static final int category_list_item=0x7f030003;
        public static final int main=0x7f030004;
        public static final int phrase_list_item=0x7f030005;
        public static final int phrase_management=0x7f030006;
        public static final int phrase_search_list=0x7f030007;
        public static final int phrases_list_all=0x7f030008;
        public static final int upload_symbol=0x7f030009;
    }
    public static final class string {
        public static final int about_app_author=0x7f070003;
        public static final int about_disclaimer=0x7f070002;
        public static final int add=0x7f07001d;
        public static final int add_audio=0x7f07002f;
        public static final int add_symbol=0x7f07002e;
        public static final int app_name=0x7f070000;
        public static final int bubbles_label=0x7f070030;
        public static final int choose_from_filesystem=0x7f070012;
        public static final int choose_from_gallery=0x7f070011;
        public static final int delete=0x7f07001e;
        public static final int deleted=0x7f07001f;
        public static final int eight_aerodrom=0x7f07006e;
        public static final int eight_atletika=0x7f07006f;
        public static final int eight_balerina=0x7f070070;
        public static final int eight_menu_label=0x7f070037;
        public static final int error_external_storage_unavailable=0x7f070013;
        public static final int error_take_picture_unsuccessful=0x7f070014;
        public static final int five_andeo=0x7f070061;
        public static final int five_avion=0x7f070062;
        public static final int five_balon=0x7f070063;
        public static final int five_banka=0x7f070064;
        public static final int five_batak=0x7f070065;
        public static final int five_menu_label=0x7f070034;
        public static final int five_papar=0x7f070066;
        public static final int four_auto=0x7f070055;
        public static final int four_baca=0x7f070057;
        public static final int four_baka=0x7f070056;
        public static final int four_beba=0x7f070058;
        public static final int four_dama=0x7f07005b;
        public static final int four_deka=0x7f07005a;
        public static final int four_deva=0x7f07005c;
        public static final int four_djed=0x7f070059;
        public static final int four_jede=0x7f07005d;
        public static final int four_kada=0x7f07005e;
        public static final int four_kapa=0x7f07005f;
        public static final int four_kuda=0x7f070060;
        public static final int four_menu_label=0x7f070033;
        public static final int info_take_picture_canceled=0x7f070015;
        public static final int menu_about_label=0x7f07000c;
        public static final int menu_add_label=0x7f07000e;
        public static final int menu_phrases_label=0x7f07000d;
        public static final int menu_preferences_label=0x7f07000a;
        public static final int menu_upload_label=0x7f07000b;
        public static final int menu_word_category_label=0x7f070009;
        public static final int msg_no_phrases_in_db=0x7f070006;
        public static final int no_phrases_yet=0x7f070007;
        public static final int ok=0x7f070004;
        public static final int phrase_added=0x7f070021;
        public static final int phrase_category=0x7f070018;
        public static final int phrase_category_added=0x7f070020;
        public static final int phrase_hint=0x7f070017;
        public static final int phrase_name=0x7f070016;
        public static final int phrase_new_category=0x7f07001a;
        public static final int phrase_new_category_hint=0x7f07001b;
        public static final int phrase_synonyms=0x7f070019;
        public static final int preferences_letters_label=0x7f07002a;
        public static final int preferences_letters_summary=0x7f07002b;
        public static final int preferences_play_audio_label=0x7f070024;
        public static final int preferences_play_audio_summary=0x7f070025;
        public static final int preferences_show_syllables_label=0x7f070022;
        public static final int preferences_show_syllables_summary=0x7f070023;
        public static final int preferences_show_symbols_label=0x7f070026;
        public static final int preferences_show_symbols_summary=0x7f070027;
        public static final int preferences_show_text_label=0x7f070028;
        public static final int preferences_show_text_summary=0x7f070029;
        public static final int preferences_text_colour_label=0x7f07002c;
        public static final int preferences_text_colour_summary=0x7f07002d;
        public static final int progress_data_loading_message=0x7f070001;
        public static final int save=0x7f07001c;
        public static final int seven_aktovka=0x7f07006b;
        public static final int seven_autobus=0x7f07006c;
        public static final int seven_bejzbol=0x7f07006d;
        public static final int seven_menu_label=0x7f070036;
        public static final int six_ananas=0x7f070067;
        public static final int six_banana=0x7f070068;
        public static final int six_bicikl=0x7f070069;
        public static final int six_bijela=0x7f07006a;
        public static final int six_menu_label=0x7f070035;
        public static final int strAll=0x7f070005;
        public static final int take_picture=0x7f070008;
        public static final int three_bik=0x7f070042;
        public static final int three_car=0x7f070043;
        public static final int three_cuk=0x7f070044;
        public static final int three_dak=0x7f070049;
        public static final int three_dar=0x7f070045;
        public static final int three_dim=0x7f070047;
        public static final int three_div=0x7f070046;
        public static final int three_dom=0x7f070048;
        public static final int three_dzep=0x7f07004b;
        public static final int three_dzip=0x7f07004a;
        public static final int three_jez=0x7f07004c;
        public static final int three_kit=0x7f07004d;
        public static final int three_konj=0x7f07004f;
        public static final int three_kos=0x7f07004e;
        public static final int three_lak=0x7f070051;
        public static final int three_lik=0x7f070052;
        public static final int three_luk=0x7f070050;
        public static final int three_mak=0x7f070053;
        public static final int three_med=0x7f070054;
        public static final int three_menu_label=0x7f070032;
        public static final int two_da=0x7f070040;
        public static final int two_do=0x7f070041;
        public static final int two_ja=0x7f07003f;
        public static final int two_menu_label=0x7f070031;
        public static final int two_mi=0x7f07003a;
        public static final int two_na=0x7f070038;
        public static final int two_ne=0x7f070039;
        public static final int two_on=0x7f07003d;
        public static final int two_ti=0x7f07003e;
        public static final int two_to=0x7f07003c;
        public static final int two_vi=0x7f07003b;
        public static final int word_category_choose=0x7f070010;
        public static final int word_simbol_choose=0x7f07000f;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
