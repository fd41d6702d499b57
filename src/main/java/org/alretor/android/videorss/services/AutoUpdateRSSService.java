/*
 * Android service that, once created, queues one Feed for each channel enabled in Settings and
 * updates them one at a time on a worker thread, reporting progress to registered EventListeners.
 * The worker takes the head of pendingFeeds, calls update() and waits on the queue's monitor. The
 * service is each feed's listener, and its onEvent forwards the feed's event, announces
 * endUpdatingFeed and wakes the worker. The loop stops when the queue empties or onDestroy clears
 * running. It then clears the queue, sends endUpdatingAllFeed and releases the wake lock.
 */
package org.alretor.android.videorss.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.Vector;

import javax.inject.Inject;

import org.alretor.android.videorss.analytics.Tracker;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.Settings;
import org.alretor.android.videorss.dagger.DaggerService;
import org.alretor.android.videorss.feeds.ChannelFactory;
import org.alretor.android.videorss.feeds.Feed;

public class AutoUpdateRSSService extends DaggerService implements Runnable, EventListener {

    @Inject protected Tracker tracker;
    @Inject protected Settings settings;

    private final IBinder binder = new AutoUpdateRSSServiceBinder(this);
    /**
     * Set in onCreate just before the worker starts and cleared in onDestroy; the worker checks it
     * before each feed.
     */
    private boolean running = false;
    /**
     * Besides holding the queued feeds, this Vector is the monitor that the worker waits on and
     * that enqueueFeed and wakeQueue notify.
     */
    private Vector<Feed> pendingFeeds = new Vector<>();
    private Feed currentFeed;
    private Vector<EventListener> listeners = new Vector<>();
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the tracker and settings reads below, which use the injected fields.
        getComponent().injectAutoUpdateRssService(this);
        tracker.trackEvent("services", "AutoUpdateRSSService:start");
        // Feeds are processed first in, first out, so they update in the order queued here; the
        // integers are channel ids handed to ChannelFactory.
        if (settings.getAutoDownloadOrt()) enqueueFeed(0);
        if (settings.getAutoDownloadVesti()) enqueueFeed(2);
        if (settings.getAutoDownloadNtv()) enqueueFeed(1);
        if (settings.getAutoDownload5tv()) enqueueFeed(4);
        if (settings.getAutoDownloadRia()) enqueueFeed(5);

        running = true;
        new Thread(this).start();

    }

    @Override
    public void onDestroy() {
        currentFeed = null;
        running = false;
        // Останавливаем ожидание в очереди
        wakeQueue();
        releaseWakeLock();
        tracker.trackEvent("services", "AutoUpdateRSSService:stop");
        super.onDestroy();
    }

    private void releaseWakeLock() {
        // The field is nulled after a successful release, so a second call from onDestroy or run
        // does nothing.
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception e) {}
        }
    }

    @Override
    public final void onEvent(Object eventType, Object eventData) {
        notifyListeners(eventType, eventData);
        // Оповещаем, что текущий фид обработан, и будим очередь для следующего
        notifyListeners("endUpdatingFeed", null);
        wakeQueue();
    }

    public final void addListener(EventListener listener) {
        synchronized (listeners) {
            listeners.addElement(listener);
        }
    }

    public final void removeListener(EventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners(Object eventType, Object eventData) {
        // A copy, so a listener removed meanwhile on another thread can't break the loop.
        Object[] snapshot = listeners.toArray();
        for (int i = 0; i < snapshot.length; ++i) {
            EventListener listener = (EventListener) snapshot[i];
            listener.onEvent(eventType, eventData);
        }
    }

    private boolean isQueueEmpty() {
        return pendingFeeds.size() == 0;
    }

    @Override
    public void run() {
        // WAKE_LOCK
        if (settings.getPreventLock()) {
            try {
                PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                        | PowerManager.ON_AFTER_RELEASE, "AutoUpdateRSSService");
                wakeLock.acquire();
            } catch (Exception e) {}
        }
        // Немного ждём перед началом обновления
        try {
            // Gives clients time to bind and add listeners before startUpdatingAllFeed is sent.
            Thread.sleep(3000);
        } catch (Exception e) {}

        // Оповещаем что начали обновлять все фиды
        notifyListeners("startUpdatingAllFeed", null);
        while (running && !isQueueEmpty()) {
            // The pause is taken without the pendingFeeds lock, so wakeQueue callers don't wait.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {}
            // Берём следующую задачу из очереди
            synchronized (pendingFeeds) {
                // An exception from a feed's update is swallowed by the outer catch, and the loop
                // moves on to its next check.
                try {
                    // Запускаем следующую задачу очереди
                    if (!isQueueEmpty()) {
                        // The head is removed by value; removeElement drops its first occurrence,
                        // which is this same head entry.
                        currentFeed = pendingFeeds.elementAt(0);
                        pendingFeeds.removeElement(currentFeed);
                        if (currentFeed != null) {
                            notifyListeners("startUpdatingFeed", getString(currentFeed.getTitleResId()));
                            currentFeed.update();
                        }
                    }
                    try {
                        // The worker blocks here until onEvent or onDestroy calls wakeQueue, or
                        // enqueueFeed notifies, so only one feed updates at a time.
                        pendingFeeds.wait();
                    } catch (InterruptedException ignored) {}
                } catch (Exception e) {}
            }
        }

        // Drops any feeds still queued when running was cleared, so a stopped service leaves
        // nothing behind.
        synchronized (pendingFeeds) {
            // Очищаем очередь
            pendingFeeds.removeAllElements();
            pendingFeeds.notify();
        }

        // Оповещаем что обновление всех фидов завершилось
        notifyListeners("endUpdatingAllFeed", null);
        releaseWakeLock();
    }

    private void wakeQueue() {
        synchronized (pendingFeeds) {
            pendingFeeds.notifyAll();
        }
    }

    private void enqueueFeed(int channelId) {
        synchronized (pendingFeeds) {
            // Создаем задачу и добавляем в очередь
            Feed feed = new ChannelFactory(channelId).createFeed(getApplicationContext());
            feed.setListener(this);
            pendingFeeds.addElement(feed);
            pendingFeeds.notify();
        }
    }



}
