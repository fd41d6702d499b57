/*
 * Runs on the thread DownloadTask.start creates and decides whether the item's video link can be
 * downloaded as it stands or must first be resolved through the channel.
 */
package org.alretor.android.videorss.tasks;

import java.io.File;

import org.alretor.android.videorss.data.EventListener;

final class DownloadStarter implements Runnable {
    
    final DownloadTask task;
    
    DownloadStarter(DownloadTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        // A non-empty link skips resolving; the event goes to DownloadTask.onEvent, which starts
        // the retry thread.
        while (task.item.getVideoLink() != null && !task.item.getVideoLink().equals("")) {
            // A link marked as local must name an existing file; otherwise the local mark is
            // cleared and the condition is checked again.
            if (!task.item.hasLocalVideo() || new File(task.item.getVideoLink()).exists()) {
                task.onEvent("updateVideoLink", task.item);
                return;
            }
            task.item.setLocalVideo("");
        }
        // The resolver reports back through task.onEvent; when the channel has none, the task ends
        // with finishedError.
        UrlResolveTask urlResolveTask = task.channel.createTask(task.item, task);
        if (urlResolveTask != null) {
            urlResolveTask.start();
            return;
        }
        task.done = true;
        task.onEvent(EventListener.finishedError, null);
    }
    
}
