/*
 * Presents ranking lists as a three-column grid. groups maps columns 0, 1 and 2 to lists of
 * strings; position % 3 picks the list and position / 3 picks the entry in it. Each cell shows the
 * entry, its rank (row number plus one) and a divider that is hidden in the last column.
 */
package com.ralnero.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnero.R;
import com.ralnero.plugin.ScreenAdapter;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
	private SparseArray groups;
	
	public RankingAdapter(SparseArray groups)
	{
		this.groups = groups;
	}

	@Override
	public int getCount() {
		int values = 0;
		if(groups != null){
			int size = groups.size();
			for(int i=0;i<size;i++){
				// Uses i as the key, so the keys must run from 0 to size()-1.
				List value = (List) groups.get(i);
				int valueSize = value.size();
				values += valueSize;
			}
		}
		
		return values;
	}

	@Override
	public Object getItem(int position) {
		return getText(position);
	}
	
	// 三列排行：列号选分组，行号选组内条目
	public String getText(int position)
	{
		// Position 7 gives column 1, row 2, which getView shows as rank 3. With three lists of 5,
		// getCount is 15 and every position up to 14 stays in range.
		int col = position % 3;
		return groups != null ? (String) ((List) groups.get(col)).get(getRowIndex(position)) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private int getRowIndex(int position)
	{
		return position / 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		if(convertView == null){
			holder = new RankViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.grid_item_ranking,parent,false);
			holder.titleView = (TextView) convertView.findViewById(R.id.rank_title);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
			ScreenAdapter.DEFAULT.adaptViewTree(convertView);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}
		
		String text = getText(position);
		if(!TextUtils.isEmpty(text)){
			holder.titleView.setText(text);
		} else {
			holder.titleView.setText("");
		}
		int index = getRowIndex(position) + 1;
		holder.numberView.setText(String.valueOf(index));
		// Positions 0 to 8 are the first three ranks and get their own color pair; later ranks
		// share one color.
		if(position < 9)
		{
			holder.numberView.setTextColor(-8407314);
			holder.titleView.setTextColor(-15065);
		} else {
			holder.titleView.setTextColor(2030043135);
			holder.numberView.setTextColor(2030043135);
		}
		
		if(position % 3 == 2){
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
