/*
 * Checks this plugin build's player catalog and intent builders. It covers the ids and fields
 * getPlayers lists, openPlugin from a JSON object with id and uuid as well as the older id and
 * uuid form, openPluginPlay for an episode, and the inputs that give null instead of an intent.
 * Each assertion pins how one player's uuid or episode JSON ends up in the intent's package, URI,
 * action or extras.
 */
package tv.video.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPluginTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void getPlayersListsTheCatalog() throws Exception {
		JSONArray players = VideoPlugin.getPlayers();
		// Ids come in this order and skip 6 and 7, so index 6 holds player 8.
		int[] ids = {0, 1, 2, 3, 4, 5, 8, 9, 10, 11};
		assertEquals(ids.length, players.length());
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], players.getJSONObject(i).getInt("id"));
		}
		JSONObject tencent = players.getJSONObject(6);
		assertEquals("com.ktcp.video", tencent.getString("package"));
		assertEquals(0, tencent.getInt("position"));
		assertTrue(players.getJSONObject(0).getBoolean("isService"));
	}

	@Test
	public void openPluginBuildsThePlayersIntent() {
		Intent cibn = VideoPlugin.openPlugin(context, null, "{\"id\":4,\"uuid\":\"abc\"}");
		assertEquals("com.cibn.tv", cibn.getComponent().getPackageName());
		assertEquals("cykew://detail?showid=abc", cibn.getDataString());

		// Player 5 puts a subject URL built from the uuid, and the calling app's package, into a
		// mediaInfo bundle.
		Intent fun = VideoPlugin.openPlugin(context, null, "{\"id\":5,\"uuid\":\"77\"}");
		assertEquals("http://ott-api.fun.tv/api/v3/subject/77",
				fun.getBundleExtra("mediaInfo").getString("mediaUrl"));
		assertEquals(context.getPackageName(), fun.getBundleExtra("mediaInfo").getString("pac"));

		// With isCharge set, player 11 uses the FEEVIDEO action and takes the third part of the
		// underscore-separated uuid, here 3, as sid.
		Intent sohu = VideoPlugin.openPlugin(context, null, "{\"id\":11,\"uuid\":\"1_2_3\",\"isCharge\":true}");
		assertEquals("com.sohuott.tv.action.FEEVIDEO", sohu.getAction());
		assertEquals("3", sohu.getStringExtra("sid"));
	}

	@Test
	public void deprecatedOpenPluginTakesIdAndUuid() {
		// Player 9 splits its uuid at the underscore: 123 becomes albumId and 456 becomes tvQId.
		Intent intent = VideoPlugin.openPlugin(context, null, 9, "123_456");
		assertEquals("com.js.litchi.ui.detail.AlbumDetailActivity", intent.getAction());
		assertEquals("123", intent.getStringExtra("albumId"));
		assertEquals("456", intent.getStringExtra("tvQId"));
	}

	@Test
	public void openPluginPlayPutsTheEpisodeInExtras() {
		// video_name joins the video's title and the episode's title with a space, here "大秦 第2集".
		Intent intent = VideoPlugin.openPluginPlay(context, null, "{\"title\":\"大秦\"}",
				"{\"id\":8,\"uuid\":\"c1\"}", "{\"video_id\":\"v2\",\"title\":\"第2集\"}");
		assertEquals("com.tencent.qqlivetv.open", intent.getAction());
		assertEquals("7", intent.getStringExtra("action"));
		assertEquals("v2", intent.getStringExtra("video_id"));
		assertEquals("大秦 第2集", intent.getStringExtra("video_name"));
	}

	@Test
	public void deprecatedOpenPluginPlayOnlyForPlayer8() {
		// Player 8 fills video_id and video_name but leaves out cover_id, and player 4 gives null
		// in this form.
		Intent intent = VideoPlugin.openPluginPlay(context, null, 8, "v9", "片名");
		assertEquals("v9", intent.getStringExtra("video_id"));
		assertEquals("片名", intent.getStringExtra("video_name"));
		assertFalse(intent.hasExtra("cover_id"));
		assertNull(VideoPlugin.openPluginPlay(context, null, 4, "v9", "片名"));
	}

	@Test
	public void badInputGivesNull() {
		// Null results come from a missing or empty uuid, an id with no player (7), a three-part
		// uuid for player 9, id 6 in the older form, and episode text that isn't JSON.
		assertNull(VideoPlugin.openPlugin(context, null, "{\"id\":8}"));
		assertNull(VideoPlugin.openPlugin(context, null, "{\"id\":8,\"uuid\":\"\"}"));
		assertNull(VideoPlugin.openPlugin(context, null, "{\"id\":7,\"uuid\":\"x\"}"));
		assertNull(VideoPlugin.openPlugin(context, null, "{\"id\":9,\"uuid\":\"1_2_3\"}"));
		assertNull(VideoPlugin.openPlugin(context, null, 6, "x"));
		assertNull(VideoPlugin.openPluginPlay(context, null, "{}", "{\"id\":8}", "not json"));
	}
}
