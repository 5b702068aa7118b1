/*
 * The work moves across three threads. checkUpdate reads the installed versionCode and asks the
 * server on a background thread. A newer answer is posted to the main looper, where offer builds
 * and shows the dialog. Confirm starts download on another background thread, and read posts its
 * progress back through handler. Subclasses supply the dialog and its views, and offer asks for
 * the views only after createDialog has run.
 */
package com.tv.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calvatix.update.UpdateConfig;
import com.sf.FileMd5;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The self-update check: asks the configured update server for the app's newest version, offers
 * a newer one in the dialog the subclass builds, and on confirm downloads it, with progress, and
 * hands it to the system's package installer. Cancel and the close area dismiss the dialog.
 */
public abstract class UpdatePrompt {
	/**
	 * This main-looper handler is how the background threads reach the UI, so offer and onProgress
	 * always run on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public abstract Dialog createDialog();

	public abstract void setMessage(String message);

	/** Whether a prompt for this version is still due, when the user may skip versions. */
	protected abstract boolean isNewVersion(int versionCode);

	public abstract View getConfirmButton();

	public abstract View getTitleView();

	public abstract View getCancelButton();

	public abstract View getButtonRow();

	public abstract View getCloseArea();

	/** total and done in bytes. */
	public abstract void onProgress(long total, long done);

	public void checkUpdate(final Activity activity, final String packageName, final String channel) {
		// This is 0 when the package is not installed, so any positive version from the server
		// counts as newer.
		final int current = versionCode(activity, packageName);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The query carries the package, the channel and the current version,
					// URL-encoded. read with a null file returns the whole body, which is decoded
					// as UTF-8 JSON. A missing versionCode reads as 0 through optInt, and 0 is
					// never greater than an installed version of 0 or more.
					final JSONObject latest = new JSONObject(new String(read(UpdateConfig.getUrl() + "?package="
							+ URLEncoder.encode(packageName, "UTF-8") + "&channel=" + URLEncoder.encode(channel, "UTF-8")
							+ "&version_code=" + current, null), "UTF-8"));
					if (latest.optInt("versionCode") > current) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								offer(activity, latest);
							}
						});
					}
				} catch (Exception e) {
					// A network or JSON failure is only printed, with no offer and no retry.
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void offer(final Activity activity, final JSONObject latest) {
		// When ignoring versions is disabled, isNewVersion is not asked and every newer version is
		// offered. Otherwise the subclass can skip this one.
		if (activity.isFinishing()
				|| !UpdateConfig.isIgnoreDisabled() && !isNewVersion(latest.optInt("versionCode"))) {
			return;
		}
		final Dialog dialog = createDialog();
		setMessage(latest.optString("message"));
		// Each offer starts with the buttons shown and the close area hidden. Confirm swaps them,
		// so during a download only the close area is left.
		getButtonRow().setVisibility(View.VISIBLE);
		getCloseArea().setVisibility(View.GONE);
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		getCancelButton().setOnClickListener(dismiss);
		getCloseArea().setOnClickListener(dismiss);
		getConfirmButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing the dialog after confirm does not stop the download thread started
				// below.
				getButtonRow().setVisibility(View.GONE);
				getCloseArea().setVisibility(View.VISIBLE);
				download(latest);
			}
		});
		dialog.show();
		getConfirmButton().requestFocus();
	}

	private void download(final JSONObject latest) {
		final Context context = UpdateConfig.getContext();
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		// The name comes from the app's own package and the offered version; version 2 of
		// com.ralnero gives com.ralnero-2.apk. The external cache is used when there is one,
		// otherwise the internal cache.
		final File apk = new File(dir, context.getPackageName() + "-" + latest.optInt("versionCode") + ".apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					read(latest.optString("url"), apk);
					String md5 = latest.optString("md5");
					// An empty md5 skips the check. A mismatch keeps the file but starts no
					// installer.
					if (md5.length() == 0 || md5.equalsIgnoreCase(FileMd5.computeMd5(apk))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
						// NEW_TASK is needed because the context from UpdateConfig may not be an
						// Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** GETs the url into the file, telling the progress, or returns the body when file is null. */
	private byte[] read(String url, File file) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(15000);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// When a file is given, the body buffer stays empty and an empty array is returned.
		// Try-with-resources closes both streams even when a read fails.
		try (InputStream in = connection.getInputStream();
				OutputStream out = file == null ? body : new FileOutputStream(file)) {
			// This is -1 when the server sends no length, and it is passed to onProgress as it is.
			final long total = connection.getContentLengthLong();
			long done = 0;
			byte[] buf = new byte[32768];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				done += len;
				if (file != null) {
					// Each chunk of up to 32 KB posts one progress update carrying the running
					// total at that moment.
					final long now = done;
					handler.post(new Runnable() {
						@Override
						public void run() {
							onProgress(total, now);
						}
					});
				}
			}
		} finally {
			connection.disconnect();
		}
		return body.toByteArray();
	}

	private static int versionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
