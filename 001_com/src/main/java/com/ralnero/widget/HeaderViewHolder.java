/*
 * Builds and fills a header panel inside a given container. inflate finds and configures the four
 * tabs, three info lines and the grid. bindTabs then puts titles on the tabs, and setGridItems
 * loads the grid from a SparseArray through a RankingAdapter. One click listener and one optional
 * focus listener are shared by all four tabs, and the tabs list keeps them in the fixed order that
 * bindTabs and setTabClickListener index into. A FocusOnTopListener registered on the grid sends
 * focus back to the first tab when the grid calls it.
 */
package com.ralnero.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnero.R;
import com.ralnero.adapter.RankingAdapter;
import com.ralnero.bean.ItemMappingBean;
import com.ralnero.install.ColorSpans;
import com.ralnero.plugin.ScreenAdapter;
import com.ralnero.view.HeaderGridView;
import com.ralnero.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the header's four tabs, three info lines and a 3-column grid. inflate must run first,
 * because the other methods use the fields it sets.
 */
public class HeaderViewHolder {
	TextView firstTab;
	private TextView secondTab;
	private TextView thirdTab;
	private TextView fourthTab;
	private HeaderGridView gridView;
	private View root;
	private TextView infoFirst, infoSecond, infoThird;
	/**
	 * Tabs in order first to fourth; filled by inflate, so empty before it.
	 */
	private List tabs;
	/**
	 * Optional; when null, the tabs get no focus listener.
	 */
	private View.OnFocusChangeListener focusListener;

	public HeaderViewHolder(View.OnFocusChangeListener listener) {
		this.focusListener = listener;
		tabs = new ArrayList();
	}

	/**
	 * Run this only once per holder, because each call appends four more tabs to the list. Since a
	 * parent is passed, the layout is attached to viewGroup and root is viewGroup itself, so the
	 * lookups below search the whole container.
	 */
	public void inflate(ViewGroup viewGroup) {
		final Context context = viewGroup.getContext();
		root = LayoutInflater.from(context).inflate(
				R.layout.headerview_bottom_layout, viewGroup);
		HeaderGridView headerView = (HeaderGridView) root
				.findViewById(R.id.first_recently_update_data_gridview);
		headerView.setColumn(3);
		// Item sizes are scaled from design sizes, with no spacing between items.
		headerView.setItemSize(
				ScreenAdapter.DEFAULT.scaleInt(360),
				ScreenAdapter.DEFAULT
						.scaleIntHeight(90));
		headerView
				.setItemSpacing(ScreenAdapter.DEFAULT.scaleInt(0), ScreenAdapter.DEFAULT.scaleIntHeight(0));
		headerView.setFocusable(true);
		headerView.setGridPadding(0.0F, ScreenAdapter.DEFAULT.scaleIntHeight(5));

		firstTab = (TextView) root.findViewById(R.id.first_recently_update);
		secondTab = (TextView) root.findViewById(R.id.first_rank);
		thirdTab = (TextView) root.findViewById(R.id.first_channel_chose);
		fourthTab = (TextView) root.findViewById(R.id.subject_chose);

		firstTab.setTag(new Integer(3));
		secondTab.setTag(new Integer(3));
		thirdTab.setTag(new Integer(3));
		fourthTab.setTag(new Integer(3));

		if(focusListener!=null){
			firstTab.setOnFocusChangeListener(focusListener);
			secondTab.setOnFocusChangeListener(focusListener);
			thirdTab.setOnFocusChangeListener(focusListener);
			fourthTab.setOnFocusChangeListener(focusListener);
		}
		
		tabs.add(firstTab);
		tabs.add(secondTab);
		tabs.add(thirdTab);
		tabs.add(fourthTab);

		infoFirst = (TextView) root.findViewById(R.id.info_update);
		infoSecond = (TextView) root.findViewById(R.id.info_rank);
		infoThird = (TextView) root.findViewById(R.id.info_tody_record);
		infoFirst.setTextColor(0x78ffffff);
		infoSecond.setTextColor(0x78ffffff);
		infoThird.setTextColor(0x78ffffff);
		// Each info line is built by ColorSpans.colorize from two string resources and a colour
		// value.
		infoFirst
				.setText(ColorSpans
						.colorize(
								context.getString(R.string.first_media_info_recently_update_first),
								0xff17b81b,
								context.getString(R.string.first_media_info_recently_update_second)));
		infoSecond
				.setText(ColorSpans
						.colorize(
								context.getString(R.string.first_media_info_rank_first),
								0xff17b81b,
								context.getString(R.string.first_media_info_rank_second)));
		infoThird
				.setText(ColorSpans
						.colorize(
								context.getString(R.string.first_media_info_channel_chose_first),
								0xff17b81b,
								context.getString(R.string.first_media_info_channel_chose_second)));

		this.gridView = headerView;
		ScreenAdapter.DEFAULT.adaptViewTree(root);
		gridView.setOnTopChanged(new FocusOnTopListener(this));
	}

	public View getRoot() {
		return root;
	}

	/**
	 * A null or empty catalog hides the grid with INVISIBLE, which keeps its space in the layout;
	 * otherwise a new RankingAdapter is built on every call.
	 */
	public void setGridItems(SparseArray catalog,
			OnItemClickListener onItemClickListener) {
		if(catalog==null||catalog.size()==0){
			gridView.setVisibility(View.INVISIBLE);
		}
		else{
			if(gridView.getVisibility() != View.VISIBLE){
				gridView.setVisibility(View.VISIBLE);
			}
			RankingAdapter adapter = new RankingAdapter(catalog);
			gridView.setOnItemClickListener(onItemClickListener);
			gridView.setAdapter(adapter);
		}

	}

	/**
	 * The null check makes this a no-op before inflate.
	 */
	public void focusGrid() {
		if (gridView != null) {
			gridView.scheduleClickReady();
		}
	}

	/**
	 * Tab i shows the title of item i, and tabs past the end of the list turn INVISIBLE but keep
	 * their space. With a list of two, only the first two tabs show; items past the fourth are
	 * ignored. Every item must be an ItemMappingBean.
	 */
	public void bindTabs(List list) {
		if(list == null || list.size() < 0){
			return;
		}
		TextView tv = null;
		for(int i = 0;i<tabs.size();i++){
			tv = (TextView) tabs.get(i);
			if(i<list.size()){
				tv.setText( ((ItemMappingBean)list.get(i)).getTitle() );
				if(tv.getVisibility() != View.VISIBLE){
					tv.setVisibility(View.VISIBLE);
				}				
			}
			else{
				if(tv.getVisibility() != View.INVISIBLE){
					tv.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void setTabClickListener(View.OnClickListener listener) {
		// Before inflate the list is empty, so no listener is set.
		if(tabs==null||tabs.size()<=0){
			return ;
		}
		
		for(int i = 0;i<tabs.size();i++){
			((TextView)tabs.get(i)).setOnClickListener(listener);
		}
	}

	/**
	 * Exposed so callers can change the info line text after inflate.
	 */
	public TextView getInfoSecond() {
		return infoSecond;
	}
	public TextView getInfoThird() {
		return infoThird;
	}
}
