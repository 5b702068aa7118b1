/*
 * Model wrapping a raw list of items; it starts empty and the setter replaces the reference.
 */
package com.ralnero.bean;

import java.util.ArrayList;
import java.util.List;

public class ItemList implements DataModel {
	List items = new ArrayList();

	public void setItems(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}

}
