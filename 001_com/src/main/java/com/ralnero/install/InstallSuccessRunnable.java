/*
 * Posted when the checks pass; it hands the task's callback and file to ApkInstaller.install from
 * the handler's thread.
 */
package com.ralnero.install;

class InstallSuccessRunnable implements Runnable {

    final InstallTask task;

    InstallSuccessRunnable(InstallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.installer.install(task.callback, task.fileInfo);
    }
}
