package com.ralnero;

/**
 * Declares no attribute IDs, so no attribute type byte is used here.
 */
public final class R$attr {
}
