/*
 * Adapter for the episode grid over the activity's volumes array. Each cell is a new rounded text
 * view showing the 1-based episode number, built fresh on every call with no view reuse. The cell
 * for the last played episode gets the tick icon and becomes the selected view. Watched episodes
 * are drawn dimmed, while unwatched ones stay bright.
 */
package com.ralnero.module.volume;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvatix.screen.ScreenScaler;
import com.ralnero.R;
import com.ralnero.drawable.RoundRectDrawable;
import com.ralnero.module.volume.episode.EpisodeInfo;
import com.ralnero.v2.view.SFTextView;

class VolumeAdapter extends BaseAdapter {

	final SelectVolumeAct activity;

	VolumeAdapter(SelectVolumeAct activity) {
		this.activity = activity;
	}

	@Override
	public Object getItem(int position) {
		return getVolume(position);
	}

	@Override
	public int getCount() {
		return activity.volumes == null ? 0 : activity.volumes.length;
	}

	public EpisodeInfo getVolume(int index) {
		// Returns null for indexes at or past the end of the array, or when volumes is null.
		if (getCount() > index) {
			return activity.volumes[index];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SFTextView text = new SFTextView(activity.context);
		text.setFocusDrawable(activity.context.getResources().getDrawable(R.drawable.bg_rounded_backfill_active));
		text.setFocusPadding(28);
		// Default background, replaced below whenever the entry is non-null.
		text.setBackgroundDrawable(new RoundRectDrawable(0x4B348EFF, 18.0F));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45);
		text.setGravity(Gravity.CENTER);
		// Labels count from 1: position 0 shows "1".
		text.setText(String.valueOf(position + 1));
		EpisodeInfo info = activity.volumes[position];
		if (info != null) {
			if (info.lastPlayed) {
				text.setIconDrawable(activity.context.getResources().getDrawable(R.drawable.bg_tag_tick));
				activity.selectedView = text;
			}
			if (info.unwatched) {
				text.setBackgroundDrawable(new RoundRectDrawable(0x4C348EFF, 18.0F));
				text.setTextColor(0xFFFFFFFF);
			} else {
				text.setBackgroundDrawable(new RoundRectDrawable(0x33348EFF, 18.0F));
				text.setTextColor(0x33FFFFFF);
			}
		}
		ScreenScaler.defaultInstance.scaleView(text);
		return text;
	}
}
