/*
 * Caches the rank number, title and divider views of one ranking cell.
 */
package com.ralnero.adapter;

import android.view.View;
import android.widget.TextView;

public class RankViewHolder
{
	public TextView numberView;
	public TextView titleView;
	public View divider;
}
