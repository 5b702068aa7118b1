package com.ralnero.bean;

import java.util.ArrayList;
import java.util.List;

public class ItemPage implements DataModel {
	private int pageNumber;
	private List items = new ArrayList();

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
