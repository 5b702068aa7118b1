/*
 * Interface with no methods; SearchItemPreference's setter accepts it as a parameter.
 */
package com.ralnero.preference;

public interface OnPreferenceSelectedListener{

}
