/*
 * Status callback that the manager hands to its tasks. It writes the new status into the cached
 * record and persists it, drops the Future and task for status classes 1, 3, 4 and 5, then
 * broadcasts the change.
 */
package com.sf.dwnload;

import com.sf.dwnload.dwninfo.BaseDwnInfo;

class ManagerListener implements StatusListener {
    final DownloadManager owner;

    ManagerListener(DownloadManager manager) {
        this.owner = manager;
    }

    @Override
    public boolean onStatusChanged(String uri, int status) {
        BaseDwnInfo info = (BaseDwnInfo) this.owner.infos.get(uri);
        info.setStatus(status);
        this.owner.store.updateInfo(info);
        switch (DownloadStatus.classify(status)) {
            case 1:
            case 3:
            case 4:
            case 5:
                synchronized (DownloadManager.class) {
                    this.owner.futures.remove(uri);
                    this.owner.tasks.remove(uri);
                }
                break;
        }
        this.owner.handler.broadcastChange(uri, status);
        return true;
    }
}
