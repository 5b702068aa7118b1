/*
 * Keeps the views of one app cell and the LaunchInfo it currently shows. ItemListAdapter stores it
 * as the cell's tag and sets bean on each bind.
 */
package com.ralnero.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.bean.LaunchInfo;
import com.ralnero.view.UpdateDlProgressBar;

public class ItemViewHolder
{
	public View rowView;
	public ImageView cover;
	public TextView title;
	public View badge;
	public LaunchInfo bean;
	public UpdateDlProgressBar progressBar;
	final ItemListAdapter owner;
	
	public ItemViewHolder(ItemListAdapter owner) {
		this.owner = owner;
	}
}
