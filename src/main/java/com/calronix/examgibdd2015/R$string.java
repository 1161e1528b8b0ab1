package com.calronix.examgibdd2015;

/**
 * Each field holds the integer ID of one string resource. Android resource IDs pack a package
 * byte, a type byte and an entry index as 0xPPTTEEEE. So 2131099648 is 0x7F060000: package 0x7F,
 * type 0x06, entry 0. Every ID here must share the 0x7F06 prefix and be unique within this class.
 * Because the fields are static final int constants, javac copies their values into every class
 * that reads them. Changing a value here without recompiling those classes leaves them using the
 * old ID.
 */
public final class R$string {

    /**
     * These entries come first in the file, but their IDs (from 2131099696) sit after the app's
     * own strings that start at 2131099648. Declaration order means nothing. Only the numeric
     * value has to match the entry in the packaged resource table.
     */
    public static final int abc_action_bar_home_description = 2131099697;
    public static final int abc_action_bar_home_description_format = 2131099700;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099701;
    public static final int abc_action_bar_up_description = 2131099698;
    public static final int abc_action_menu_overflow_description = 2131099699;
    public static final int abc_action_mode_done = 2131099696;
    public static final int abc_activity_chooser_view_see_all = 2131099708;
    public static final int abc_activitychooserview_choose_application = 2131099707;
    public static final int abc_searchview_description_clear = 2131099704;
    public static final int abc_searchview_description_query = 2131099703;
    public static final int abc_searchview_description_search = 2131099702;
    public static final int abc_searchview_description_submit = 2131099705;
    public static final int abc_searchview_description_voice = 2131099706;
    public static final int abc_shareactionprovider_share_with = 2131099710;
    public static final int abc_shareactionprovider_share_with_application = 2131099709;
	
	/**
	 * app_name is entry 0 of the string type (0x7F060000). Any ID lower than this would fall
	 * outside the string block.
	 */
	public static final int app_name = 2131099648;
	public static final int cant_read_folder = 2131099650;
	public static final int location = 2131099649;

	public static final int file_name = 2131099653;
	
	public static final int select = 2131099652;
	/**
	 * The field name has to match the resource entry name exactly, so spellings such as nnew,
	 * tiketN and commono_ below must not be corrected here alone.
	 */
	public static final int nnew = 2131099651;

	public static final int err = 2131099657;
	public static final int no_data = 2131099656;
	public static final int create = 2131099655;	
	
	public static final int cancel = 2131099654;

	public static final int store_picture_title = 2131099658;
	public static final int store_picture_message = 2131099659;
	public static final int decline = 2131099661;
	public static final int accept = 2131099660;
	public static final int create_calendar_title = 2131099662;
	public static final int create_calendar_message = 2131099663;
	/**
	 * This block runs from 2131099664 to 2131099695 with no gaps. The IDs 2131099696 to 2131099710
	 * above continue right after it.
	 */
	public static final int common_google_play_services_notification_ticker = 2131099664;
	public static final int common_google_play_services_notification_needs_installation_title = 2131099665;
	public static final int common_google_play_services_notification_needs_update_title = 2131099666;
	public static final int common_android_wear_notification_needs_update_text = 2131099667;
	public static final int common_google_play_services_needs_enabling_title = 2131099668;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131099669;
	public static final int common_google_play_services_install_title = 2131099670;
	public static final int common_google_play_services_install_text_phone = 2131099671;
	public static final int common_google_play_services_install_text_tablet = 2131099672;
	public static final int common_google_play_services_install_button = 2131099673;
	public static final int common_google_play_services_enable_title = 2131099674;
	public static final int common_google_play_services_enable_text = 2131099675;
	public static final int common_google_play_services_enable_button = 2131099676;
	public static final int common_google_play_services_update_title = 2131099677;
	/**
	 * update_text (…679) is numbered after android_wear_update_title (…678), not after
	 * update_title. Pair these strings by name, never by neighbouring value.
	 */
	public static final int common_google_play_services_update_text = 2131099679;
	public static final int common_android_wear_update_text = 2131099680;
	public static final int common_android_wear_update_title = 2131099678;
	public static final int common_google_play_services_network_error_title = 2131099681;
	public static final int common_google_play_services_network_error_text = 2131099682;
	public static final int common_google_play_services_invalid_account_title = 2131099683;
	public static final int common_google_play_services_invalid_account_text = 2131099684;
	public static final int common_google_play_services_unknown_issue = 2131099685;
	public static final int common_google_play_services_unsupported_title = 2131099686;
	public static final int common_google_play_services_unsupported_text = 2131099687;
	public static final int common_google_play_services_update_button = 2131099688;
	public static final int common_signin_button_text = 2131099689;
	public static final int common_signin_button_text_long = 2131099690;
	public static final int common_open_on_phone = 2131099691;
	public static final int commono_google_play_services_api_unavailable_text = 2131099692;	
	
	public static final int common_google_play_services_sign_in_failed_title = 2131099693;
	public static final int common_google_play_services_sign_in_failed_text = 2131099694;
	public static final int wallet_buy_button_place_holder = 2131099695;
	
	
	/**
	 * From here the IDs are again out of order within each group. For example, strExamen is …724
	 * and strEducate …723. Code that reads a range by adding offsets to one ID would pick the
	 * wrong string.
	 */
	public static final int strExamen = 2131099724;
	public static final int strEducate = 2131099723;
	public static final int action_settings = 2131099722;
	public static final int hello_world = 2131099721;
	public static final int title_activity_tickets = 2131099720;
	

	
	public static final int examYes = 2131099718;
	public static final int examNo = 2131099717;
	public static final int examEndTicket = 2131099716;	
	
	public static final int mainBtnPDD = 2131099726;
	public static final int mainBtnExam = 2131099713;
	public static final int mainBtnMistakes = 2131099712;
	public static final int mainBtnStatistics = 2131099711;
	
	public static final int mainBtnMakeBase = 2131099715;
	public static final int mainBtnTickets = 2131099714;
	

	
	public static final int title_activity_education = 2131099725;
	public static final int title_activity_pdd = 2131099727;
	public static final int title_activity_setting = 2131099728;
	public static final int title_activity_topic = 2131099729;
	public static final int title_activity_statistics = 2131099730;
	public static final int examOK = 2131099719;
	
	public static final int title_activity_plzzz = 2131099731;
	public static final int title_activity_tickets2 = 2131099732;
	public static final int title_activity_select = 2131099733;
	public static final int load_tickets = 2131099735;
	public static final int load_base = 2131099734;

	public static final int clear = 2131099736;
	public static final int wait_tickets = 2131099737;
	public static final int mistakes = 2131099739; 
	public static final int exam = 2131099738;

	public static final int theory = 2131099741;
	public static final int educate = 2131099740;
	public static final int topics = 2131099742;
	public static final int tickets = 2131099743;
	
	public static final int statistics = 2131099744;
	public static final int pdd = 2131099745;
    public static final int pddAB = 2131099746;
    public static final int pddABnew = 2131099747;
    public static final int pddCD = 2131099748;
    public static final int pddCDnew = 2131099749;  
	
    public static final int no_mistakes = 2131099750;
    public static final int rate = 2131099752;
    public static final int no_rate = 2131099751;
    
    public static final int random_tiket = 2131099753;
    public static final int tiketN = 2131099754;
    public static final int youanswer = 2131099755;
    public static final int truanswer = 2131099756;
    public static final int exit1 = 2131099757;
    public static final int exit2 = 2131099758;
    public static final int ok = 2131099759;
    public static final int end_topic = 2131099760;
    public static final int replay = 2131099761;
    public static final int exam_result = 2131099762;
    public static final int exam_fail = 2131099763;
    public static final int exam_ok = 2131099764;
    public static final int topic_no_result = 2131099765;
    public static final int count_mistakes = 2131099766;
    public static final int click = 2131099767;
    
    public static final int count_valid = 2131099768;
    public static final int last_time = 2131099769;    
    public static final int no_statistics = 2131099771;
    public static final int topic_no_time = 2131099770;
    public static final int last_time2 = 2131099772;
    public static final int count_mistakes2 = 2131099773;
    public static final int count_valid2 = 2131099774;
    
    public static final int sort1 = 2131099775;
    public static final int sort2 = 2131099776;
    public static final int sort3 = 2131099777;
    public static final int sort4 = 2131099778;
    
    public static final int adapt1 = 2131099779;
    public static final int adapt2 = 2131099780;
    public static final int adapt3 = 2131099781;
    
    /**
     * locale is 2131099782. The next declared value, exam_yasen, jumps to 2131099814. The gap
     * 2131099783 to 2131099813 is filled by the setting_* fields further down.
     */
    public static final int locale = 2131099782; 
    

    public static final int exam_yasen = 2131099814; 
	public static final int plzzz1 = 2131099815;
	public static final int plzzz2 = 2131099816;	
	public static final int plzzz3 = 2131099817;	
	public static final int plzzz4 = 2131099818; 
	
	public static final int menu_exam = 2131099819;
	public static final int menu_exam1 = 2131099820;
	
	public static final int menu_main = 2131099821;
	public static final int menu_main1 = 2131099822;
	
	public static final int menu_mistakes = 2131099823;
	public static final int menu_mistakes1 = 2131099824;
	
	public static final int menu_pdd = 2131099825;
	public static final int menu_pdd1 = 2131099826;
	
	public static final int menu_tickets = 2131099827;
	public static final int menu_tickets1 = 2131099828;
	
	public static final int menu_tickets2 = 2131099829;
	public static final int menu_tickets21 = 2131099830;
	
	public static final int title_activity_full_screen = 2131099831;	
	public static final int title_activity_load = 2131099832;
	
	/**
	 * setting_cat4 (…786) is numbered before setting_cat3 (…787). The numeric suffix on these
	 * names does not follow ID order.
	 */
	public static final int setting_cat = 2131099783;
	public static final int setting_cat1 = 2131099784;
	public static final int setting_cat2 = 2131099785;
	public static final int setting_cat4= 2131099786;
	public static final int setting_cat3 = 2131099787;
	
	
	public static final int setting_exam = 2131099788;
	public static final int setting_exam1 = 2131099789;
	public static final int setting_exam2 = 2131099790;
	public static final int setting_exam3 = 2131099791;
	public static final int setting_exam4 = 2131099792;
	public static final int setting_exam5 = 2131099793;
	
	public static final int setting_educate = 2131099794;
	public static final int setting_educate1 = 2131099795;
	
	public static final int setting_mistake = 2131099796;
	public static final int setting_mistake1 = 2131099797;
	
	public static final int setting_theory = 2131099798;
	public static final int setting_theory1 = 2131099799;
	
	public static final int setting_ticket=2131099800;
	public static final int setting_ticket1=2131099801;
	public static final int setting_ticket2=2131099802;
	
	public static final int setting_font=2131099803;
	public static final int setting_font1=2131099804;
	public static final int setting_font2=2131099805;
	public static final int setting_font3=2131099806;
	public static final int setting_font4=2131099807;
	
	public static final int setting_ticket3=2131099808;
	public static final int setting_ticket4=2131099809;
	public static final int setting_ticket5=2131099810;
	
	public static final int setting_history = 2131099811;
	
	public static final int setting_rate = 2131099812;
	
	/**
	 * setting_admob (2131099813) is the last entry before exam_yasen (2131099814). The highest ID
	 * in the class is title_activity_load (2131099832), entry 184 of the string type.
	 */
	public static final int setting_admob = 2131099813;
}
