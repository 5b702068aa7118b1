package com.ralnero.adapter;

import android.view.View;

import com.ralnero.bean.LaunchInfo;
import com.ralnero.dispatch.ViewEventListener;

/**
 * Receives dispatcher events for download rows. Each handler checks the holder's current bean
 * download URL against the event's, because row views are recycled.
 */
class DownloadProgressListener implements ViewEventListener {

	final ItemListAdapter adapter;
	
	
	DownloadProgressListener(ItemListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onProgress(View view, Object data, String url, int current,
			int total) {
		try
		{
			ItemViewHolder holder = (ItemViewHolder) view.getTag();
			if (holder == null)
				return;

			if (url == null || !url.equals(holder.bean.downloadUrl))
				return;

			// current equal to total counts as finished and shows 100.
			int percent = 100;

			// 未完成时进度最多显示到90
			if (current != total)
			{
				// Unfinished progress is capped at 90. Example: 95 of 100 gives 95, shown as 90,
				// while 50 of 100 stays 50.
				percent = (int) ((double) current / total * 100.0);
				if (percent != 100)
				{
					if (percent > 90)
						percent = 90;
				}
			}
			
			LaunchInfo bean = (LaunchInfo)data;
			// After the cap, percent is above 90 only when it is 100. That moves the bean to status
			// 8 and shows 96.
			if(percent > 90 && bean != null)
			{
				bean.status = 8;
				percent = 96;
			}

			if(bean != null && bean.status == 7)
			{
				percent = 96;
			}
			
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(percent);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onItemMoved(View view, Object data, String url, int from,
			int to) {
		
	}

	@Override
	public void onFailed(View view, Object data, String url) {
		try
		{
			adapter.downloader.isActive(url, 101);
			
			// A failure resets the bean to status 0 and hides the bar of the matching row.
			if(data != null){
				((LaunchInfo)data).status = 0;
			}
			
			ItemViewHolder holder = (ItemViewHolder) view.getTag();
			if(holder != null){
				if(url != null && url.equals(holder.bean.downloadUrl)){
					holder.progressBar.setVisibility(View.GONE);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onFinished(View view, Object data, String url, boolean success) {
		try
		{
			adapter.downloader.isActive(url, 101);
			
			// Success sets status 2 and a full bar, the same state getView draws for status 2.
			if (success) {
				if(data != null){
					((LaunchInfo)data).status = 2;
				}
				
				ItemViewHolder holder = (ItemViewHolder) view.getTag();
				if(holder != null){
					if(url != null && url.equals(holder.bean.downloadUrl)){
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.progressBar.setProgress(100);
					}
				}
			} else {
				if(data != null){
					((LaunchInfo)data).status = 0;
				}
				ItemViewHolder holder = (ItemViewHolder) view.getTag();
				if(holder != null){
					if(url != null && url.equals(holder.bean.downloadUrl)){
						holder.progressBar.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
