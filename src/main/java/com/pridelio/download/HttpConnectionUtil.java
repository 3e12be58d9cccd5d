/*
 * Downloads a URL with HTTP GET into a file, streaming it in 8 KiB chunks and reporting each chunk
 * to a DownCallback. A non-200 status, an IOException or a pause request ends the download with
 * onError, and only a fully read body ends it with onSuccess. The connection is disconnected in
 * the finally block on every path.
 */
package com.pridelio.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectionUtil {

    //下载url到dir/fileName, 每写一块报告进度; isPauseDown()为true时停止并报告onError
    public static void downloadFile(String url, String dir, String fileName, DownCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Any status other than 200 is reported before the body is read, so no file is created
            // in that case.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callback.onError("HTTP " + connection.getResponseCode() + " " + url);
                return;
            }
            // This is -1 when the server sends no length, so onProgress can receive a total of -1.
            long total = connection.getContentLengthLong();
            File file = new File(dir, fileName);
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long current = 0;
                int length;
                while ((length = input.read(buffer)) != -1) {
                    // The pause check runs after each read and before the write, so the chunk just
                    // read is dropped and the partial file is left as written so far.
                    if (callback.isPauseDown()) {
                        output.close();
                        callback.onError("download paused: " + fileName);
                        return;
                    }
                    output.write(buffer, 0, length);
                    // current is a long, so byte counts above 2 GiB do not overflow.
                    current += length;
                    callback.onProgress(total, current, fileName);
                }
            }
            callback.onSuccess(file, fileName);
        } catch (IOException e) {
            callback.onError(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
