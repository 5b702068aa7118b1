package com.ralnero;

/**
 * String IDs, type byte 0x06, 44 entries from 0x00 to 0x2b, sorted by name with uppercase before
 * lowercase.
 */
public final class R$string {
	public static final int app_name = 0x7f060000;
	public static final int channel_name = 0x7f060001;
	public static final int check_out_download_hijack_error = 0x7f060002;
	public static final int environment_setting_sendlog_OS_version = 0x7f060003;
	public static final int environment_setting_sendlog_app_version = 0x7f060004;
	public static final int environment_setting_sendlog_brand = 0x7f060005;
	public static final int environment_setting_sendlog_model = 0x7f060006;
	public static final int film_rank = 0x7f060007;
	public static final int get_volume_fail = 0x7f060008;
	public static final int has_no_memory_to_download = 0x7f060009;
	public static final int has_no_sdcard_memory_to_download = 0x7f06000a;
	public static final int logtype = 0x7f06000b;
	public static final int plugin_downloading = 0x7f06000c;
	public static final int calvatix_update_cancel_button_content_string = 0x7f06000d;
	public static final int calvatix_update_confirm_button_content_string = 0x7f06000e;
	public static final int calvatix_update_download_content_string = 0x7f06000f;
	public static final int calvatix_update_title_content_string = 0x7f060010;
	public static final int string_app_launcher_bg_text = 0x7f060011;
	public static final int string_app_launcher_text = 0x7f060012;
	/**
	 * Shown as a toast on a BACK or ESCAPE press with empty input. A second press within 2000 ms
	 * finishes the activity instead.
	 */
	public static final int string_exit = 0x7f060013;
	public static final int string_search_guide_prompt_1 = 0x7f060014;
	public static final int string_search_guide_prompt_1_point = 0x7f060015;
	public static final int string_search_guide_prompt_2 = 0x7f060016;
	public static final int string_search_guide_prompt_2_point = 0x7f060017;
	public static final int string_search_guide_prompt_2_point_stroke = 0x7f060018;
	public static final int string_search_guide_prompt_2_stroke = 0x7f060019;
	public static final int string_search_guide_prompt_3 = 0x7f06001a;
	public static final int string_search_guide_prompt_3_point = 0x7f06001b;
	public static final int string_search_guide_title = 0x7f06001c;
	public static final int string_search_history_text = 0x7f06001d;
	public static final int string_search_hot_text = 0x7f06001e;
	public static final int string_search_input_label_hit = 0x7f06001f;
	public static final int string_video_shelf_qq = 0x7f060020;
	public static final int toast_download_fail_url_can_not_use = 0x7f060021;
	public static final int toast_download_fail_url_failed = 0x7f060022;
	public static final int tv_rank = 0x7f060023;
	public static final int variety_rank = 0x7f060024;
	public static final int video_input_prompt = 0x7f060025;
	public static final int video_pinyin = 0x7f060026;
	public static final int video_shelf_search_clear_btn = 0x7f060027;
	public static final int video_shelf_search_delete_btn = 0x7f060028;
	public static final int video_shelf_service_download_fail = 0x7f060029;
	public static final int video_shelf_service_download_task_exist = 0x7f06002a;
	public static final int video_stroke = 0x7f06002b;
}
