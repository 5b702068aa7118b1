/*
 * GridRowAdapter attaches this to each row; its focus callback makes no change.
 */
package com.ralnero.adapter;

import android.view.View;

class RowFocusListener implements View.OnFocusChangeListener
{
	final GridRowAdapter owner;
	
	RowFocusListener(GridRowAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		
	}
}
