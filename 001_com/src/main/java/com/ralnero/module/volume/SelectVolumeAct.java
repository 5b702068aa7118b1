/*
 * Episode selection screen. onCreate lays out and scales the grid, then reads the video JSON,
 * player JSON and package name from the intent extras. From these it loads the background image
 * and requests the episode list. The response listener fills volumes and the adapter, and the
 * click handler opens playback and records progress in settings under the two keys built here.
 * Fields are package-private so the listener, adapter and handler classes can read and write them.
 */
package com.ralnero.module.volume;

import android.os.Bundle;
import android.text.TextUtils;

import com.calvatix.screen.ScreenScaler;
import com.ralnero.BaseActivity;
import com.ralnero.R;
import com.ralnero.app.BaseApplication;
import com.ralnero.http.api.VolumeRequest;
import com.ralnero.module.volume.episode.EpisodeInfo;
import com.ralnero.v2.view.HGridView;
import com.ralnero.v2.view.OnItemClickListener;
import com.ralnero.v2.view.SFTextView;

import org.json.JSONObject;

/**
 * 选择剧集分集
 * 
 */
public class SelectVolumeAct extends BaseActivity {
	/**
	 * 分集列表
	 */
	HGridView gridView;
	/**
	 * 分集信息数组
	 */
	EpisodeInfo[] volumes;
	/**
	 * 视频集合、ID
	 */
	String videoJson;
	/**
	 * 扩展集合、ID
	 */
	String playerJson;
	/**
	 * 扩展集合、包名
	 */
	String packageName;
	/**
	 * 视频名称
	 */
	String title;
	/**
	 * 扩展集合、ID
	 */
	int playerId;
	/**
	 * 选择状态标签
	 */
	SFTextView selectedView;
	/**
	 * 最新点击集数存放Key
	 */
	String lastPlayedKey;
	/**
	 * 已点击的最大集数存放Key
	 */
	String furthestPlayedKey;
	/**
	 * 点击事件监听
	 */
	private OnItemClickListener itemClickListener = new ItemClickHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_select_volume);
		ScreenScaler.defaultInstance.scaleActivity(this);
		// Cell size 150x84, spacing 24x30, left padding 276 and page edge 48 are in the scaler's
		// base units and are converted for this screen.
		gridView = (HGridView) this.findViewById(R.id.volumes);
		gridView.setItemSize(ScreenScaler.defaultInstance.scaleWidth(150),
				ScreenScaler.defaultInstance.scaleHeight(84));
		gridView.setSpacing(ScreenScaler.defaultInstance.scaleWidth(24),
				ScreenScaler.defaultInstance.scaleHeight(30));
		gridView.setLeftPadding(ScreenScaler.defaultInstance.scaleWidth(276), 0);
		gridView.setNextPageEdge(ScreenScaler.defaultInstance.scaleWidth(48));
		gridView.setItemClickListener(itemClickListener);
		loadVolumeInfo();
	}

	private void loadVolumeInfo() {
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, or when either JSON string is empty, no request is made and the grid
		// stays empty.
		if (bundle == null) {
			return;
		}
		videoJson = bundle.getString("com.ralnero.video.id");
		playerJson = bundle.getString("com.video.openplayer.id");
		packageName = bundle.getString("com.video.openplayer.pkgname");
		if (TextUtils.isEmpty(videoJson) || TextUtils.isEmpty(playerJson)) {
			return;
		}
		// A JSON parse failure is swallowed, leaving the screen empty with no message.
		try {
			// optInt yields 0 for a missing or non-numeric id, so the check below only skips
			// negative IDs.
			int videoInt = new JSONObject(videoJson).optInt("id");
			int playInt = new JSONObject(playerJson).optInt("id");
			String bgUrl = new JSONObject(videoJson).optString(
					"background_pic");
			title = new JSONObject(videoJson).optString("title");
			this.playerId = playInt;
			// Keys are per package and player, e.g. "pkg.7" for the last clicked episode and
			// "pkg.7.bg" for the highest clicked one. A null packageName gives "null.7".
			lastPlayedKey = packageName + "." + playInt;
			furthestPlayedKey = lastPlayedKey + ".bg";
			if (!TextUtils.isEmpty(bgUrl)) {
				BaseApplication.instance.getCacheManager()
						.loadImage(bgUrl,
								new BackgroundLoadListener(this));
			}
			if (videoInt >= 0 && playInt >= 0) {
				requestVolumes(String.valueOf(videoInt), playInt);
			}
		} catch (Exception e) {
		}
	}

	private void requestVolumes(String videoId, int playerId) {
		VolumeRequest.fetch(videoId,
				String.valueOf(playerId),
				new VolumeResponseListener(this));
	}
}
