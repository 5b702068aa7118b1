/*
 * Passes each row click to the adapter's clickListener as set at click time; when that listener is
 * null, nothing happens.
 */
package com.ralnero.adapter;

import android.view.View;

class ClickForwarder implements View.OnClickListener
{
	final BaseListAdapter owner;
	
	ClickForwarder(BaseListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if(owner.clickListener != null){			
			owner.clickListener.onClick(v);
		}
	}	
}
