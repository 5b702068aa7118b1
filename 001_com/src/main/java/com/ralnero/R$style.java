package com.ralnero;

public final class R$style {
	/**
	 * Style IDs, type byte 0x07; AppTheme is entry 1, after AppBaseTheme.
	 */
	public static final int AppBaseTheme = 0x7f070000;
	/** Application theme. */
	public static final int AppTheme = 0x7f070001;
	public static final int dialog = 0x7f070002;
	public static final int theme_channel_menu_dlg = 0x7f070003;
	public static final int theme_video_shelf_home_dlg = 0x7f070004;
}
