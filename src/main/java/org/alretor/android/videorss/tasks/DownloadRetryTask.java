package org.alretor.android.videorss.tasks;

import org.alretor.android.videorss.data.EventListener;

final class DownloadRetryTask implements Runnable {
    
    final DownloadTask task;
    
    DownloadRetryTask(DownloadTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        int result;
        // attempts is shared with DownloadTask, which can raise it to end this loop. Starting from
        // 0, the post-increment allows passes 0 to 4. The loop also stops early once the cancel flag
        // is enabled.
        while (task.attempts++ < DownloadTask.MAX_ATTEMPTS && !task.cancelFlag.isEnabled()) {
            result = task.download();
            // 0 ends with success and 2 with finishedErrorSkip; any other result tries again.
            if (result == 0) {
                task.done = true;
                task.onEvent(EventListener.finishedSuccess, task);
                return; 
            } else if (result == 2) {
                task.done = true;
                task.onEvent(EventListener.finishedErrorSkip, task);
                return;
            }
        }
        // Reached after five failed passes or when the cancel flag stopped the loop.
        task.done = true;
        task.onEvent(EventListener.finishedError, null);
    }
    
}
