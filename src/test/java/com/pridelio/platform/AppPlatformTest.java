package com.pridelio.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.GameOutput;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppPlatformTest {

    @Rule
    public GameOutput game = new GameOutput();

    @Test
    public void paymentIsRefusedAndReported() {
        GameOutput.launch();

        AppPlatform.getAppPlatform().makePayment("coins");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("coins"));
        assertTrue(game.text().contains("nativePurchaseCallback false " + ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void exitReachesTheGame() {
        GameOutput.launch();

        AppPlatform.exitGame();
        assertTrue(game.text().contains("nativeExitGame"));
    }

    @Test
    public void shareStartsChooserAndOnlyItsResultNotifies() throws Exception {
        ShadowActivity activity = shadowOf(GameOutput.launch());

        AppPlatform.systemShare("title", "message", "extra");
        // This is a one-element array so the polling lambda can keep the intent that it removes
        // from the queue.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        GameOutput.waitFor(() -> (started[0] = activity.getNextStartedActivityForResult()) != null);
        assertEquals(AppPlatform.SHARE_REQUEST_CODE, started[0].requestCode);
        // The started intent is a chooser, and the share intent itself is its EXTRA_INTENT.
        Intent share = started[0].intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("title", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("message", share.getStringExtra(Intent.EXTRA_TEXT));

        // A result with an unrelated request code must not notify the game, and only
        // SHARE_REQUEST_CODE does.
        activity.callOnActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(game.text().contains("nativeShareSuccessNotification"));
        activity.callOnActivityResult(AppPlatform.SHARE_REQUEST_CODE, Activity.RESULT_OK, null);
        assertTrue(game.text().contains("nativeShareSuccessNotification"));

        // shareToWXWithWebpage is expected to start an activity for result with the same
        // SHARE_REQUEST_CODE.
        AppPlatform.getAppPlatform().shareToWXWithWebpage("web", "page", "https://localhost/", "type");
        GameOutput.waitFor(() -> (started[0] = activity.getNextStartedActivityForResult()) != null);
        assertEquals(AppPlatform.SHARE_REQUEST_CODE, started[0].requestCode);
    }

    @Test
    public void openUrlAndEmailUs() {
        ShadowActivity activity = shadowOf(GameOutput.launch());

        AppPlatform.openUrl("https://localhost/page");
        Intent view = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://localhost/page"), view.getData());

        AppPlatform.emailUs("subject", "us@localhost", "body");
        // emailUs also starts a chooser, and the send intent inside it carries the address as a
        // one-element array.
        Intent mail = activity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"us@localhost"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("body", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void installedAppsOpenUnknownOnesDoNot() {
        AppActivity activity = GameOutput.launch();

        // The app's own package counts as installed, and openApp launches its launcher activity,
        // AppActivity.
        assertTrue(AppPlatform.isInstallApp(activity.getPackageName()));
        assertTrue(AppPlatform.openApp(activity.getPackageName()));
        assertEquals(AppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An absent package gives false from both calls and starts no activity.
        assertFalse(AppPlatform.isInstallApp("com.example.absent"));
        assertFalse(AppPlatform.openApp("com.example.absent"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void copyMgrPutsTextOnClipboard() {
        AppActivity activity = GameOutput.launch();

        AppPlatform.copyMgr("copied");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void filesResolveAndCopyToExternalStorage() throws Exception {
        AppActivity activity = GameOutput.launch();
        File saved = new File(activity.getFilesDir(), "save.dat");
        Files.write(saved.toPath(), new byte[]{1, 2, 3, 4});

        assertEquals(activity.getFilesDir().getAbsolutePath() + "/save.dat", AppPlatform.fullPathForFilename("save.dat", false));
        assertEquals(saved.getAbsolutePath(), AppPlatform.fullPathForFilename("save.dat", true));
        assertEquals("", AppPlatform.fullPathForFilename("absent.dat", true));
        // The copy is read back to check that all four bytes arrive unchanged.
        File copy = AppPlatform.copyFileFromInternalToExternal("save.dat");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void appInfoComesFromTheManifest() {
        GameOutput.launch();

        // These values come from the test build's manifest and from the SDK level that Robolectric
        // runs with.
        assertEquals("com.pridelio.thesameworld", AppPlatform.packageName());
        assertEquals("1.0", AppPlatform.versionName());
        assertEquals(1, AppPlatform.versionCode());
        assertEquals(35, AppPlatform.getUserApiLevel());
    }
}
