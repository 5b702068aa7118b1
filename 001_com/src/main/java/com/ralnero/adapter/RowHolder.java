/*
 * Tag of each grid row: its cell views and current row number.
 */
package com.ralnero.adapter;

import android.view.View;

public class RowHolder
{
	public View[] cells;
	public int rowIndex;
	final GridRowAdapter owner;
	
	public RowHolder(GridRowAdapter owner) {
		this.owner = owner;
	}
}
