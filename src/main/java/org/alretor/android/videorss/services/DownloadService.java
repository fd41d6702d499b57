package org.alretor.android.videorss.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import org.alretor.android.videorss.analytics.Tracker;
import org.alretor.android.videorss.tasks.DownloadTask;
import org.alretor.android.videorss.dagger.DaggerService;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.Flag;
import org.alretor.android.videorss.data.MessageDatabase;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.data.Pair;
import org.alretor.android.videorss.data.Settings;
import org.alretor.android.videorss.feeds.ChannelFactory;
import org.alretor.android.videorss.util.WebUtils;

/**
 * Bound service that downloads queued items one DownloadTask at a time on a worker thread. Tasks
 * report back through onEvent, which counts results and wakes the loop.
 */
public class DownloadService extends DaggerService implements Runnable, EventListener {

    @Inject protected Tracker tracker;
    @Inject protected Settings settings;

    private final IBinder binder = new DownloadServiceBinder(this);

    private Vector<EventListener> listeners = new Vector<>();
    private boolean running = false;
    private Vector<DownloadTask> pendingDownloads = new Vector<>();
    private DownloadTask currentTask;
    /**
     * One Flag is shared by every task enqueued since the last cancel, so cancel switches it for
     * all of them at once.
     */
    private Flag cancelToken = new Flag();
    private int totalCount = 0; // Всего заданий загрузки
    private int doneCount = 0; // Выполнено заданий загрузки
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getComponent().injectDownloadService(this);
    }

    @Override
    public void onDestroy() {
        cancel();
        tracker.trackEvent("services", "DownloadService:stop");
        super.onDestroy();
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

    // Запускает фонову закачку всего, что в очереди
    public final void startDownloads() {
        // totalCount is the queue size at this moment, so enqueueItems must be called first. Items
        // added later do not raise the total.
        tracker.trackEvent("services", "DownloadService:start");
        // WAKE_LOCK
        if (settings.getPreventLock()) {
            try {
                PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                        | PowerManager.ON_AFTER_RELEASE, "DownloadService");
                wakeLock.acquire();
            } catch (Exception e) {}
        }
        doneCount = 0;
        totalCount = pendingDownloads.size();
        running = true;
        new Thread(this).start();
    }

    /**
     * Запрос на отмену всех загрузок из очереди.
     */
    public final void cancel() {
        // Also called from onDestroy and on a connection error reported in onEvent.
        cancelToken.setEnabled(true);
        // Сбрасываем текущее задание
        currentTask = null;
        running = false;
        // Останавливаем ожидание в очереди
        notifyQueue();
    }

    /**
     * Поместить закачки всех писем в очередь
     * @param channel Канал, который управляет закачками
     * @param downloadItems Письма для закачки
     */
    public final void enqueueItems(ChannelFactory channel, List<MessageItem> downloadItems) {

        // After a cancel the new tasks get a new flag, so the cancelled ones stay cancelled.
        if (cancelToken.isEnabled()) cancelToken = new Flag();

        // Создаем директорию загрузки
        final String path = WebUtils.getStoragePath(getApplicationContext(), settings.getUseExternalSd());
        final File file = new File(path);

        if (!file.exists()) {
            // mkdir creates only the last directory of path, not missing parents.
            file.mkdir();
        }

        // Максимальный размер загружаемого файла
        long fileSizeLimit = 0L;
        if (settings.getEnableDownloadLimit()) {
            // The setting is in megabytes: 50 gives 50*1024*1024 = 52428800 bytes. The cast to
            // long comes first because 2048 MB or more would overflow int. The value stays 0 when
            // the limit is disabled.
            fileSizeLimit = ((long)settings.getDownloadLimit()) * 1024 * 1024;
        }

        // Добавляем задачи в очередь
        for (int i = 0; i < downloadItems.size(); ++i) {
            MessageItem item = downloadItems.get(i);
            // Placeholders are always skipped. Viewed items are skipped only when that setting is
            // on.
            if (!item.isPlaceholder() && !(settings.getSkipDownloadViewed() && item.isViewed())) {
                // Создаем задачу и добавляем в очередь
                DownloadTask task = new DownloadTask(channel, item, path, fileSizeLimit, cancelToken, this);
                synchronized (pendingDownloads) {
                    pendingDownloads.addElement(task);
                    pendingDownloads.notify();
                }
            }
        }
    }

    private boolean isQueueEmpty() {
        return pendingDownloads.size() == 0;
    }

    @Override
    public void run() {
        while (running && !isQueueEmpty()) {

            // Берём следующую задачу из очереди
            synchronized (pendingDownloads) {
                try {
                    // Запускаем следующую задачу, если текущая завершена
                    if (!isQueueEmpty() && (currentTask == null || currentTask.isDone())) {
                        currentTask = pendingDownloads.elementAt(0);
                        pendingDownloads.removeElement(currentTask);
                        if (currentTask != null) {
                            currentTask.start();
                        }
                    }
                    try {
                        // Waits, with the lock released, until onEvent reports a finished task,
                        // enqueueItems adds one, or cancel runs.
                        pendingDownloads.wait();
                    } catch (InterruptedException ignored) {}
                } catch (Exception e) {}
            }
        }
        synchronized (pendingDownloads) {
            // Очищаем очередь загрузок
            pendingDownloads.removeAllElements();
            pendingDownloads.notify();
        }
        // Освобождаем WakeLock
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception e) {}
        }

        // Сообщаем что все загрузки завершены
        notifyListeners(changedAllDownloadProgress, 100);
    }

    private void notifyQueue() {
        synchronized (pendingDownloads) {
            pendingDownloads.notifyAll();
        }
    }

    /**
     * Получаем события обработчика задач
     * @param eventType тип события
     * @param eventData объект с данными события для рассылки
     */
    @Override
    public final void onEvent(Object eventType, Object eventData) {
        if (eventType.equals(changedItemDownloadProgress)) {
            // Прогресс отдельной загрузки пересылается слушателям ниже
        }
        if (eventType instanceof String) {
            String event = (String)eventType;
            // All three outcomes count toward overall progress. Only finishedErrorSkip also sends
            // the size-limit notice.
            if (event.equals(finishedSuccess)
                    || event.equals(finishedError)
                    || event.equals(finishedErrorSkip)) {

                if (event.equals(finishedErrorSkip)) {
                    // Оповещаем о превышении лимита размера файла
                    String messageTitle = null;
                    if (eventData instanceof DownloadTask) {
                        DownloadTask downloadTask = (DownloadTask)eventData;
                        messageTitle = downloadTask.getItem().getTitle();
                    }
                    notifyListeners("notificationMessage", new Pair(exceedFileSizeLimit, messageTitle));
                }

                // Сохраняем данные и статус скачивания письма
                if (eventData instanceof DownloadTask) {
                    DownloadTask task = (DownloadTask)eventData;
                    // The item is saved for every finished outcome, errors included.
                    MessageDatabase.saveMessage(getApplicationContext(), task.getItem(), task.getChannelId(), true);
                }
                doneCount++;
                // Оповещаем об изменении общего процесса загрузки всех файлов
                int progress = (doneCount * 100) / totalCount;
                if (doneCount >= totalCount) progress = 100;
                notifyListeners(changedAllDownloadProgress, progress);
                // Будим очередь для следующего задания
                notifyQueue();
                // Finished events are not forwarded as they are. Listeners get the overall
                // progress instead.
                return;
            } else if (event.equals("errorMessage")
                    && eventData != null
                    && eventData.equals(cantConnect)) {
                // При ошибке соединения отменяем все задания очереди
                cancel();
            }
        }
        // All other events, including per-item progress, reach listeners unchanged.
        notifyListeners(eventType, eventData);
    }



}
