/*
 * Receives a download's success, progress and error events, and is polled on whether to stop the
 * download.
 */
package com.pridelio.download;

import java.io.File;

public interface DownCallback {

    void onSuccess(File path, String fileName);

    void onProgress(long total, long current, String fileName);

    void onError(String error);

    boolean isPauseDown();
}
