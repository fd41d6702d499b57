/*
 * Binder returned by DownloadService.onBind; a bound client calls getService to reach the service
 * instance and queue downloads.
 */
package org.alretor.android.videorss.services;

import android.os.Binder;

/**
 * Class for clients to access.
 */
public final class DownloadServiceBinder extends Binder {
    final DownloadService service;
    public DownloadServiceBinder(DownloadService service) {
        this.service = service;
    }

    public final DownloadService getService() {
        return service;
    }
}
