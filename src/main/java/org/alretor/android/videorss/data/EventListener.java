/*
 * Defines a single callback that receives events as key/value pairs, with the known event keys
 * held as interface constants. Each constant is assigned once, during interface initialization,
 * from a matching static method that returns its name as a string. Listeners can compare the
 * incoming key against these constants with equals. All ten keys are plain strings, so they can
 * also be logged directly.
 */
package org.alretor.android.videorss.data;

public interface EventListener {
    Object cantConnect = cantConnectName();
    Object cantSave = cantSaveName();
    Object cantFindVideo = cantFindVideoName();
    Object exceedFileSizeLimit = exceedFileSizeLimitName();
    Object fileViewed = fileViewedName();
    Object changedAllDownloadProgress = changedAllDownloadProgressName();
    Object changedItemDownloadProgress = changedItemDownloadProgressName();
    Object finishedSuccess = finishedSuccessName();
    Object finishedError = finishedErrorName();
    Object finishedErrorSkip = finishedErrorSkipName();

    /**
     * The key is expected to be one of the constants above. The type and meaning of value depend
     * on the key and are not fixed by this interface, so each listener must check the key before
     * casting value.
     */
    void onEvent(Object key, Object value);

    static Object fileViewedName() {
        return "fileViewed";
    }

    static Object cantSaveName() {
        return "cantSave";
    }

    static Object changedAllDownloadProgressName() {
        return "changedAllDownloadProgress";
    }

    static Object changedItemDownloadProgressName() {
        return "changedItemDownloadProgress";
    }

    static Object cantConnectName() {
        return "cantConnect";
    }

    static Object cantFindVideoName() {
        return "cantFindVideo";
    }

    static Object finishedSuccessName() {
        return "finishedSuccess";
    }

    static Object finishedErrorSkipName() {
        return "finishedErrorSkip";
    }

    static Object finishedErrorName() {
        return "finishedError";
    }

    static Object exceedFileSizeLimitName() {
        return "exceedFileSizeLimit";
    }
}
