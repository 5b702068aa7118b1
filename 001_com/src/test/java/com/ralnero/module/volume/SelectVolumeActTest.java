/*
 * Opens SelectVolumeAct with the extras that open() builds from the first "dqdg" search result and
 * its first player. It checks the episode grid, playing an episode, the remembered episode and the
 * error toast. open() waits for six grid children only when it passes the item's own JSON; with
 * other JSON no grid is awaited. Screens opened in one test share the app's settings, so an
 * episode played in one screen is seen by the next.
 */
package com.ralnero.module.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralnero.R;
import com.ralnero.StandIn;
import com.ralnero.bean.ItemMappingBean;
import com.ralnero.bean.MappingHolder;
import com.ralnero.v2.provider.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectVolumeActTest extends StandIn {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The extras OpenAppList sends for 大秦帝国 in player 8 (the video JSON may be another's). */
	private SelectVolumeAct open(String videoJson) throws Exception {
		// The server serves one episode per number up to the video's count, titled 第n集 with
		// video_id <uuid>_<n>; the test expects six.
		ItemMappingBean item = searchItem("dqdg", 0);
		MappingHolder player = (MappingHolder) item.getMappings().get(0);
		Intent intent = new Intent(app, SelectVolumeAct.class);
		intent.putExtra("com.video.bg.url", item.getBackgroundUrl());
		intent.putExtra("com.ralnero.video.id", videoJson == null ? item.getJson() : videoJson);
		intent.putExtra("com.video.openplayer.id", player.getJson());
		intent.putExtra("com.video.openplayer.pkgname", "com.ktcp.video");
		SelectVolumeAct screen = Robolectric.buildActivity(SelectVolumeAct.class, intent).setup().get();
		if (videoJson == null) {
			await(() -> screen.gridView.getChildCount() == 6);
		}
		return screen;
	}

	@Test
	public void gridShowsTheEpisodesFromOne() throws Exception {
		SelectVolumeAct screen = open(null);
		for (int i = 0; i < 6; i++) {
			assertEquals(String.valueOf(i + 1), ((TextView) screen.gridView.getChildAt(i)).getText().toString());
		}
	}

	@Test
	public void clickPlaysTheEpisodeAndItIsTickedNextTime() throws Exception {
		SelectVolumeAct screen = open(null);
		// Pressing DPAD_CENTER on the focused second cell plays episode 2. Its URI carries
		// video_id dqdg2009_2, the server's uuid_n form, and cover_id dqdg2009.
		screen.gridView.getChildAt(1).requestFocus();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));

		Intent play = shadowOf(app).getNextStartedActivity();
		assertEquals("tenvideo2://?action=7&pull_from=101001&video_id=dqdg2009_2&cover_id=dqdg2009&video_name=大秦帝国 第2集",
				play.getDataString());

		// A second screen must tick episode 2 and mark index 1 as watched, which shows the choice
		// was saved between screens.
		SelectVolumeAct again = open(null);
		assertEquals("2", again.selectedView.getText().toString());
		assertFalse(again.volumes[1].unwatched);
	}

	@Test
	public void rememberedEpisodePastTheEndStillShowsTheGrid() throws Exception {
		// Stores 6 under the key for player 8's package. The grid must still load, with index 5,
		// the sixth cell, marked as watched.
		SettingsHelper.putInt(app, "com.ktcp.video.8.bg", 6);
		SelectVolumeAct screen = open(null);
		assertFalse(screen.volumes[5].unwatched);
	}

	@Test
	public void serverFailureShowsTheErrorToast() throws Exception {
		// The test relies on id 9999 having no episodes for this player. The server's episodes()
		// then returns null and the request falls through to 404.
		open("{\"id\":9999,\"title\":\"无此片\"}");
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.app_failed_fetch_volume_error), ShadowToast.getTextOfLatestToast());
	}
}
