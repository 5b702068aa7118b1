/*
 * Exercises DownloadManager against the server's apk URL in four cases: a fresh download, resuming
 * a partial file with a Range request, an md5 mismatch followed by a fresh start, and a record
 * left in status 2. The listener added in setUp records the last status per URI. waitForEnd
 * removes that entry, so a second download in the same test waits for its own end.
 */
package com.sf.dwnload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralnero.StandIn;
import com.sf.FileMd5;
import com.sf.dwnload.dwninfo.BaseDwnInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest extends StandIn {
	private static final String URL = "http://dl.videoapp.example/apk/com.ktcp.video.apk";
	/**
	 * These are the bytes the server sends for URL, regenerated here from the URL so the file on
	 * disk can be compared with them.
	 */
	private final byte[] served = StandInServer.fileBytes(URL, StandInServer.APK_SIZE);
	private final Map<String, Integer> finished = new ConcurrentHashMap<String, Integer>();
	private StandInServer server;
	private DownloadManager manager;
	private String dir;

	@Before
	public void setUp() throws Exception {
		server = StandIn.server();
		Context context = RuntimeEnvironment.getApplication();
		dir = new File(context.getFilesDir(), "dl").getAbsolutePath();
		manager = new DownloadManager(context, 1);
		manager.addListener((uri, status) -> {
			finished.put(uri, status);
			return true;
		});
	}

	private int waitForEnd() {
		await(() -> finished.containsKey(URL));
		return finished.remove(URL);
	}

	@Test
	public void freshDownloadEndsDoneWithTheServedBytes() throws Exception {
		assertEquals(0, manager.startDownload(new BaseDwnInfo(URL), null, dir));
		assertEquals(1, waitForEnd());
		BaseDwnInfo info = manager.getInfo(URL);
		assertArrayEquals(served, Files.readAllBytes(new File(info.getFilePath()).toPath()));
		assertEquals(served.length, info.getTotalBytes());
		assertEquals(1, manager.store.queryStatus(URL));
	}

	@Test
	public void pausedDownloadResumesWithRange() throws Exception {
		// The test expects the resume to finish this same file, so it sits in dir under the URL's
		// file name.
		File part = new File(dir, "com.ktcp.video.apk");
		part.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(part)) {
			// Writes the first 100000 bytes, matching setDownloadedBytes below. A request with
			// "Range: bytes=100000-" gets a 206 from the server, and each 206 is counted in
			// partialAnswers.
			out.write(Arrays.copyOf(served, 100000));
		}
		BaseDwnInfo info = new BaseDwnInfo(URL);
		info.setDownloadedBytes(100000);
		info.setStatus(3);
		manager.store.insertInfo(info);
		int partials = server.partialAnswers.get();

		assertEquals(0, manager.resumeDownload(info, null, dir));
		assertEquals(1, waitForEnd());
		// Exactly one partial answer shows the manager resumed instead of fetching the whole file
		// again, and the final MD5 shows the two halves joined correctly.
		assertEquals(partials + 1, server.partialAnswers.get());
		assertEquals(StandInServer.md5(served), FileMd5.computeMd5(part));
	}

	@Test
	public void md5MismatchFailsAndMayStartAgain() {
		BaseDwnInfo info = new BaseDwnInfo(URL);
		info.setMd5("00000000000000000000000000000000");
		// The test expects a download whose set md5 doesn't match to end with 13, which
		// DownloadStatus.classify places in 5. A new BaseDwnInfo without an md5 must then be
		// accepted again and end with 1.
		manager.startDownload(info, null, dir);
		assertEquals(13, waitForEnd());
		assertEquals(5, DownloadStatus.classify(manager.getInfo(URL).getStatus()));
		assertEquals(0, manager.startDownload(new BaseDwnInfo(URL), null, dir));
		assertEquals(1, waitForEnd());
	}

	@Test
	public void runningRecordOfADeadProcessIsResumable() {
		BaseDwnInfo info = new BaseDwnInfo(URL);
		info.setStatus(2);
		manager.store.insertInfo(info);
		// A record stored with status 2 makes startDownload return -1000. After store.init() the
		// store reports 3 for it, and resumeDownload is accepted and completes.
		assertEquals(-1000, manager.startDownload(new BaseDwnInfo(URL), null, dir));
		manager.store.init();
		assertEquals(3, manager.store.queryStatus(URL));
		assertTrue(manager.resumeDownload(info, null, dir) == 0);
		assertEquals(1, waitForEnd());
	}
}
