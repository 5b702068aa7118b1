/*
 * Drives the OpenAppList activity for a search result and checks its player rows. It covers their
 * order and status, the click that pings the stat URL, launching an installed player through the
 * plugin's intent, and downloading, checking and installing a missing player. It also checks that
 * a closed screen ignores later player-list updates. A player counts as installed when install()
 * registers it with Robolectric's package manager before open(). Rows are found by package name
 * rather than position.
 */
package com.ralnero.module.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.ralnero.R;
import com.ralnero.StandIn;
import com.ralnero.adapter.ItemViewHolder;
import com.ralnero.bean.LaunchInfo;
import com.ralnero.download.ApkDownloadManager;
import com.ralnero.plugin.PluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import tv.video.plugin.VideoPlugin;

@RunWith(RobolectricTestRunner.class)
public class OpenAppListTest extends StandIn {
	private Application app;
	private ShadowApplication android;
	private OpenAppList screen;
	private ActivityController<OpenAppList> controller;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		android = shadowOf(app);
		// Waits for PluginManager.state to reach 2, the value the tests also wait for after
		// loadPlayerList, so the player list is loaded before any screen opens.
		await(() -> PluginManager.state == 2);
	}

	private void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Opens the player list for a search result, as a click on it does. */
	private void open(String keyword, int index) throws Exception {
		Intent intent = new Intent(app, OpenAppList.class);
		intent.putExtra("com.ralnero.item.bean", searchItem(keyword, index));
		controller = Robolectric.buildActivity(OpenAppList.class, intent).setup();
		screen = controller.get();
		await(() -> true);
	}

	private View row(String packageName) {
		return find(screen.getWindow().getDecorView(), packageName);
	}

	/**
	 * Searches depth first: the view itself, then each child in order. It returns the first view
	 * whose ItemViewHolder tag has this package, or null when no descendant has it.
	 */
	private static View find(View view, String packageName) {
		if (view.getTag() instanceof ItemViewHolder && packageName.equals(((ItemViewHolder) view.getTag()).bean.packageName)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), packageName);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static LaunchInfo bean(View row) {
		return ((ItemViewHolder) row.getTag()).bean;
	}

	@Test
	public void listsTheItemsPlayersAndPingsTheStatUrl() throws Exception {
		install("com.moretv.android", 208);
		open("rmdmy", 0);

		// The item lists two players. The installed moretv row shows status 4 and the missing cibn
		// row shows 0.
		assertEquals(2, screen.apps.size());
		assertEquals("CIBN高清影视", screen.apps.get(0).appName);
		assertEquals("电视猫", screen.apps.get(1).appName);
		assertEquals(0, bean(row("com.cibn.tv")).status);
		assertEquals(4, bean(row("com.moretv.android")).status);
		// the strip's spacing comes before every row but the first
		assertEquals(0, ((ViewGroup.MarginLayoutParams) row("com.cibn.tv").getLayoutParams()).leftMargin);
		assertTrue(((ViewGroup.MarginLayoutParams) row("com.moretv.android").getLayoutParams()).leftMargin > 0);

		// Counting starts here, so earlier pings don't matter. The path follows the server's
		// stat_url, /play/<video id>/<player id>.
		int pings = server().hits("http://stat.videoapp.example/play/1007/1");
		row("com.moretv.android").performClick();
		await(() -> server().hits("http://stat.videoapp.example/play/1007/1") == pings + 1);
	}

	@Test
	public void installedPlayerLaunchesThePluginsIntent() throws Exception {
		install("com.moretv.android", 208);
		open("rmdmy", 0);
		row("com.moretv.android").performClick();

		// Only the component is compared, so the expected target comes from the plugin itself. The
		// Data extra checks that the sid reached the started intent.
		Intent expected = VideoPlugin.openPlugin(app, null, 1, "rmdmy17");
		Intent started = android.getNextStartedActivity();
		assertEquals(expected.getComponent(), started.getComponent());
		assertEquals("page=detail&sid=rmdmy17", started.getStringExtra("Data"));
	}

	@Test
	public void missingPlayerDownloadsInstallsAndBecomesLaunchable() throws Exception {
		open("rmdmy", 0);
		View row = row("com.cibn.tv");
		row.performClick();
		// During the download the row has status 2 and its progress bar is visible.
		await(() -> bean(row).status == 2 && ((ItemViewHolder) row.getTag()).progressBar.getVisibility() == View.VISIBLE);

		String apk = ApkDownloadManager.getFilePath("com.cibn.tv");
		// The installer starts only after the download finishes, so the test waits for it instead
		// of reading it at once.
		await(() -> android.peekNextStartedActivity() != null);
		Intent installer = android.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(new java.io.File(apk)), installer.getData());
		// The saved file must have the same MD5 as the bytes fileBytes regenerates from the row's
		// download URL, which are the bytes the server sent.
		assertEquals(StandInServer.md5(StandInServer.fileBytes(bean(row).downloadUrl, StandInServer.APK_SIZE)),
				com.sf.FileMd5.computeMd5(new java.io.File(apk)));

		// Registering the package and broadcasting PACKAGE_ADDED for it is what the test expects
		// the row to react to. The row then moves to status 4 and the player is launched with its
		// cykew URI.
		install("com.cibn.tv", 1000003);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.cibn.tv")));
		await(() -> bean(row).status == 4);
		assertEquals("cykew://detail?showid=rmdmy", android.getNextStartedActivity().getDataString());
	}

	@Test
	public void closedListHearsNoMorePlayerListUpdates() throws Exception {
		open("rmdmy", 0);
		controller.destroy();
		// After destroy, a fresh load of the player list must leave no message 0 on the screen's
		// handler.
		PluginManager.getInstance().loadPlayerList();
		await(() -> PluginManager.state == 2);
		assertFalse(screen.handler.hasMessages(0));
	}

	@Test
	public void wrongMd5IsNotInstalled() throws Exception {
		open("rmdmy", 0);
		View row = row("com.cibn.tv");
		// Replacing the md5 on the row's bean before the click makes the downloaded file's check
		// fail. The test expects status 7, no installer, the no-update toast, and the download
		// manager's status for the URL back at 0.
		bean(row).md5 = "00000000000000000000000000000000";
		row.performClick();
		await(() -> bean(row).status == 7);

		assertNull(android.getNextStartedActivity());
		assertEquals(app.getString(R.string.exception_plugin_no_update_tx), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.getDownloadManager().getStatus(bean(row).downloadUrl, "com.cibn.tv", null, 0) == 0);
	}
}
