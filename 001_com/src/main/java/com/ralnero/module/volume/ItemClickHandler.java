/*
 * Handles a click on an episode cell by asking the plugin manager for a play intent built from the
 * video, player and episode JSON. It falls back to an ID-based intent with a "title episode"
 * label, then starts it. The tick icon moves from the previously selected cell to the clicked one,
 * and the position is saved as the last played. When the position passes the saved furthest one,
 * that key is updated too. Any exception stops the remaining steps silently.
 */
package com.ralnero.module.volume;

import android.content.Intent;
import android.view.View;

import com.ralnero.R;
import com.ralnero.module.volume.episode.EpisodeInfo;
import com.ralnero.plugin.PluginManager;
import com.ralnero.v2.provider.SettingsHelper;
import com.ralnero.v2.view.OnItemClickListener;
import com.ralnero.v2.view.SFTextView;

class ItemClickHandler implements OnItemClickListener {

	final SelectVolumeAct activity;

	ItemClickHandler(SelectVolumeAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View parent, int position) {
		EpisodeInfo info = activity.volumes[position];
		try {
			Intent intent = PluginManager.getInstance().openPluginPlay(
					activity.getApplicationContext(), activity,
					activity.videoJson, activity.playerJson,
					info.paramsJson);
			if (intent == null) {
				intent = PluginManager.getInstance()
						.openPluginByIdPlay(activity.getApplicationContext(),
								activity, activity.playerId, info.videoId,
								activity.title + " " + info.title);
			}
			activity.startActivity(intent);
			if (activity.selectedView != null) {
				activity.selectedView.setIconDrawable(null);
			}
			SFTextView sfText = (SFTextView) parent;
			sfText.setIconDrawable(activity.context.getResources()
					.getDrawable(R.drawable.bg_tag_tick));
			activity.selectedView = sfText;
			SettingsHelper.putInt(activity.context.getApplicationContext(),
					activity.lastPlayedKey, position);
			// Example: with best 2 and position 5, it stores 5 and dims cells 3 to 5 after 200 ms;
			// with nothing saved, best is -1, so cells 0 to 5 are dimmed.
			int best = SettingsHelper.getInt(activity.context.getApplicationContext(),
					activity.furthestPlayedKey, -1);
			if (best < position) {
				SettingsHelper.putInt(activity.context.getApplicationContext(),
						activity.furthestPlayedKey, position);
				activity.gridView.postDelayed(new HighlightRunnable(this, best,
						position), 200);
			}
		} catch (Exception e) {
		}
	}

}
