package com.ralnero;

/**
 * Animation IDs; 0x7f040000 packs package 0x7f, type byte 0x04 and entry 0.
 */
public final class R$anim {
	public static final int rotate = 0x7f040000;
}
