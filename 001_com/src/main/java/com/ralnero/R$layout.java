package com.ralnero;

/**
 * Layout IDs, type byte 0x03. layout_search_act, entry 4, is the content view set in
 * RalneRoMainAct.onCreate.
 */
public final class R$layout {
	public static final int history_item = 0x7f030000;
	public static final int layout_detail_keyword_item = 0x7f030001;
	public static final int layout_dialog_hint = 0x7f030002;
	public static final int layout_rank_item = 0x7f030003;
	public static final int layout_search_act = 0x7f030004;
	public static final int layout_search_input_panel = 0x7f030005;
	public static final int layout_search_rank = 0x7f030006;
	public static final int layout_video_list_item_search = 0x7f030007;
	public static final int list_item_ghost_install = 0x7f030008;
	public static final int select_volume = 0x7f030009;
	public static final int switcher = 0x7f03000a;
	public static final int wubi_keyboard = 0x7f03000b;
}
