/*
 * Binder returned by AutoUpdateRSSService.onBind; a bound client calls getService to reach the
 * service instance and register listeners.
 */
package org.alretor.android.videorss.services;

import android.os.Binder;

/**
 * Class for clients to access.
 */
public final class AutoUpdateRSSServiceBinder extends Binder {
    final AutoUpdateRSSService service;
    public AutoUpdateRSSServiceBinder(AutoUpdateRSSService service) {
        this.service = service;
    }

    public final AutoUpdateRSSService getService() {
        return service;
    }

}
