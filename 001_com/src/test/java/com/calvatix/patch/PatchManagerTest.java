package com.calvatix.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.ralnero.StandIn;
import com.ralnero.registry.HashRegistry;
import com.sf.FileMd5;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PatchManagerTest extends StandIn {

	@Test
	public void allowedPatchIsDownloadedIntoTheCache() throws Exception {
		StandInServer server = StandIn.server();
		Context context = RuntimeEnvironment.getApplication();
		String allowedUrl = "http://dl.videoapp.example/patch/9ee46b92844cc5a870d5406866c27fc2";
		String expected = StandInServer.md5(StandInServer.fileBytes(allowedUrl, StandInServer.PATCH_SIZE));
		File allowed = new File(context.getCacheDir(), "9ee46b92844cc5a870d5406866c27fc2");

		// a fresh process: no downloader left by an earlier screen's manager
		PatchManager.downloader = null;
		new PatchManager(context, "http://service.appservice.example/patch", 1)
				.start("channel", 1, 2L, HashRegistry.getHashes());
		// Polls until the file exists and its md5 matches. A read error while the file is still
		// being written counts as "not yet".
		await(() -> {
			try {
				return allowed.exists() && expected.equals(FileMd5.computeMd5(allowed));
			} catch (Exception e) {
				return false;
			}
		});
		assertFalse(new File(context.getCacheDir(), "0f1e2d3c4b5a69788796a5b4c3d2e1f0").exists());
		// Zero hits shows the second url was never fetched at all, not just never saved.
		assertEquals(0, server.hits("http://dl.videoapp.example/patch/0f1e2d3c4b5a69788796a5b4c3d2e1f0"));
	}
}
