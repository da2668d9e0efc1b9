/*
 * Holds named integer identifiers in three nested holder classes, one each for a string, styles
 * and drawables, so other code can use a name instead of a raw number. Nothing is computed or kept
 * at run time: every member is a static final int set from a literal, and no method is declared.
 * All values share a top byte of 0x7F, and each group has its own second byte (0x06, 0x08, 0x02),
 * so no value repeats across groups. Inside each group, every value is larger than the one above
 * it.
 */
package com.nd.toy.resource;

/**
 * The outer class declares no fields or methods of its own; all constants live in the nested
 * classes.
 */
public final class ResourceIds {

	/**
	 * The single constant here is the only one with 0x06 as its second byte, so it cannot equal a
	 * style or drawable id.
	 */
	public static final class StringRes {

		/**
		 * The field is a constant variable set from a literal, so the Java compiler copies
		 * 0x7F060168 into each class that reads it; a changed number reaches those callers only
		 * after they are recompiled too.
		 */
		public static final int app_name = 0x7F060168;
	}


	/**
	 * Style ids share the 0x08 byte, and the two entries are not adjacent, because 0x7F080001 lies
	 * between them unassigned.
	 */
	public static final class Style {

		public static final int AppBaseTheme = 0x7F080000;

		/**
		 * This id sits two above AppBaseTheme, which keeps the group ascending; an entry placed
		 * between the two would have to take 0x7F080001 to keep that order.
		 */
		public static final int AppTheme = 0x7F080002;
	}

	/**
	 * The 200 drawable ids share the 0x02 byte, and their low 16 bits rise strictly from 0x0000 at
	 * the top to 0x017B at the bottom. That span holds 380 values, so many are skipped, and an id
	 * cannot be turned into a list position by subtracting the base.
	 */
	public static final class DrawableRes {

		/**
		 * The group starts at the base value 0x7F020000, with a low half of zero, and each entry
		 * below follows in the listed order.
		 */
		public static final int add_friend_search = 0x7F020000;

		public static final int add_group_big = 0x7F020001;

		public static final int add_group_mid = 0x7F020002;

		public static final int add_group_small = 0x7F020003;

		public static final int add_to_favorite = 0x7F020004;

		public static final int add_toy_group_normal = 0x7F020005;

		public static final int add_toy_group_pressed = 0x7F020006;

		public static final int add_toy_normal = 0x7F020007;

		public static final int add_toy_pressed = 0x7F020008;

		public static final int add_toy_search_normal = 0x7F020009;

		public static final int add_toy_search_pressed = 0x7F02000A;

		public static final int album = 0x7F02000B;

		public static final int album_circle_normal = 0x7F02000C;

		public static final int album_circle_pressed = 0x7F02000D;

		public static final int album_circle_shape = 0x7F02000E;

		public static final int all_circle_normal = 0x7F02000F;

		public static final int all_circle_pressed = 0x7F020010;

		/**
		 * Worked gap: all_circle_pressed ends at 0x7F020010 and this entry is 0x7F020015, so the
		 * four values 0x11 to 0x14 stay unassigned.
		 */
		public static final int back_normal = 0x7F020015;

		public static final int back_pressed = 0x7F020016;

		public static final int battery_frame = 0x7F020017;

		public static final int brocast_normal = 0x7F02001B;

		public static final int brocast_pressed = 0x7F02001C;

		/**
		 * The step from 0x7F02001C just above to 0x7F020034 here leaves 23 values unassigned; the
		 * list keeps ascending order, not adjacency.
		 */
		public static final int btn_load_bg = 0x7F020034;

		public static final int btn_media_pause_normal = 0x7F020035;

		public static final int btn_media_pause_pressed = 0x7F020036;

		public static final int btn_pause_disabled = 0x7F02003A;

		public static final int btn_pause_normal = 0x7F02003C;

		public static final int btn_pause_pressed = 0x7F02003D;

		public static final int btn_play_icon_disabled = 0x7F02003E;

		public static final int btn_play_icon_normal = 0x7F02003F;

		public static final int btn_play_icon_pressed = 0x7F020040;

		/**
		 * From 0x7F020040 to 0x7F020050 the low half rises by 16, so code that steps through ids
		 * by adding one from a known entry would land on unlisted numbers.
		 */
		public static final int cancel = 0x7F020050;

		public static final int chat_avatar = 0x7F020052;

		public static final int chat_take_picture = 0x7F020059;

		public static final int check_normal = 0x7F02005C;

		public static final int check_selected = 0x7F02005D;

		public static final int checkbox_check = 0x7F02005E;

		public static final int checkbox_not_check = 0x7F02005F;

		public static final int close_normal = 0x7F020063;

		public static final int close_pressed = 0x7F020064;

		public static final int collection = 0x7F020065;

		public static final int coloumn_check = 0x7F020066;

		public static final int column_back = 0x7F020067;

		public static final int comment = 0x7F020068;

		public static final int comment_big = 0x7F020069;

		public static final int current_avatar = 0x7F020070;

		public static final int default_family_head = 0x7F020072;

		public static final int default_toy = 0x7F020075;

		public static final int default_user = 0x7F020076;

		public static final int dot_normal = 0x7F020082;

		public static final int dot_pressed = 0x7F020084;

		public static final int duration = 0x7F020086;

		public static final int edit = 0x7F020087;

		public static final int edit_icon_disabled = 0x7F020088;

		public static final int edit_icon_normal = 0x7F020089;

		public static final int edit_icon_pressed = 0x7F02008A;

		public static final int explain = 0x7F02008B;

		public static final int f2f_join_my_bg = 0x7F02008C;

		public static final int f2f_join_other_bg = 0x7F02008D;

		public static final int face2face_add = 0x7F02008E;

		public static final int face2face_join = 0x7F02008F;

		public static final int face_add = 0x7F020090;

		public static final int forback_normal = 0x7F020095;

		public static final int forback_pressed = 0x7F020096;

		public static final int gif_connect0 = 0x7F020098;

		public static final int gif_connect1 = 0x7F020099;

		public static final int group_chat_default_avatar = 0x7F02009C;

		public static final int groupchat_normal = 0x7F02009D;

		public static final int groupchat_selected = 0x7F02009E;

		/**
		 * Another wide step: 0x7F02009E to 0x7F0200BF leaves 32 values unassigned between the
		 * group-chat entries and this one.
		 */
		public static final int icon_chat_other = 0x7F0200BF;

		public static final int icon_chat_self = 0x7F0200C0;

		public static final int icon_config_check = 0x7F0200C1;

		public static final int icon_config_normal = 0x7F0200C2;

		public static final int icon_default_head = 0x7F0200C4;

		public static final int icon_dotted = 0x7F0200C5;

		public static final int icon_load0 = 0x7F0200C7;

		public static final int icon_load1 = 0x7F0200C8;

		public static final int icon_load2 = 0x7F0200C9;

		public static final int icon_load3 = 0x7F0200CA;

		public static final int icon_load4 = 0x7F0200CB;

		public static final int icon_qm = 0x7F0200CC;

		public static final int icon_scan = 0x7F0200CD;

		public static final int icon_scan_small = 0x7F0200CE;

		public static final int icon_step1 = 0x7F0200D1;

		public static final int icon_step2 = 0x7F0200D2;

		public static final int icon_step3 = 0x7F0200D3;

		public static final int icon_tab_more_check = 0x7F0200D4;

		public static final int icon_tab_more_normal = 0x7F0200D5;

		public static final int icon_toy_qm = 0x7F0200D7;

		/**
		 * From 0x7F0200D7 to 0x7F0200ED, 21 values are skipped before this entry.
		 */
		public static final int lightning_icon = 0x7F0200ED;

		public static final int like_normal = 0x7F0200EE;

		public static final int like_select = 0x7F0200EF;

		public static final int load_normal = 0x7F0200F3;

		public static final int load_pressed = 0x7F0200F4;

		public static final int login_bg = 0x7F0200F5;

		public static final int login_tv_weichat = 0x7F0200F6;

		public static final int mark_normal = 0x7F0200FC;

		public static final int mark_pressed = 0x7F0200FD;

		public static final int menu_normal = 0x7F0200FE;

		public static final int menu_pressed = 0x7F0200FF;

		/**
		 * The low half crosses from 0x00FF on the entry above to 0x0100 here. With a top byte of
		 * 0x7F the sign bit stays clear, so every value in this class is a positive int.
		 */
		public static final int mic_volume0 = 0x7F020100;

		public static final int mic_volume1 = 0x7F020101;

		public static final int mic_volume2 = 0x7F020102;

		public static final int mic_volume3 = 0x7F020103;

		public static final int mode_bg = 0x7F020104;

		public static final int more_normal = 0x7F020105;

		public static final int more_pressed = 0x7F020106;

		public static final int music_song_bg = 0x7F020107;

		public static final int new_member_default = 0x7F020108;

		public static final int new_normal = 0x7F020109;

		public static final int new_pressed = 0x7F02010A;

		public static final int next_normal = 0x7F02010B;

		public static final int next_pressed = 0x7F02010C;

		public static final int no_collect_data = 0x7F02010D;

		public static final int no_data_hint = 0x7F02010E;

		/**
		 * Two values, 0x10F and 0x110, are skipped between no_data_hint and this entry.
		 */
		public static final int played = 0x7F020111;

		/**
		 * Seven values, 0x112 to 0x118, are skipped before this entry. A run of seven contiguous
		 * ids follows, up to 0x7F02011F.
		 */
		public static final int push_frend_apply = 0x7F020119;

		public static final int push_msg_center = 0x7F02011A;

		public static final int push_offical_event = 0x7F02011B;

		public static final int push_raise_child = 0x7F02011C;

		public static final int quest_icon = 0x7F02011D;

		public static final int question_ask = 0x7F02011E;

		public static final int radio_default_image = 0x7F02011F;

		public static final int radio_normal = 0x7F020120;

		public static final int radio_pressed = 0x7F020121;

		public static final int record_bg_normal = 0x7F020123;

		public static final int record_bg_press = 0x7F020124;

		public static final int record_btn_normal = 0x7F020125;

		public static final int record_btn_pressed = 0x7F020126;

		/**
		 * The three battery-level entries take three contiguous values, 0x129 to 0x12B, after
		 * 0x127 and 0x128 are skipped.
		 */
		public static final int remain_battery_full = 0x7F020129;

		public static final int remain_battery_low = 0x7F02012A;

		public static final int remain_battery_middle = 0x7F02012B;

		public static final int scan_qrcode = 0x7F020130;

		public static final int search_normal = 0x7F020131;

		public static final int search_pressed = 0x7F020132;

		public static final int setting_normal = 0x7F020136;

		public static final int setting_pressed = 0x7F020137;

		public static final int song_try_normal = 0x7F020138;

		public static final int song_try_pressed = 0x7F020139;

		public static final int sound_person_big = 0x7F02013A;

		public static final int sound_person_mid = 0x7F02013B;

		public static final int sound_person_small = 0x7F02013C;

		public static final int sound_toy_big = 0x7F02013D;

		public static final int sound_toy_mid = 0x7F02013E;

		public static final int sound_toy_small = 0x7F02013F;

		public static final int stop_normal = 0x7F020140;

		public static final int stop_pressed = 0x7F020141;

		public static final int store_normal = 0x7F020142;

		public static final int store_pressed = 0x7F020143;

		public static final int switch_left = 0x7F020144;

		public static final int switch_right = 0x7F020145;

		public static final int tab_bg = 0x7F020146;

		public static final int tab_search = 0x7F020147;

		/**
		 * Three values, 0x148 to 0x14A, are skipped after tab_search; from here the ids run
		 * contiguously up to toy_pressed at 0x16F.
		 */
		public static final int thumb_volume = 0x7F02014B;

		public static final int ting_left_big = 0x7F02014C;

		public static final int ting_left_mid = 0x7F02014D;

		public static final int ting_left_small = 0x7F02014E;

		public static final int ting_record = 0x7F02014F;

		public static final int ting_right_big = 0x7F020150;

		public static final int ting_right_mid = 0x7F020151;

		public static final int ting_right_small = 0x7F020152;

		/**
		 * The toy_main block takes 27 contiguous values, 0x153 to 0x16D, so an entry inserted
		 * inside it would push the later numbers or break the ascending order.
		 */
		public static final int toy_main_bg = 0x7F020153;

		public static final int toy_main_bubble = 0x7F020154;

		public static final int toy_main_fellow = 0x7F020155;

		public static final int toy_main_graph_bg = 0x7F020156;

		public static final int toy_main_graph_chat_normal = 0x7F020157;

		public static final int toy_main_graph_chat_selected = 0x7F020158;

		public static final int toy_main_graph_chat_selector = 0x7F020159;

		public static final int toy_main_graph_history = 0x7F02015A;

		public static final int toy_main_graph_music_normal = 0x7F02015B;

		public static final int toy_main_graph_music_selected = 0x7F02015C;

		public static final int toy_main_graph_music_selector = 0x7F02015D;

		public static final int toy_main_graph_today = 0x7F02015E;

		public static final int toy_main_menu_normal = 0x7F02015F;

		public static final int toy_main_menu_pressed = 0x7F020160;

		public static final int toy_main_menu_selector = 0x7F020161;

		public static final int toy_main_music = 0x7F020162;

		public static final int toy_main_music_bg = 0x7F020163;

		public static final int toy_main_pause_normal = 0x7F020164;

		public static final int toy_main_pause_pressed = 0x7F020165;

		public static final int toy_main_pause_selector = 0x7F020166;

		public static final int toy_main_play_normal = 0x7F020167;

		public static final int toy_main_play_pressed = 0x7F020168;

		public static final int toy_main_play_selector = 0x7F020169;

		public static final int toy_main_power = 0x7F02016A;

		public static final int toy_main_sleep = 0x7F02016B;

		public static final int toy_main_talk = 0x7F02016C;

		public static final int toy_main_unknow = 0x7F02016D;

		public static final int toy_normal = 0x7F02016E;

		public static final int toy_pressed = 0x7F02016F;

		/**
		 * 0x7F020170 is skipped between toy_pressed and this entry.
		 */
		public static final int upload = 0x7F020171;

		public static final int upload_cloud = 0x7F020172;

		public static final int upload_icon = 0x7F020173;

		/**
		 * 0x7F020174 is skipped before this entry, after which the last seven ids run contiguously
		 * to the end of the list.
		 */
		public static final int voice_left = 0x7F020175;

		public static final int voice_left_2 = 0x7F020176;

		public static final int voice_left_3 = 0x7F020177;

		public static final int voice_right = 0x7F020178;

		public static final int voice_right_2 = 0x7F020179;

		public static final int voice_right_3 = 0x7F02017A;

		/**
		 * As the last entry, 0x7F02017B is the highest drawable id. An entry added after it must
		 * be larger to keep the order, and its low half must stay below 0x10000 so the 0x02 byte
		 * is not changed.
		 */
		public static final int wifi_icon = 0x7F02017B;
	}
}
