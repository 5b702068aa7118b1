/*
 * Checks and installs downloaded APK files through the PackageManager. installWithHandler gives an
 * InstallTask to a new thread, which compares signatures and version codes and posts a success or
 * failure runnable to the given Handler. The success path calls install, which starts an
 * ApkInstallTask on another thread. install keeps the files and callback in fields and falls back
 * to a DefaultInstallCallback and a new InstallMode when none are set. Uninstalling tries the
 * system delete screen first, then system or root removal.
 */
package com.ralnero.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ralnero.bean.ApkFileInfo;
import com.ralnero.bean.LaunchInfo;
import com.ralnero.download.ApkDownloadManager;
import com.ralnero.installation.ApkInstallTask;
import com.ralnero.installation.InstallCallback;
import com.ralnero.installation.InstallMode;
import com.ralnero.install.uninstall.RootUninstaller;
import com.ralnero.install.uninstall.SystemUninstaller;

import com.sf.FileMd5;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

/**
 * 安装APK <br>
 */
public class ApkInstaller {

    /**
     * Package-private so that DefaultInstallCallback can show its message with this context.
     */
    Context context;
    private PackageManager packageManager;
    private ApkFileInfo[] pendingApks;
    private InstallCallback callback;
    /**
     * Stays null until setInstallMode or the first install call sets it; install then keeps
     * reusing it.
     */
    private InstallMode installMode;

    public ApkInstaller(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    public void setInstallMode(InstallMode installMode) {
        this.installMode = installMode;
    }

    /**
     * 判断是否安装指定程序包
     * @param packageName 检查的程序包名
     * @return 如果指定程序包已安装, 则返回true, 否则返回false
     */
    public boolean isPackageInstalled(String packageName) {
        // Any lookup exception, such as a package that is not found, leaves packageInfo null and
        // so gives false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {

        }

        if (packageInfo != null) {
            return true;
        }

        return false;
    }

    /**
     * 验证文件的MD5校验码
     * @param file 文件路径
     * @param info 含预期校验码的信息
     * @return 如果计算出来的校验码和预期校验码符合, 则返回true, 否则返回false
     */
    public boolean verifyFileChecksum(String file, LaunchInfo info) {
        if (TextUtils.isEmpty(file) || info == null) {
            return false;
        }

        File checksumFile = new File(file);
        // A constructor never yields null, so in practice only an empty expected checksum stops
        // the check here.
        if (checksumFile == null || TextUtils.isEmpty(info.md5)) {
            return false;
        }

        try {
            String md5 = FileMd5.computeMd5(checksumFile);

            // Exact, case-sensitive string match between the computed value and info.md5.
            if (md5.equals(info.md5)) {
                return true;
            } else {

                return false;
            }

        } catch (IOException e) {

            e.printStackTrace();
        }

        return false;
    }

    /**
     * 获取已安装程序包的数字签名, 与安装文件的签名作对比
     * @param packageName 已安装程序包名
     * @param apkFilePath 待安装apk文件
     * @return 如果两者签名一致, 则返回true, 否则返回false
     * true if signature match, otherwise false.
     */
    public boolean signaturesMatch(String packageName, String apkFilePath) {
        try {
            Signature[] installedSigs = getInstalledSignatures(packageName);
            Signature[] archiveSigs = getArchiveSignatures(apkFilePath);
            // A package that is not installed has no signatures to compare, so any archive passes.
            // An archive whose signatures can't be read fails.
            if (installedSigs == null) {
                return true;
            }
            if (archiveSigs == null) {
                return false;
            }

            // Sets make the match ignore order and duplicates. Installed {A, B} and archive {B, A}
            // match, but {A} against {A, B} does not.
            HashSet<Signature> installedSet = new HashSet<Signature>();
            for (Signature sig : installedSigs) {
                installedSet.add(sig);
            }
            HashSet<Signature> archiveSet = new HashSet<Signature>();
            for (Signature sig : archiveSigs) {
                archiveSet.add(sig);
            }
            // Compare the two lists
            if (installedSet.equals(archiveSet)) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public Signature[] getInstalledSignatures(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Null when the package is not installed, which signaturesMatch treats as a match.
        return packageInfo != null ? packageInfo.signatures : null;
    }

    /**
     * Returns true unless the package is installed and the archive either can't be parsed or has a
     * lower versionCode. For example, installed 12 with archive 12 gives true, and archive 11
     * gives false. If the package is not installed, NameNotFoundException skips the comparison and
     * the result stays true.
     */
    public boolean isNotDowngrade(ApkFileInfo info) {
        PackageInfo oldInfo = null;
        PackageInfo newInfo = null;
        boolean versionOk = true;

        try {
            oldInfo = packageManager.getPackageInfo(info.packageName, 0);
            newInfo = packageManager.getPackageArchiveInfo(info.filePath, 0);

            if (oldInfo != null) {
                if (newInfo != null) {
                    if (newInfo.versionCode < oldInfo.versionCode) {
                        versionOk = false;
                    }
                } else {
                    versionOk = false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return versionOk;
    }

    public Signature[] getArchiveSignatures(String apkFilePath) {
        try {
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(
                    apkFilePath, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return packageInfo.signatures;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Gives the same answer as isPackageInstalled, but only NameNotFoundException is caught here;
     * other exceptions reach the caller.
     */
    public boolean isPackageAvailable(String packageName) {
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);

            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return false;
    }

    /**
     * With a handler, the checks run on a new thread and the outcome is posted back to the
     * handler's thread. With null, the checks are skipped and install is called directly.
     */
    public void installWithHandler(Handler handler, InstallCallback callback,
                                   ApkFileInfo fileInfo) {
        try {
            Log.d("size", "run  installApk " + fileInfo.packageName);
            if (handler != null) {
                new Thread(new InstallTask(this, handler, callback, fileInfo)).start();
            } else {
                install(callback, fileInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Install specified apk files on a new thread.
     *
     * @param callback  the callback when install information is changed
     * @param fileInfos the files to install
     */
    public void install(InstallCallback callback, ApkFileInfo... fileInfos) {
        // These fields are overwritten on every call, so a later call replaces the files and
        // callback of an earlier one.
        this.pendingApks = fileInfos;
        this.callback = callback;

        try {
            if (this.callback == null) {
                this.callback = new DefaultInstallCallback(this);
            }
            if (installMode == null) {
                System.out.println("mInstallMode  is null !!!");
                installMode = new InstallMode(context);
                setInstallMode(installMode);
            }

            // The installation runs on its own thread, and this method returns without waiting for
            // it.
            new Thread(new ApkInstallTask(installMode, context,
                    this.callback, fileInfos)).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uninstall one apk. First try the system uninstall screen, if failed,
     * try the system mode, if failed again, try root.
     *
     * @param installMode InstallMode
     * @param context Context
     * @param apkName String
     */
    public void uninstallPackage(InstallMode installMode,
                                 Context context, String apkName) {
        // res stays -1 unless SystemUninstaller runs. Root removal is therefore tried when system
        // mode is off or when the system attempt returns anything other than 0.
        int res = -1;
        try {
            Uri uri = Uri.parse("package:" + apkName);
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The fallbacks below run only if starting the delete screen throws. Once the screen
            // starts, the outcome is left to the user.
            context.startActivity(intent);
        } catch (Exception e) {
            if (installMode.isSystemMode()) {
                res = SystemUninstaller.uninstall(apkName);
            }

            if (res != 0 && installMode.isRootMode()) {
                RootUninstaller.uninstall(apkName);
            }
        }
    }

    /**
     * Create ApkFileInfo object from the downloaded file.
     *
     * @param alias  the tag for the apk
     * @param packageName the package name of the apk
     * @return ApkFileInfo object, null if not found
     */
    public ApkFileInfo createApkInfo(String alias, String packageName) {
        // A null package, or a null or empty alias, gives null, the same result as a missing file.
        if (packageName == null || alias == null || alias.length() == 0) {
            return null;
        }

        String filePath = null;
        // The path comes from the package name alone; alias is only copied into the result.
        filePath = ApkDownloadManager.getFilePath(packageName);
        File file = new File(filePath);

        if (file.exists()) {
            ApkFileInfo info = new ApkFileInfo();
            info.filePath = file.getAbsolutePath();
            info.packageName = packageName;
            info.alias = alias;
            return info;
        } else {
            return null;
        }
    }

}
