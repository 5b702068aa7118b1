/*
 * Supplies search result rows. It holds a list of elements, inflates a SearchItemPreference for
 * each new row, scales the row with ScreenAdapter and binds the ItemMappingBean at that position.
 * Row clicks go through a ClickForwarder that reads clickListener at click time, so a listener set
 * later still reaches existing rows. focusListener, by contrast, is attached only when a row is
 * first inflated. setItems swaps the list and invalidates observers, while addItems and clear
 * change the held list in place.
 */
package com.ralnero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnero.R;
import com.ralnero.bean.ItemMappingBean;
import com.ralnero.plugin.ScreenAdapter;
import com.ralnero.preference.SearchItemPreference;

import java.util.List;

public class BaseListAdapter extends BaseAdapter
{
	protected Context context;
	/**
	 * total (the search's result count) and page (the last page loaded) are only stored and
	 * returned here.
	 */
	private int total = 0;
	private int page = 1;
	/**
	 * Holds the caller's list object itself, so addItems and clear also change that list.
	 */
	protected List items;
	protected int layoutRes;
	/**
	 * Package-private so ClickForwarder can read it on each click.
	 */
	OnClickListener clickListener = null;
	private OnFocusChangeListener focusListener = null;
	
	public BaseListAdapter(Context context)
	{
		this.context = context;
		this.layoutRes = R.layout.search_item;
	}
	
	/**
	 * 加入需要更新的列表项
	 */
	public void setItems(List items)
	{
		this.items = items;
		this.notifyDataSetInvalidated();
	}
	
	public void addItems(List list)
	{
		// With no list yet, the given list becomes the held one; otherwise its elements are
		// appended to the held list.
		if(this.items == null){
			setItems(list);
		}else{
			this.items.addAll(list);
		}
	}
	
	public void clear()
	{
		if(this.items != null){
			this.items.clear();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{		
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// No list, or an index outside 0 to size-1, gives null instead of an exception.
		if(items == null || position < 0 || position >= items.size())
		{
			return null;
		}
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{		
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = null;
		SearchItemPreference item = null;
		
		if(position < 0 || position >= this.getCount()){
			return v;
		}
		
		if(convertView == null)
		{
			item = (SearchItemPreference) LayoutInflater.from(this.context).inflate(R.layout.search_item, null);
			ScreenAdapter.DEFAULT.adaptViewTree(item);
			item.setOnClickListener(new ClickForwarder(this));
			
			if(this.focusListener != null){
				item.setOnFocusChangeListener(this.focusListener);
			}

			item.bindViews();
			v = item;
		} else {
			// A recycled view of another type is returned without binding.
			if ((convertView instanceof SearchItemPreference)) 
			{
				item = (SearchItemPreference) convertView;
			}
			
			
			v = convertView;
		}
		
		if(item != null)
		{
			ItemMappingBean bean = (ItemMappingBean) this.items.get(position);
			// A null element fails this test, so the row is returned unbound.
			if(!(bean instanceof ItemMappingBean)){
				return v;
			}
			
			item.bind(position, bean,254,360);
			item.setDefaultBitmapResource(R.drawable.re_bkg);
		}

		return v;
	}
	
	public int getTotal()
	{
		return total;
	}
	public void setTotal(int total)
	{
		this.total = total;
	}
	public int getPage()
	{
		return page;
	}
	public void setPage(int page)
	{
		this.page = page;
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setFocusListener(OnFocusChangeListener focusListener) {
		this.focusListener = focusListener;
	}
}
