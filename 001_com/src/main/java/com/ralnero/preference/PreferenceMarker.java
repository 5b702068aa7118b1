/*
 * Interface with no methods; it is the type of SearchItemPreference's selectedListener field.
 */
package com.ralnero.preference;

public interface PreferenceMarker {
   
}
