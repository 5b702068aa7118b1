package com.ralnero;

/**
 * View IDs, type byte 0x08, entries 0x00 to 0x3e. The listing is by name, but the values are not
 * in that order: divider is entry 0x13, while the four history titles are 0x00 to 0x03.
 */
public final class R$id {
	public static final int divider = 0x7f080013;
	public static final int ghost_item_flag = 0x7f080031;
	public static final int ghost_item_icon = 0x7f08002f;
	public static final int ghost_item_info = 0x7f080030;
	public static final int ghost_item_main = 0x7f08002e;
	public static final int ghost_item_progressbar = 0x7f080032;
	public static final int id_video_list_video_enlarge_title = 0x7f08002b;
	public static final int id_video_list_video_title = 0x7f08002d;
	public static final int input_switcher = 0x7f080036;
	public static final int iv_video_list_item_flag = 0x7f08002a;
	public static final int iv_video_list_item_img = 0x7f080029;
	public static final int keywordItem = 0x7f080005;
	public static final int keywordItem_root = 0x7f080004;
	public static final int llyout_search_title_root = 0x7f08002c;
	public static final int llyout_search_video_root = 0x7f080028;
	public static final int name = 0x7f080012;
	public static final int number = 0x7f080011;
	public static final int pinyin_switcher = 0x7f080037;
	/**
	 * RalneRoMainAct casts the views behind these IDs to fixed classes: play_loading, the
	 * scroll list view, the total count view, the home focus view, the input panel and the guide
	 * view. Changing a widget type in the layout makes those casts throw ClassCastException.
	 */
	public static final int play_loading = 0x7f08001a;
	public static final int plugin_app_name = 0x7f080007;
	public static final int plugin_download_back = 0x7f080010;
	public static final int plugin_download_cancel = 0x7f08000a;
	public static final int plugin_download_now = 0x7f080009;
	public static final int plugin_operation_container = 0x7f080008;
	public static final int plugin_progress_container = 0x7f08000b;
	public static final int plugin_progress_current = 0x7f08000d;
	public static final int plugin_progress_title = 0x7f08000c;
	public static final int plugin_progress_total = 0x7f08000e;
	public static final int plugin_progressbar = 0x7f08000f;
	public static final int plugin_title = 0x7f080006;
	public static final int rank_list = 0x7f080023;
	public static final int root_layout = 0x7f080033;
	public static final int search_list_item_preference_root = 0x7f080027;
	public static final int calvatix_film_content_container = 0x7f080034;
	public static final int video_shelf_history_search_title1 = 0x7f080000;
	public static final int video_shelf_history_search_title2 = 0x7f080001;
	public static final int video_shelf_history_search_title3 = 0x7f080002;
	public static final int video_shelf_history_search_title4 = 0x7f080003;
	public static final int video_shelf_home_focus_view = 0x7f08001b;
	public static final int video_shelf_qq = 0x7f080022;
	public static final int video_shelf_search_data_root = 0x7f080016;
	public static final int video_shelf_search_guide_prompt_2 = 0x7f080025;
	public static final int video_shelf_search_guide_prompt_3 = 0x7f080026;
	public static final int video_shelf_search_guide_view = 0x7f080019;
	/**
	 * Must resolve to a RelativeLayout, since it is both screen-scaled and handed to
	 * StrokeInputPanel.
	 */
	public static final int video_shelf_search_input_panel = 0x7f080015;
	public static final int video_shelf_search_input_panel_clear_btn = 0x7f080020;
	public static final int video_shelf_search_input_panel_delete_btn = 0x7f08001f;
	public static final int video_shelf_search_input_panel_grid_keyboard = 0x7f080021;
	public static final int video_shelf_search_input_panel_label = 0x7f08001e;
	public static final int video_shelf_search_input_panel_root = 0x7f08001c;
	public static final int video_shelf_search_logo = 0x7f08001d;
	public static final int video_shelf_search_root_rllyout = 0x7f080014;
	public static final int video_shelf_search_scroll_list_view = 0x7f080018;
	public static final int video_shelf_search_total_count_tv = 0x7f080017;
	public static final int viedo_shelf_search_guide_prompt_1 = 0x7f080024;
	public static final int volumes = 0x7f080035;
	public static final int wubi_bend = 0x7f08003e;
	public static final int wubi_dot = 0x7f08003d;
	public static final int wubi_horizontal = 0x7f08003a;
	public static final int wubi_keyboard = 0x7f080039;
	public static final int wubi_skim = 0x7f08003c;
	public static final int wubi_switcher = 0x7f080038;
	public static final int wubi_vertical = 0x7f08003b;
}
