/*
 * Downloads one feed item's video into a folder on background threads and reports progress and
 * outcome to an outer listener. start launches DownloadStarter, which either fires
 * "updateVideoLink" at once or has the channel's UrlResolveTask resolve the link with this task as
 * its listener. onEvent turns each "updateVideoLink" into a DownloadRetryTask thread that calls
 * download up to MAX_ATTEMPTS times; all other events go on to the outer listener.
 */
package org.alretor.android.videorss.tasks;

import java.io.File;

import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.Flag;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.feeds.ChannelFactory;
import org.alretor.android.videorss.util.WebUtils;

public final class DownloadTask implements EventListener {

    protected ChannelFactory channel;
    protected MessageItem item;
    protected String folder;
    protected Flag cancelFlag;
    protected EventListener listener;
    /**
     * Written by the worker threads and by onEvent on error events; start resets it to false.
     */
    protected boolean done = false;
    private long fileSizeLimit = 0L;
    /**
     * Counted up by DownloadRetryTask before each pass; download sets it to MAX_ATTEMPTS to stop
     * further passes.
     */
    protected int attempts = 0;

    static final int MAX_ATTEMPTS = 5;
    private static final int PROGRESS_INIT = 0;
    private static final int PROGRESS_DONE = 100;

    public DownloadTask(ChannelFactory channel, MessageItem item, String folder,
            long fileSizeLimit, Flag cancelFlag, EventListener listener) {
        this.channel = channel;
        this.item = item;
        this.folder = folder;
        this.fileSizeLimit = fileSizeLimit;
        this.cancelFlag = cancelFlag;
        this.listener = listener;
    }

    public final MessageItem getItem() {
        return item;
    }

    public final long getChannelId() {
        return channel.getChannelId();
    }

    public final void start() {
        done = false;
        try {
            new Thread(new DownloadStarter(this)).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public final boolean isDone() {
        return done;
    }

    /**
     * Returns the code from WebUtils.downloadFile, or 0 for a file already present;
     * DownloadRetryTask stops on 0 or 2 and retries any other code.
     */
    public final int download() {
        onEvent(EventListener.changedItemDownloadProgress, PROGRESS_INIT);
        String pathName = folder;
        if (!pathName.endsWith(File.separator)) {
            pathName += File.separator;
        }
        String videoLink = item.getVideoLink();
        // Example: folder "/sdcard/v" and a link ending in "clip.mp4?x=1" give the path
        // "/sdcard/v/clip.mp4_x=1", since only the part after the last slash is kept and ?, *, /,
        // \ and : become underscores.
        int slashPosition = videoLink.lastIndexOf('/');
        if (slashPosition != -1) {
            videoLink = videoLink.substring(slashPosition + 1);
        }
        videoLink = WebUtils.replaceAll(WebUtils.replaceAll(WebUtils.replaceAll(WebUtils.replaceAll(
                WebUtils.replaceAll(videoLink, "?", "_"), "*", "_"), "/", "_"), "\\", "_"), ":", "_");
        pathName += videoLink;
        File file = new File(pathName);
        // An existing file at the computed path counts as downloaded and returns 0 without a 100
        // progress event; a local mark whose file is gone is cleared.
        if (item.hasLocalVideo()) {
            if (file.exists()) {
                return 0;
            } else {
                item.setLocalVideo("");
            }
        }
        // This task is passed as the listener, so download progress events travel through onEvent
        // to the outer listener.
        int result = WebUtils.downloadFile(item.getVideoLink(),
                fileSizeLimit, pathName, this, cancelFlag);
        File finished = new File(pathName);
        if (result == 0) {
            item.setLocalVideo(pathName);
            item.setSize(finished.length());
            onEvent(EventListener.changedItemDownloadProgress, PROGRESS_DONE);
        } else {
            // A partial file that cannot be deleted ends retrying, because the retry loop compares
            // attempts with MAX_ATTEMPTS before each pass.
            if (finished.exists() && !finished.delete()) {
                attempts = MAX_ATTEMPTS;
            }
        }
        return result;
    }
    
    private void startDownloadThread() {
        try {
            new Thread(new DownloadRetryTask(this)).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onEvent(Object eventType, Object eventData) {
        if (eventType instanceof String) {
            String event = (String) eventType;
            // Not forwarded: the outer listener learns the download's result rather than the
            // resolved link.
            if (event.equals("updateVideoLink")) {
                startDownloadThread();
                return;
            } else if (event.equals("errorMessage") 
                    || event.equals(EventListener.finishedError)) {
                done = true;
            }
        }
        listener.onEvent(eventType, eventData);
    }
}
