/*
 * Paged result model: total is a count set by the caller, separate from the list size, and items
 * starts as an empty list.
 */
package com.ralnero.bean;

import java.util.ArrayList;
import java.util.List;

public class ItemPage implements DataModel {
	private int total;
	private List items = new ArrayList();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
