/*
 * Marker interface; implementing it makes a model Serializable with no extra methods.
 */
package com.ralnero.bean;

import java.io.Serializable;

public interface DataModel extends Serializable {
}
