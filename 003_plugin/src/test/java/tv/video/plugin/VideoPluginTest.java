/*
 * Checks this plugin build's player catalog and intent builders: ids 0, 1, 3, 4, 8, 9, 10 and 12.
 * It covers parameters read from a params object as well as from the uuid, a uuid split into an
 * int cid and a long sid, and openPluginPlay building a tenvideo2 URI. Inputs that can't be mapped
 * must give null rather than an intent.
 */
package tv.video.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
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
		int[] ids = {0, 1, 3, 4, 8, 9, 10, 12};
		assertEquals(ids.length, players.length());
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], players.getJSONObject(i).getInt("id"));
		}
		// With this id list, index 7 is player 12 and index 4 is player 8, whose position is 0.
		assertEquals("com.sohuott.tv.vod", players.getJSONObject(7).getString("package"));
		assertEquals("com.ktcp.video", players.getJSONObject(4).getString("package"));
		assertEquals(0, players.getJSONObject(4).getInt("position"));
	}

	@Test
	public void openPluginReadsUuidOrParams() {
		// Player 1 sends the uuid as sid inside the Data extra of an explicit StartActivity
		// component.
		Intent byUuid = VideoPlugin.openPlugin(context, null, "{\"id\":1,\"uuid\":\"s9\"}");
		assertEquals("com.moretv.android.StartActivity", byUuid.getComponent().getClassName());
		assertEquals("page=detail&sid=s9", byUuid.getStringExtra("Data"));

		// Player 10 takes its values from params rather than the uuid, putting video_id under
		// videoId and channel_id under channeled.
		Intent byParams = VideoPlugin.openPlugin(context, null,
				"{\"id\":10,\"uuid\":\"u_1\",\"params\":{\"video_id\":\"v7\",\"channel_id\":\"c3\"}}");
		assertEquals("v7", byParams.getStringExtra("videoId"));
		assertEquals("c3", byParams.getStringExtra("channeled"));

		// Player 12 splits the uuid at the underscore: 2 becomes the int cid, and 9000000001,
		// which is beyond int range, becomes the long sid.
		Intent sohu = VideoPlugin.openPlugin(context, null, "{\"id\":12,\"uuid\":\"2_9000000001\"}");
		assertEquals(2, sohu.getIntExtra("cid", 0));
		assertEquals(9000000001L, sohu.getLongExtra("sid", 0));
	}

	@Test
	public void deprecatedOpenPluginTakesIdAndUuid() {
		// The older form for player 3 targets the net.myvst.v2 package with the MediaDetail action
		// and passes the uuid unchanged.
		Intent intent = VideoPlugin.openPlugin(context, null, 3, "vst1");
		assertEquals("myvst.intent.action.MediaDetail", intent.getAction());
		assertEquals("net.myvst.v2", intent.getPackage());
		assertEquals("vst1", intent.getStringExtra("uuid"));
	}

	@Test
	public void openPluginPlayBuildsATenvideoUri() {
		// The URI carries the episode's video_id, the player's uuid as cover_id, and the two
		// titles joined with a space.
		Intent intent = VideoPlugin.openPluginPlay(context, null, "{\"title\":\"大秦\"}",
				"{\"id\":8,\"uuid\":\"c1\"}", "{\"video_id\":\"v2\",\"title\":\"第2集\"}");
		assertEquals("com.tencent.qqlivetv.open", intent.getAction());
		assertEquals("tenvideo2://?action=7&pull_from=101001&video_id=v2&cover_id=c1&video_name=大秦 第2集",
				intent.getDataString());
	}

	@Test
	public void deprecatedOpenPluginPlayOnlyForPlayer8() {
		// A null name leaves video_name out, and player 1 gets null because the older form accepts
		// only 8.
		Intent intent = VideoPlugin.openPluginPlay(context, null, 8, "v9", null);
		assertEquals("v9", intent.getStringExtra("video_id"));
		assertEquals(false, intent.hasExtra("video_name"));
		assertNull(VideoPlugin.openPluginPlay(context, null, 1, "v9", "片名"));
	}

	@Test
	public void badInputGivesNull() {
		// Null results come from a missing or empty uuid for player 0, id 2 which the catalog
		// lacks, a three-part uuid for player 9, id 2 in the older form, and player 8 with no uuid
		// and an empty episode object.
		assertNull(VideoPlugin.openPlugin(context, null, "{\"id\":0}"));
		assertNull(VideoPlugin.openPlugin(context, null, "{\"id\":0,\"uuid\":\"\"}"));
		assertNull(VideoPlugin.openPlugin(context, null, "{\"id\":2,\"uuid\":\"x\"}"));
		assertNull(VideoPlugin.openPlugin(context, null, "{\"id\":9,\"uuid\":\"1_2_3\"}"));
		assertNull(VideoPlugin.openPlugin(context, null, 2, "x"));
		assertNull(VideoPlugin.openPluginPlay(context, null, "{}", "{\"id\":8}", "{}"));
	}
}
