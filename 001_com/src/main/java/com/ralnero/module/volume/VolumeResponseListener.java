/*
 * Handles the episode list response by parsing the results array into the activity's volumes,
 * installing a fresh adapter and focusing the grid after layout. When a package name is known, it
 * restores saved progress: it flags the last clicked episode and marks episodes up to the furthest
 * clicked one as watched. Any parse or access failure is printed and reported through onError,
 * which shows a toast.
 */
package com.ralnero.module.volume;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.ralnero.R;
import com.ralnero.http.api.ResponseCallback;
import com.ralnero.install.ToastUtil;
import com.ralnero.module.volume.episode.EpisodeInfo;
import com.ralnero.v2.provider.SettingsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class VolumeResponseListener implements ResponseCallback {

	final SelectVolumeAct activity;

	VolumeResponseListener(SelectVolumeAct activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		parseVolumes((String) response);
	}

	public void parseVolumes(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.optJSONArray("results");
			activity.volumes = EpisodeInfo.fromJsonArray(jsonArray);
			VolumeAdapter adapter = new VolumeAdapter(activity);
			activity.gridView.setAdapter(adapter);
			activity.gridView.getViewTreeObserver()
					.addOnGlobalLayoutListener(new LayoutFocusListener(this));
			if (!TextUtils.isEmpty(activity.packageName)) {
				// The saved index is the same on every pass; the loop only finds the i equal to
				// it, so a saved value outside 0 to length-1 flags nothing.
				for (int i = 0; i < activity.volumes.length; i++) {
					int recentClick = SettingsHelper.getInt(
							activity.context.getApplicationContext(),
							activity.lastPlayedKey, -1);
					if (recentClick == i) {
						activity.volumes[i].lastPlayed = true;
						break;
					}
				}
				// Episodes up to the highest clicked index are marked watched and are drawn
				// dimmed. With nothing saved, best is -1 and the loop does nothing.
				int best = SettingsHelper.getInt(
						activity.context.getApplicationContext(),
						activity.furthestPlayedKey, -1);
				// Clamped so a saved index beyond a shorter list, for example 9 with 5 episodes,
				// marks only indexes 0 to 4.
				best = Math.min(best, activity.volumes.length - 1);
				for (int i = 0; i <= best; i++) {
					activity.volumes[i].unwatched = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			onError(null);
		}
	}

	@Override
	public void onError(VolleyError error) {
		try {
			ToastUtil.showMessageRes(
					activity.getApplicationContext(),
					R.string.app_failed_fetch_volume_error);
		} catch (Exception e) {
		}
	}
}
