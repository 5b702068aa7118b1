/*
 * Checks that ImageCacheManager hands a poster to its listener on the main looper, and that a
 * second request for the same URL is served without another fetch. The server's hit count for the
 * poster path is read before the first load, so hits left over from earlier tests don't affect the
 * final comparison.
 */
package com.ralnero.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.os.Looper;

import com.ralnero.StandIn;
import com.ralnero.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest extends StandIn {
	private static final String POSTER = "http://img.videoapp.example/poster/1003.png";

	@Test
	public void posterLoadsOnTheMainThreadAndOnceOnly() throws Exception {
		StandInServer server = StandIn.server();
		List<Bitmap> loaded = new ArrayList<Bitmap>();
		List<Boolean> onMain = new ArrayList<Boolean>();
		ImageLoadListener listener = new ImageLoadListener() {
			@Override
			public void onBitmapLoaded(String url, Bitmap bitmap) {
				loaded.add(bitmap);
				onMain.add(Looper.myLooper() == Looper.getMainLooper());
			}

			@Override
			public void onError(String url, String msg) {
			}
		};
		ImageCacheManager cache = BaseApplication.getInstance().getCacheManager();
		int before = server.hits(POSTER);

		cache.loadImage(POSTER, listener);
		// Each load is awaited before the next one starts, so the second request meets the first
		// one's result rather than racing it; exactly one extra server hit proves that no second
		// fetch happened.
		await(() -> loaded.size() == 1);
		cache.loadImage(POSTER, listener);
		await(() -> loaded.size() == 2);

		assertNotNull(loaded.get(0));
		// The server draws every PNG 48 pixels wide, so this width shows the bitmap is the served
		// picture at full size.
		assertEquals(48, loaded.get(0).getWidth());
		assertEquals(List.of(true, true), onMain);
		assertEquals(before + 1, server.hits(POSTER));
	}
}
