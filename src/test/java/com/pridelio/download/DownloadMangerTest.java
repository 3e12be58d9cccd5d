/*
 * Robolectric tests for DownloadManger against a local JDK HttpServer that serves a seeded random
 * file of 2 MiB plus 100 bytes. They check the progress dialog, the installer intent for the saved
 * APK, that a failed request closes the dialog, that a cancel deletes the partial file and still
 * allows a later download, and the progress reported to the game.
 */
package com.pridelio.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.GameOutput;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadMangerTest {

    @Rule
    public GameOutput game = new GameOutput();

    /**
     * The size is 2 MiB plus 100 bytes, and the first test expects a dialog max of 2 for it.
     */
    private final byte[] apk = new byte[2 * 1024 * 1024 + 100];
    /**
     * The cancel test releases this latch after pressing cancel, and the slow handler waits on it
     * before sending the rest of the body.
     */
    private final CountDownLatch cancelled = new CountDownLatch(1);
    private HttpServer server;
    private AppActivity activity;

    @Before
    public void start() throws Exception {
        // A fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(apk);
        // Port 0 lets the OS pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the slow handler stay blocked while other requests are served, such
        // as the second download in the cancel test.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream body = exchange.getResponseBody()) {
                // Any query string selects the slow path: the handler flushes 64 KiB and then
                // blocks until cancelled is released.
                if (exchange.getRequestURI().getQuery() != null) {
                    body.write(apk, 0, 65536);
                    body.flush();
                    try {
                        cancelled.await();
                    } catch (InterruptedException e) {
                        return;
                    }
                    body.write(apk, 65536, apk.length - 65536);
                } else {
                    body.write(apk);
                }
            }
        });
        server.start();
        activity = GameOutput.launch();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * This polls until an activity is started and checks that it is a view intent typed as an
     * Android package archive.
     */
    private Intent installer() throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] started = new Intent[1];
        // The assignment is made inside the lambda because getNextStartedActivity removes the
        // intent from the queue.
        GameOutput.waitFor(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        return started[0];
    }

    @Test
    public void downloadApkShowsProgressThenOpensInstaller() throws Exception {
        DownloadManger.downloadApk(url("/app.apk"), 1);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        Intent install = installer();
        // The APK is saved in the external cache dir under the package name as its file name.
        File file = new File(activity.getExternalCacheDir(), activity.getPackageName());
        assertEquals(Uri.fromFile(file), install.getData());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(2, dialog.getMax());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedDownloadClosesDialogWithoutInstaller() throws Exception {
        // No context is registered for /missing.apk, so the server answers 404.
        DownloadManger.downloadApk(url("/missing.apk"), 1);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();

        GameOutput.waitFor(() -> !dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelDeletesFileAndNextDownloadWorks() throws Exception {
        File file = new File(activity.getExternalCacheDir(), activity.getPackageName());
        file.delete();
        DownloadManger.downloadApk(url("/app.apk?slow"), 1);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The test waits for bytes on disk so that the cancel lands in the middle of a download.
        GameOutput.waitFor(() -> file.length() > 0);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The rest of the body is released only after the cancel, which lets the blocked read
        // return so the download can notice the cancel.
        cancelled.countDown();
        // The test expects isPause to drop back to false once the cancelled download has cleaned
        // up.
        GameOutput.waitFor(() -> !DownloadManger.isPause);
        assertFalse(file.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second, fast download to the same file must still succeed after a cancel.
        DownloadManger.downloadApk(url("/app.apk"), 1);
        assertEquals(Uri.fromFile(file), installer().getData());
    }

    @Test
    public void gameApkReportsPercentToTheGameThenInstalls() throws Exception {
        DownloadManger.downloadPridelioGameApk(url("/app.apk"), "other.apk", false);

        Intent install = installer();
        assertEquals(Uri.fromFile(new File(activity.getExternalCacheDir(), "other.apk")), install.getData());
        // The game is expected to receive 100 percent, a total of 2 and the file name.
        assertTrue(game.text().contains("nativeUpdateProgress 100 2 other.apk"));
    }
}
