/*
 * Lists the player apps mapped to the item passed in the launch intent and lets the user download,
 * install, launch or pick episodes for each one. onCreate builds the layout. setupApps then
 * creates the pending list and the handler registry, registers the plugin listener and the
 * broadcast receivers, loads the optional background, and builds, sorts and status-stamps the rows
 * before binding them to the adapter. Row clicks branch on each LaunchInfo's status. The helper
 * receivers, listeners and MessageHandler all hold this activity and update those same LaunchInfo
 * objects. onDestroy undoes the registrations.
 */
package com.ralnero.module.applist;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnero.BaseActivity;
import com.ralnero.R;
import com.ralnero.adapter.ItemListAdapter;
import com.ralnero.adapter.ItemViewHolder;
import com.ralnero.app.BaseApplication;
import com.ralnero.bean.ApkFileInfo;
import com.ralnero.bean.ItemMappingBean;
import com.ralnero.bean.LaunchInfo;
import com.ralnero.bean.MappingHolder;
import com.ralnero.dispatch.ActionDispatcher;
import com.ralnero.download.DownloadInfo;
import com.ralnero.download.ApkDownloadManager;
import com.ralnero.executor.TaskExecutor;
import com.ralnero.install.ApkUpdateManager;
import com.ralnero.install.ToastUtil;
import com.ralnero.module.volume.SelectVolumeAct;
import com.ralnero.plugin.PluginListener;
import com.ralnero.plugin.PluginManager;
import com.ralnero.view.APPLauncherLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class OpenAppList extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	private static final int CHECK_PLUGIN_LIST_MSG = 3;
	/**
	 * Holds rows clicked while they had no download URL; isPending matches against it by package
	 * name.
	 */
	List pendingApps;
	/**
	 * Holds the ActionHandler for each row, looked up by download URL by DownloadReceiver.
	 */
	ActionDispatcher listenerRegistry;
	APPLauncherLinearLayout layout;
	/**
	 * Rows on screen, sorted by PositionComparator. It stays null when the intent has no extras.
	 */
	List<LaunchInfo> apps;
	ItemListAdapter adapter;
	ItemMappingBean itemBean;
	private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
	private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
	public PluginListener appStateListener = new AppListRefreshListener(this);
	/**
	 * Message codes 0, 2 and CHECK_PLUGIN_LIST_MSG sent from this class are handled by
	 * MessageHandler.
	 */
	Handler handler = new Handler(new MessageHandler(this));
	PluginListener statusListener = new AppUpdateListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		this.setContentView(layout);
		com.calvatix.a.a_2.a.a(this);
		setupApps();
	}

	private void initLayout() {
		layout = new APPLauncherLinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.app_list_background);
	}

	private void setupApps() {
		try {
			pendingApps = new ArrayList();
			listenerRegistry = new ActionDispatcher();
			PluginManager.registerListener(appStateListener);
			registerReceivers();

			Intent i = getIntent();
			Bundle extras = i.getExtras();
			// Without extras nothing loads, and itemBean and apps stay null.
			if (extras != null) {
				itemBean = extras.getParcelable("com.ralnero.item.bean");

				// set the background if exists
				String bgUrl = itemBean.getBackgroundUrl();
				boolean hasBg = !TextUtils.isEmpty(bgUrl);
				if (hasBg) {
					BaseApplication.instance.getCacheManager().loadImage(bgUrl, new BackgroundImageCallback(this));
				}

				apps = loadAppsForItem(itemBean);
				// The adapter, title and plugin check message are set up only when at least one
				// app maps to the item.
				if (!apps.isEmpty()) {
					adapter = new ItemListAdapter(this, listenerRegistry);
					adapter.setClickListener(this);
					adapter.setFocusListener(this);
					layout.setAdapter(adapter, apps.size(), hasBg);
					adapter.setItems(apps);
					layout.setTitle(itemBean.getTitle(), hasBg);
					handler.sendEmptyMessage(CHECK_PLUGIN_LIST_MSG);
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Builds rows from the item's mappings through PluginManager, orders them, and stamps each
	 * with its status before they are shown.
	 */
	private List loadAppsForItem(ItemMappingBean mapping) {

		List list = PluginManager.getInstance().buildPlayers(this.getApplicationContext(), this, mapping);
		Collections.sort(list, new PositionComparator(this));
		updateStatuses(list);
		return list;
	}

	public void updateStatuses(List apps) {
		if (apps != null && apps.size() > 0) {
			for (int i = 0; i < apps.size(); i++) {
				LaunchInfo info = (LaunchInfo) apps.get(i);
				updateStatus(info);
			}
		}
	}

	/**
	 * The download manager derives the status from URL, package and version. A status of 4 sets
	 * installed, and 5 or more sets hasUpdate, so 7 also sets hasUpdate. The flags are only ever
	 * set here, never cleared.
	 */
	public void updateStatus(LaunchInfo info) {
		if (info != null) {
			ApkDownloadManager manager = getDownloadManager();
			int status = manager.getStatus(info.downloadUrl, info.packageName, info.versionName, info.versionCode);
			info.status = status;
			if (status == 4) {
				info.installed = true;
			} else if (status >= 5) {
				info.hasUpdate = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadReceiver);
		unregisterReceiver(packageReceiver);
		// Pending delayed messages are dropped so none runs after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		PluginManager.getInstance().removeListener(appStateListener);
		PluginManager.getInstance().removeListener(statusListener);
	}

	/**
	 * The URL doubles as the alias. Only when addTask returns non-null is the stale pending APK
	 * removed, the download registered and the status set to 1; a null result leaves the row
	 * unchanged.
	 */
	void startDownload(LaunchInfo info) {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.url = info.downloadUrl;
		downloadInfo.packageName = info.packageName;
		downloadInfo.alias = info.downloadUrl;
		boolean hasStart = false;

		try {
			if (getDownloadManager().addTask(downloadInfo, 0L) != null) {
				ApkUpdateManager.getInstance(getApplicationContext()).removePendingApk(downloadInfo.url);
				ApkUpdateManager.getInstance(getApplicationContext()).registerDownload(downloadInfo, false);
				hasStart = true;
			} else {
				hasStart = false;
			}
			if (hasStart) {
				info.status = 1;
				// Removing before sending merges rapid clicks into a single message 0, sent 50 ms
				// later.
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 50L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an APK record from the row's URL and package and hands it to startInstall.
	 */
	private void uninstall(LaunchInfo info) {
		ApkFileInfo apk = BaseApplication.getInstance().getInstaller().createApkInfo(info.downloadUrl, info.packageName);
		ApkUpdateManager.getInstance(getApplicationContext()).startInstall(apk);
	}

	/**
	 * Returns true for any row without a download URL, so onClick never calls startDownload for
	 * it. Only when PluginManager.state is not 2 and ready is set is the row queued in
	 * pendingApps, given status 1, and messages 0 and 2 sent; otherwise only a toast appears.
	 */
	private boolean handleEmptyUrl(LaunchInfo info) {
		boolean handled = false;
		try {
			if (info != null && TextUtils.isEmpty(info.downloadUrl)) {
				if (PluginManager.state != 2) {
					if (PluginManager.ready) {
						if (pendingApps == null) {
							pendingApps = new ArrayList();
						}
						pendingApps.add(info);
						info.status = 1;
						handler.removeMessages(0);
						handler.sendEmptyMessageDelayed(0, 50L);
						handler.sendEmptyMessage(2);
					} else {
						ToastUtil.show(getApplicationContext(), getString(R.string.exception_plugin_no_update_tx));
					}
				} else {
					ToastUtil.show(getApplicationContext(), getString(R.string.exception_plugin_no_update_tx));
				}
				handled = true;
			}
		} catch (Exception ex) {
		}
		return handled;
	}

	final ApkDownloadManager getDownloadManager() {
		return BaseApplication.instance.getDownloadManager();
	}

	/**
	 * Returns the first row whose downloadUrl equals url, or null. url must be non-null and apps
	 * must already be loaded.
	 */
	LaunchInfo findAppByUrl(String url) {
		LaunchInfo app = null;
		Iterator iterator = apps.iterator();
		do {
			if (!iterator.hasNext())
				break;
			LaunchInfo info = (LaunchInfo) iterator.next();
			if (!url.equals(info.downloadUrl))
				continue;
			app = info;
			break;
		} while (true);
		return app;
	}

	/**
	 * Matches the row's playerId against the current item's mappings. It returns null when nothing
	 * matches or when itemBean or its mappings are missing.
	 */
	final MappingHolder findMappingHolder(LaunchInfo info) {
		try {
			List<MappingHolder> mappings = itemBean.getMappings();

			int len = mappings.size();
			for (int i = 0; i < len; i++) {
				MappingHolder holder = mappings.get(i);
				if (info.playerId == holder.getPlayerId()) {
					return holder;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * A row with a null intent does nothing. isService picks startService over startActivity, and
	 * launch failures are ignored.
	 */
	final void launchApp(LaunchInfo info) {
		try {
			if (info.intent != null) {
				if (info.isService == true) {
					startService(info.intent);
				} else {
					startActivity(info.intent);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Package added and removed broadcasts carry a package: data URI, so the second filter needs
	 * that scheme to match them.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.video.shelf.download.change");
		filter.addAction("com.video.shelf.download.over");
		filter.addAction("com.video.shelf.download.failed");
		registerReceiver(downloadReceiver, filter);

		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter2.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter2.addDataScheme("package");
		registerReceiver(packageReceiver, filter2);
	}

	/**
	 * A blank statUrl is skipped; otherwise a BackgroundTask for it goes to
	 * TaskExecutor.executeDedicated.
	 */
	private void loadRemoteData(String uuid) {
		if (!TextUtils.isEmpty(uuid)) {
			TaskExecutor.executeDedicated(new BackgroundTask(this, uuid), false);
		}
	}

	/* belows are click handler */

	@Override
	public void onClick(View v) {
		// Each clicked view's tag must be an ItemViewHolder whose bean is set.
		ItemViewHolder holder = (ItemViewHolder) v.getTag();
		LaunchInfo info = holder.bean;

		// Status 0, 5 or 6 starts a download, 2 installs, and 4 launches or opens episode
		// selection. Any other status does nothing, not even the stat request.
		if (info.status == 0 || info.status == 5 || info.status == 6) {
			if(!handleEmptyUrl(info)){
				startDownload(info);
			}
			if (!TextUtils.isEmpty(holder.bean.statUrl)) {
			}
			loadRemoteData(holder.bean.statUrl);
		} else if (info.status == 2) {
			uninstall(info);
			if (!TextUtils.isEmpty(holder.bean.statUrl)) {
			}
			loadRemoteData(holder.bean.statUrl);
		} else if (info.status != 1 && info.status != 7 && info.status != 3 && info.status == 4) {
			if (info.hasEpisodes == true) {
				try {
					// Episode selection gets the item's background and JSON plus the matching
					// mapping's JSON. If no mapping matches, the resulting exception is logged and
					// no activity starts.
					Intent intent = new Intent(OpenAppList.this, SelectVolumeAct.class);
					Bundle bundle = new Bundle();
					bundle.putString("com.video.bg.url", itemBean.getBackgroundUrl());
					bundle.putString("com.ralnero.video.id", itemBean.getJson());
					bundle.putString("com.video.openplayer.id", findMappingHolder(info).getJson());
					bundle.putString("com.video.openplayer.pkgname", info.packageName);
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (Exception e) {
					Log.i("AAAAA", ">>>>>>>>>>>>>>e:    " + e);
				}
			} else {
				launchApp(info);
			}
			if (!TextUtils.isEmpty(holder.bean.statUrl)) {
			}
			loadRemoteData(holder.bean.statUrl);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		try {

			ItemViewHolder holder = (ItemViewHolder) v.getTag();
			boolean hasBadge = holder.badge.getVisibility() == View.VISIBLE;
			// Focus gives the selected background and full opacity. Unfocused installed rows keep
			// white text and a full-opacity cover, while other unfocused rows dim the cover and
			// any visible badge to half.
			if (holder.bean != null) {
				if (hasFocus == true) {
					holder.rowView.setBackgroundResource(R.drawable.app_list_background_seleted);
					holder.title.setTextColor(Color.WHITE);
					holder.cover.setAlpha(1.0f);
					if (hasBadge) {
						holder.badge.setAlpha(1.0f);
					}
				} else {
					if (holder.bean.installed == true) {
						holder.rowView.setBackgroundResource(R.drawable.app_list_background_serverdata);
						holder.title.setTextColor(Color.WHITE);
						holder.cover.setAlpha(1.0f);
					} else {
						holder.rowView.setBackgroundResource(R.drawable.app_list_background_normal);
						holder.title.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.black_80));
						holder.cover.setAlpha(0.5f);
						if (hasBadge) {
							holder.badge.setAlpha(0.5f);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * A row clicked before the player-app list arrived: it takes the list's download data and
	 * starts its download.
	 */
	final void pendSync(LaunchInfo fresh) {
		// Every row with a matching package name is updated and downloaded, so duplicate rows each
		// start a task.
		for (LaunchInfo info : apps) {
			if (info.packageName.equals(fresh.packageName)) {
				info.downloadUrl = fresh.downloadUrl;
				info.md5 = fresh.md5;
				info.iconUrl = fresh.iconUrl;
				info.versionCode = fresh.versionCode;
				info.versionName = fresh.versionName;
				startDownload(info);
			}
		}
	}

	/**
	 * True when handleEmptyUrl queued a row with the same package name; a null info or an empty
	 * pending list gives false.
	 */
	final boolean isPending(LaunchInfo info){
		boolean hit = false;
		if(info!=null && pendingApps!=null && pendingApps.size()>0){
			for(int i=0;i<pendingApps.size();i++){
				LaunchInfo appInfo = (LaunchInfo)pendingApps.get(i);
				if(appInfo.packageName.equals(info.packageName)){
					hit = true;
					break;
				}
			}
		}
		return hit;
	}
}
