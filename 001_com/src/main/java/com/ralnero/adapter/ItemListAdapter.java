/*
 * Shows LaunchInfo app entries as cells inflated from grid_item_new, each with a title, a cover
 * from the application's cache manager, an update badge and a progress bar. getView styles a cell
 * by focus first, then by installed state, and then reads bean.status. Status 1 shows the bar with
 * progress from the download manager and, when the manager knows the URL, hands the cell to the
 * dispatcher with a DownloadProgressListener for later updates. Status 2 shows a full bar. Those
 * listeners reach back through the package-private downloader field.
 */
package com.ralnero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvatix.screen.ScreenScaler;
import com.ralnero.R;
import com.ralnero.app.BaseApplication;
import com.ralnero.bean.LaunchInfo;
import com.ralnero.dispatch.ActionDispatcher;
import com.ralnero.download.DownloadInfo;
import com.ralnero.view.UpdateDlProgressBar;

import java.util.List;

/**
 * 用于app列表的适配器
 */
public class ItemListAdapter extends BaseAdapter
{
	private List items;
	private LayoutInflater inflater;
	private Context context;
	private OnClickListener clickListener;
	private OnFocusChangeListener focusListener;
	
	/**
	 * 用于下载app的任务分发器
	 */
	ActionDispatcher downloader;
	
	/**
	 * downloader receives a dispatch in getView, but only for status-1 rows that have download
	 * info.
	 */
	public ItemListAdapter(Context context,ActionDispatcher downloader){
		this.context = context;
		this.inflater = LayoutInflater.from(context);		
		this.downloader = downloader;
	}
	/**
	 * 给适配器设置数据源
	 * @param items 数据源元素列表
	 */
	public void setItems(List items)
	{
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}
	
	public LaunchInfo getBean(int position)
	{
		// A null list gives null, but a position past the list's end throws from get.
		return (LaunchInfo) (items == null ? null : items.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemViewHolder holder;
		if(convertView == null){
			holder = new ItemViewHolder(this);
			// Inflated without a parent; ScreenScaler then rescales the whole cell tree.
			convertView = inflater.inflate(R.layout.grid_item_new, null);
			
			holder.rowView = convertView.findViewById(R.id.rel);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.cover);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.progressBar = (UpdateDlProgressBar) convertView
					.findViewById(R.id.update_progress);
			holder.badge = convertView.findViewById(R.id.offline_badge);
			
			ScreenScaler.defaultInstance.scaleView(convertView);
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(
					R.drawable.progress));
			convertView.setTag(holder);
			// Listeners are attached only at inflation, so set them before the first getView.
			convertView.setOnClickListener(clickListener);
			convertView.setOnFocusChangeListener(focusListener);
		} else {			
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		// A null element skips all binding, so a recycled cell keeps what it showed before.
		LaunchInfo bean = (LaunchInfo) items.get(position);
		
		if(bean != null){
			// Set first, because DownloadProgressListener compares event URLs with the holder's
			// bean to tell whether the cell still shows that download.
			holder.bean = bean;
			if (TextUtils.isEmpty(bean.appName)) {
				holder.title.setText("");
			} else {
				holder.title.setText(bean.appName.trim());
			}
			
			// hasBadge limits the badge alpha changes to items with an update. A hidden badge keeps
			// whatever alpha it last had.
			boolean hasBadge = false;
			if (bean.hasUpdate) {
				if (holder.badge.getVisibility() != View.VISIBLE) {
					holder.badge.setVisibility(View.VISIBLE);
				}
				hasBadge = true;
			} else {
				if (holder.badge.getVisibility() != View.INVISIBLE) {
					holder.badge.setVisibility(View.INVISIBLE);
				}
			}
	
			// Focus styling wins over the enabled and disabled looks, and enabled rows also reset
			// the cover and badge alpha that a disabled look may have left.
			if (holder.rowView.hasFocus()) {
				holder.rowView.setBackgroundResource(R.drawable.item_focus);
				holder.title.setTextColor(Color.WHITE);
				holder.cover.setAlpha(1f);
				if (hasBadge) {
					holder.badge.setAlpha(1f);
				}
			} else if (holder.bean.installed) {
				holder.rowView.setBackgroundResource(R.drawable.item_normal);
				holder.title.setTextColor(Color.WHITE);
				holder.cover.setAlpha(1f);
				if (hasBadge) {
					holder.badge.setAlpha(1f);
				}
			} else {
				holder.rowView.setBackgroundResource(R.drawable.item_disable);
				holder.title.setTextColor(BaseApplication.getInstance().getResources()
						.getColor(R.color.item_font_disable));
				holder.cover.setAlpha(0.5f);
				if (hasBadge) {
					holder.badge.setAlpha(0.5f);
				}
			}
			
			// A new image request and callback are made on every bind, and the bitmap goes into
			// this holder's cover when it arrives.
			BaseApplication.instance.getCacheManager().loadImage(bean.iconUrl,
					new CoverImageCallback(this,holder));
			
			// The bar is hidden by default. Only status 1 and status 2 show it again.
			holder.progressBar.setVisibility(View.GONE);
			
			
			try
			{
				// Statuses other than 1 and 2, such as the 0 and 8 that DownloadProgressListener
				// sets, keep the bar hidden.
				switch (bean.status)
				{
				case 1:
					holder.progressBar.setVisibility(View.VISIBLE);
					boolean isDownloading = false;
					try{
						DownloadInfo info = BaseApplication.getInstance().getDownloadManager().getDownloadInfo(bean.downloadUrl);
						if(info != null){
							isDownloading = true;
							int percent = 0;
							// A zero total keeps percent at 0 and avoids dividing by zero; 30 of
							// 120 gives 0.25, so 25.
							if(info.getTotalSize() != 0){
								double p = (double)info.getDownloadedSize() / info.getTotalSize();
								percent = (int) (p*100.0);
							}
							holder.progressBar.setProgress(percent);
						} else {
							holder.progressBar.setProgress(0);
						}
						
					} catch (Exception e){
						// A failed lookup counts as not downloading, so no dispatch is made.
						isDownloading = false;
					}
					
					if(isDownloading)
					{
						// Dispatch happens only when the download manager knows this URL.
						// DownloadProgressListener then updates the row.
						downloader.dispatch(
								bean.downloadUrl, 
								101, 
								convertView, 
								bean, 
								new DownloadProgressListener(this));
						
						
					}
					break;
				case 2:
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setProgress(100);
					break;
				}
			} catch (Exception e)
			{
				// An exception stops only the status step; the text, styling and image request
				// above are already applied.
				e.printStackTrace();
			}
		}
			
		return convertView;
	}
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	public void setFocusListener(OnFocusChangeListener focusListener) {
		this.focusListener = focusListener;
	}
}
