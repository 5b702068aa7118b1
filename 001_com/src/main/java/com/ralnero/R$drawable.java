package com.ralnero;

/**
 * Drawable IDs, type byte 0x02, 42 entries from 0x00 to 0x29. Values rise in name order; for
 * example, logo_icon is entry 4. Code refers to the names. The literal numbers only hold together
 * with the resources packaged alongside them.
 */
public final class R$drawable {
	public static final int input_number_corners_bg = 0x7f020000;
	public static final int input_number_corners_bg_focus = 0x7f020001;
	public static final int input_panel_corners_bg = 0x7f020002;
	public static final int layer_dl_item_progressbar = 0x7f020003;
	public static final int logo_icon = 0x7f020004;
	public static final int play_end = 0x7f020005;
	public static final int plugin_bg = 0x7f020006;
	public static final int plugin_download_cancel_normal = 0x7f020007;
	public static final int plugin_download_cancel_selected = 0x7f020008;
	public static final int plugin_download_now_normal = 0x7f020009;
	public static final int plugin_download_now_selected = 0x7f02000a;
	public static final int select_app_background_normal = 0x7f02000b;
	public static final int selected = 0x7f02000c;
	public static final int selector_input_keyboard = 0x7f02000d;
	public static final int selector_recommend_btn = 0x7f02000e;
	public static final int selector_recommend_btn_cancel = 0x7f02000f;
	public static final int calvatix_green_focus = 0x7f020010;
	public static final int calvatix_update_button_bg = 0x7f020011;
	public static final int calvatix_update_button_normal_bg = 0x7f020012;
	public static final int calvatix_update_button_selected_bg = 0x7f020013;
	public static final int calvatix_update_dialog_bg = 0x7f020014;
	public static final int calvatix_update_progress_bar_bg = 0x7f020015;
	public static final int calvatix_update_progress_bg = 0x7f020016;
	public static final int video_shelf_progressbar = 0x7f020017;
	public static final int video_shelf_progressbar_bg = 0x7f020018;
	public static final int video_shelf_video_shelf_focus_bg = 0x7f020019;
	public static final int ralnero_app_select_update_icon = 0x7f02001a;
	public static final int ralnero_catalog_anime = 0x7f02001b;
	public static final int ralnero_catalog_child = 0x7f02001c;
	public static final int ralnero_catalog_class = 0x7f02001d;
	public static final int ralnero_catalog_move = 0x7f02001e;
	public static final int ralnero_catalog_other = 0x7f02001f;
	public static final int ralnero_catalog_tv = 0x7f020020;
	public static final int ralnero_catalog_variety = 0x7f020021;
	public static final int ralnero_default_pic = 0x7f020022;
	public static final int ralnero_play_loading = 0x7f020023;
	public static final int ralnero_progress_bar = 0x7f020024;
	public static final int ralnero_search_clear_btn = 0x7f020025;
	public static final int ralnero_search_delete_btn = 0x7f020026;
	public static final int ralnero_toast_bg = 0x7f020027;
	public static final int ralnero_video_shelf_bg = 0x7f020028;
	public static final int ralnero_video_shelf_logo = 0x7f020029;
}
