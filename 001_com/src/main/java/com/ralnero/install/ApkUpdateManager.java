/*
 * Keeps a map, keyed by alias, of downloaded APKs waiting to be installed. It starts their
 * installation through the application's ApkInstaller, with a SelfUpdateCallback that reports back
 * to this class. When an install fails and both the downloaded file and the installed package
 * exist, onUpdateRetry asks to uninstall the installed package. One instance per process is
 * created through double-checked locking on a volatile field.
 */
package com.ralnero.install;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnero.app.BaseApplication;
import com.ralnero.bean.ApkFileInfo;
import com.ralnero.download.DownloadInfo;
import com.ralnero.download.ApkDownloadManager;
import com.ralnero.installation.InstallMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApkUpdateManager implements UpdateListener {

    private static volatile ApkUpdateManager instance;

    private SelfUpdateCallback callback;

    /**
     * 待升级列表
     */
    private HashMap pendingApks = new HashMap();

    private Context context;

    private ApkUpdateManager(Context context) {
        this.context = context;
        callback = new SelfUpdateCallback(context, this);
    }

    /**
     * Only the context of the first call is kept; contexts passed later are ignored.
     */
    public static ApkUpdateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkUpdateManager.class) {
                if (instance == null) {
                    instance = new ApkUpdateManager(context);
                }

            }
        }

        return instance;
    }

    public void registerDownload(DownloadInfo info, boolean uninstall) {
        if (info == null) {
            return;
        }

        try {
            // Keyed by the download's alias; a download whose alias is already present is ignored
            // by putPendingApk.
            putPendingApk(info.alias, toApkFileInfo(info, uninstall));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void putPendingApk(String key, ApkFileInfo info) {
        try {
            // The first entry for a key wins. An empty key, or one already in the map, leaves the
            // map unchanged, and a null info can be stored.
            if (!TextUtils.isEmpty(key) && !pendingApks.containsKey(key)) {
                pendingApks.put(key, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removePendingApk(String key) {
        try {
            if (!TextUtils.isEmpty(key)) {
                pendingApks.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null entry is removed instead of installed, so a later putPendingApk with the same key can
     * store a new value. A non-null entry stays in the map after its install starts.
     */
    public void installPending(String key) {
        try {
            if (pendingApks.containsKey(key)) {
                // 有待安装项则直接安装
                ApkFileInfo info = (ApkFileInfo) pendingApks.get(key);
                if (info != null) {
                    startInstall(info);
                } else {
                    pendingApks.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteDownloadedFile(String key) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // Here the key is used as a package name to find the file path.
                String filePath = ApkDownloadManager.getFilePath(key);
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void discardApk(String key) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // 删除待安装列表中对应项
                Set<Map.Entry> entryMap = pendingApks
                        .entrySet();
                // Matches by packageName, not by the alias key, and removes only the first match.
                // Breaking right after the removal keeps the loop from continuing over a changed
                // map.
                for (Map.Entry entry : entryMap) {
                    if (entry.getValue() != null
                            && key.equals(((ApkFileInfo) entry.getValue()).packageName)) {
                        pendingApks.remove(entry.getKey());
                        break;
                    }
                }

                // 删除本地已下载文件
                deleteDownloadedFile(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removePendingApkByAlias(String alias, String packageName) {
        this.removePendingApk(alias);
    }

    public ApkFileInfo toApkFileInfo(DownloadInfo info, boolean uninstall) {
        ApkFileInfo fileInfo = null;
        if (info != null) {
            fileInfo = new ApkFileInfo();
            try {
                fileInfo.packageName = info.packageName;
                fileInfo.filePath = info.filePath;
                fileInfo.alias = info.alias;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileInfo;
    }

    public void startInstall(ApkFileInfo info) {
        if (info != null) {
            // A new Handler is created on the calling thread, so that thread needs a Looper; the
            // check results are posted back to it.
            BaseApplication.instance.getInstaller().installWithHandler(
                    new Handler(), callback, info);
        }
    }

    @Override
    public void onUpdateRetry(ApkFileInfo info) {
        // 安装包存在且程序已安装时，卸载已安装的程序
        boolean isExists = BaseApplication.instance.getInstaller().createApkInfo(info.alias, info.packageName) != null;
        boolean isInstall = BaseApplication.instance.getInstaller().isPackageInstalled(info.packageName);
        if (isExists && isInstall) {

            InstallMode installMode = new InstallMode(
                    context);
            BaseApplication.instance.getInstaller().uninstallPackage(installMode, context, info.packageName);
        }

    }

    @Override
    public void onUpdateDownloaded(ApkFileInfo info) {
    }

    @Override
    public void onUpdateCompleted(ApkFileInfo info) {
    }

}
