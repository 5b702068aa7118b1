/*
 * Regroups a wrapped adapter's items into horizontal rows of columns cells, so a list shows them
 * as a grid. Each row is a RowLayout tagged with a RowHolder. fillRow asks the wrapped adapter for
 * every cell, hands back the slot's previous cell for reuse, and adds margins to newly placed
 * cells. Observers registered here are passed on to the wrapped adapter, so its changes reach the
 * list. selectedPosition is the flat index of the selected item and is shared with RowLayout,
 * which updates it on key presses.
 */
package com.ralnero.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ralnero.RefreshCallback;

// 将被包装适配器的条目按列数分行显示
public class GridRowAdapter extends BaseAdapter
{
	/**
	 * Must be at least 1, since getCount divides by it. A row's cells array is sized from it when
	 * the row is built, so set it before rows exist.
	 */
	int columns = 1;
	BaseAdapter wrapped;
	private Context context;
	private DataSetObserver observer;
	/**
	 * -2 is WRAP_CONTENT, the size cells get unless setItemWidth or setItemHeight change it.
	 */
	private int itemWidth = -2;
	private int itemHeight = -2;
	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	private int leftPadding = 0;
	private int topPadding = 0;
	public int selectedPosition = 0;
	RefreshCallback rowListener;
	
	public GridRowAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		int rows = 0;
		if(wrapped != null){
			// Rounds up: 7 items in 3 columns give 2 full rows plus 1 partial, so 3.
			rows = wrapped.getCount() / columns;
			if(wrapped.getCount() % columns > 0)
				rows++;
		}
		
		return rows;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(wrapped == null || wrapped.getCount() == 0){
			convertView =  null;
		} else {
			convertView = fillRow(convertView,position);
		}
		
		return convertView;
	}

	public void setRowListener(RefreshCallback rowListener)
	{
		this.rowListener = rowListener;
	}

	private View fillRow(View convertView, int rowNumber)
	{
		View cell = null;
		if(convertView != null)
		{
			RowLayout row = (RowLayout) convertView;
			RowHolder rowHolder = (RowHolder) convertView.getTag();
			
			for(int i=0;i<columns;i++)
			{
				// Flat index of the cell: with 3 columns, row 2 and slot 1 map to item 7. In the
				// last row this can pass the wrapped count, and a null cell then leaves the slot
				// empty.
				int index = columns * rowNumber + i;				
				
				if(rowHolder.cells[i] == null){
					cell = wrapped.getView(index, null, null);
				} else {					
					cell = wrapped.getView(index, rowHolder.cells[i], null);
				}
				
				
				// A slot that had a cell but now has no item drops that view from the row.
				if(cell == null && rowHolder.cells[i] != null){	
					row.removeView(rowHolder.cells[i]);
				} else if (cell != null && rowHolder.cells[i] == null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							itemWidth, itemHeight);
					
					// Since i is below columns, only slot 0 passes, so the first cell gets
					// leftPadding and the others get horizontalSpacing.
					if(i % columns == 0){
						params.leftMargin = leftPadding;
					} else if(i > 0){
						params.leftMargin = horizontalSpacing;
					}					
					
					// Row 0 gets topPadding; later rows get verticalSpacing above them.
					if(rowNumber == 0)
					{
						params.topMargin = topPadding;
					} else if(rowNumber > 0){
						params.topMargin = verticalSpacing;
					}
					row.addView(cell,params);
					row.measure(0, 0);
				}
				
				// Stored even when null, so the next refill sees the slot as empty.
				rowHolder.cells[i] = cell;
			}
			
			// A recycled row may now show another row number, and RowLayout reads rowIndex for its
			// key and selection handling.
			rowHolder.rowIndex = rowNumber;
		} else {
			RowLayout row = new RowLayout(this,this.context);
			convertView = row;
			
			row.setOnFocusChangeListener(new RowFocusListener(this));
			row.setOrientation(RowLayout.HORIZONTAL);
			row.setGravity(Gravity.LEFT);
			RowHolder rowHolder = new RowHolder(this);
			rowHolder.cells = new View[columns];
			rowHolder.rowIndex = rowNumber;
			for(int i=0;i<columns;i++)
			{
				int index = columns * rowNumber + i;
				cell = wrapped.getView(index, null, null);
				if(cell != null)
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							itemWidth, itemHeight);					
					
					if(i % columns == 0){
						params.leftMargin = leftPadding;
					} else if(i > 0){
						params.leftMargin = horizontalSpacing;
					}
					
					if(rowNumber == 0){
						params.topMargin = topPadding;
					} else if(rowNumber > 0){
						params.topMargin = verticalSpacing;
					}
					
					row.addView(cell,params);
				} 
					
				rowHolder.cells[i] = cell;				
			}			
			
			convertView.setTag(rowHolder);
		}
		
		return convertView;
	}

					
	public void setAdapter(BaseAdapter adapter)
	{
		// The observer saved from registerDataSetObserver moves from the old wrapped adapter to
		// the new one.
		if(this.wrapped != null && this.observer != null){
			this.wrapped.unregisterDataSetObserver(this.observer);
		}
		
		this.wrapped = adapter;
		
		if(this.wrapped != null && this.observer != null){
			this.wrapped.registerDataSetObserver(this.observer);
		}
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		// Only the latest observer is remembered for setAdapter to carry over.
		this.observer = observer;
		if(this.wrapped != null){
			this.wrapped.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		if(this.observer == observer){
			this.observer = null;
		}
		if(this.wrapped != null){
			this.wrapped.unregisterDataSetObserver(observer);
		}
	}
	
	public void setColumns(int columns)
	{
		this.columns = columns;
	}

	public void setItemWidth(int itemWidth)
	{
		this.itemWidth = itemWidth;
	}

	public void setItemHeight(int itemHeight)
	{
		this.itemHeight = itemHeight;
	}

	public void setHorizontalSpacing(int horizontalSpacing)
	{
		this.horizontalSpacing = horizontalSpacing;
	}

	public void setVerticalSpacing(int verticalSpacing)
	{
		this.verticalSpacing = verticalSpacing;
	}

	public void setLeftPadding(int leftPadding)
	{
		this.leftPadding = leftPadding;
	}

	public void setTopPadding(int topPadding)
	{
		this.topPadding = topPadding;
	}
	
	public void setSelectedPosition(int selectedPosition)
	{
		this.selectedPosition = selectedPosition;
	}
}
