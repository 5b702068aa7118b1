/*
 * A grid row that handles touch and D-pad keys itself. A touch clicks the child under the x
 * coordinate, left and right move the selected state between children while keeping the adapter's
 * shared selectedPosition in step, and center or enter go to the selected child. Each handler that
 * reads the RowHolder tag first pulls selectedPosition into this row, keeping its column, because
 * the shared index may still point at another row. The tag comes from GridRowAdapter.fillRow, so
 * these handlers need a row built there.
 */
package com.ralnero.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class RowLayout extends LinearLayout 
{
	final GridRowAdapter owner;
	
	public RowLayout(GridRowAdapter owner,Context context)
	{
		super(context);
		this.owner = owner;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result = false;
		
		for(int i=0;i<this.getChildCount();i++)
		{
			View child = this.getChildAt(i);		
			int left = child.getLeft();
			int right = child.getRight();
			
			boolean inChild = false;			
			// Only the x coordinate is tested, and left < right skips children with zero width.
			if(left < right && (int)event.getX() >= left && (int)event.getX() < right)
			{
				inChild = true;
			}
			
			if(inChild){
				result = child.performClick();
				break;
			}
		}
		
		// With no child hit, or a click with no handler, LinearLayout handles the touch.
		if (!result) {
			result = super.onTouchEvent(event);
		}
		
		return result;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		boolean keyDone = false;
		
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch(keyCode)
			{				
			case KeyEvent.KEYCODE_DPAD_LEFT:
				RowHolder rowHolder = (RowHolder) this.getTag();
				
				//先判断当前选中项是否在本行
				if(owner.selectedPosition < owner.columns * rowHolder.rowIndex
						|| owner.selectedPosition >= (rowHolder.rowIndex+1) * owner.columns)
				{
					// Keeps the column and moves it into this row: with 4 columns, position 9 on
					// row 0 becomes 1.
					owner.selectedPosition = owner.selectedPosition % owner.columns + 
							rowHolder.rowIndex * owner.columns;
				}
				
				int col = owner.selectedPosition % owner.columns;
				int preCol = col - 1;
				
				boolean isPreC = false;
				// getChildAt returns null at index -1 or past the last child, so at the first
				// column there is no previous cell.
				if(this.getChildAt(preCol) != null)
				{
					if(!this.getChildAt(preCol).isSelected()){
						this.getChildAt(preCol).setSelected(true);
					}
					isPreC = true;
				} 
				
				if(this.getChildAt(col) != null) 
				{
					boolean currentSelected = this.getChildAt(col).isSelected();					
					if(isPreC && currentSelected){
						this.getChildAt(col).setSelected(false);
					} else if((!isPreC) && (!currentSelected)){
						this.getChildAt(col).setSelected(true);
					}
				}				
				
				if(isPreC)
				{
					owner.selectedPosition--;
					result = true;
					keyDone = true;
				} else {
					// At the left edge, the key goes to rowListener if one is set; otherwise
					// LinearLayout handles it.
					if(owner.rowListener != null){
						owner.rowListener.onRefresh();
						result = true;
						keyDone = true;
					}
				}
				
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Mirrors the left case. A short last row stops at its last child, and at the
				// right edge the key falls through to LinearLayout.
				rowHolder = (RowHolder) this.getTag();
				
				//先判断当前选中项是否在本行
				if(owner.selectedPosition < owner.columns * rowHolder.rowIndex 
						|| owner.selectedPosition >= (rowHolder.rowIndex+1) * owner.columns)
				{
					owner.selectedPosition = owner.selectedPosition % owner.columns + 
							rowHolder.rowIndex * owner.columns;
				}
				
				col = owner.selectedPosition % owner.columns;
				int nextCol = col + 1;
				
				boolean isNextC = false;
				if(this.getChildAt(nextCol) != null)
				{
					if(!this.getChildAt(nextCol).isSelected()){
						this.getChildAt(nextCol).setSelected(true);
					}
					isNextC = true;
				} 
				
				if(this.getChildAt(col) != null) 
				{
					boolean currentSelected = this.getChildAt(col).isSelected();
					
					if(isNextC && currentSelected){
						this.getChildAt(col).setSelected(false);
					} else if((!isNextC) && (!currentSelected)){
						this.getChildAt(col).setSelected(true);
					}
				}
				
				if(isNextC)
				{
					owner.selectedPosition++;
					result = true;
					keyDone = true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				for(int i=0;i<this.getChildCount();i++)
				{
					View child = this.getChildAt(i);
					if(child != null && child.isSelected())
					{						
						// The down event is passed straight to the first selected child.
						child.onKeyDown(keyCode, event);
						result = true;
						keyDone = true;
						break;
					}
				}
				break;
				default:break;
			}
			if(keyDone)
				return result;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean result = false;
		boolean keyDone = false;
		if(event.getAction() == KeyEvent.ACTION_UP)
		{
			switch(keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				for(int i=0;i<this.getChildCount();i++)
				{
					View child = this.getChildAt(i);
					if(child != null && child.isSelected())
					{
						// Up events go the same way, so the child sees the whole press.
						child.onKeyUp(keyCode, event);
						result = true;
						keyDone = true;
						break;
					}
				}
				break;
			}
			if(keyDone)
				return result;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void getDrawingRect(Rect outRect)
	{
		
		super.getDrawingRect(outRect);
	}
	
	@Override
	public void setSelected(boolean selected)
	{
		if(selected){
			RowHolder rowHolder = (RowHolder) this.getTag();
			
			//先判断当前选中项是否在本行
			if(owner.selectedPosition < owner.columns * rowHolder.rowIndex
					|| owner.selectedPosition >= (rowHolder.rowIndex+1) * owner.columns)
			{
				owner.selectedPosition = owner.selectedPosition % owner.columns + 
						rowHolder.rowIndex * owner.columns;
			}
			
			// Clamps to the last item: with 10 items and 4 columns, position 11 on row 2 becomes
			// 9, so column 1 is selected.
			if (owner.wrapped != null
					&& owner.selectedPosition > owner.wrapped.getCount() - 1)
			{
				owner.selectedPosition = owner.wrapped.getCount() - 1;
			}
			
			int col = owner.selectedPosition % owner.columns;
			for(int i=0;i<this.getChildCount();i++)
			{
				View child = this.getChildAt(i);
				if(child != null)
				{
					if(i == col)
					{
						child.setSelected(true);
					} else {
						if(child.isSelected()){
							child.setSelected(false);
						}
					}
				}
			}
			
		} else {
			// Deselecting the row clears every selected child.
			for(int i=0;i<this.getChildCount();i++)
			{
				View child = this.getChildAt(i);
				if(child != null && child.isSelected()){
					child.setSelected(false);
				}
			}
		}
	}
}
