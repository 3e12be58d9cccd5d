/*
 * Bridges the Cocos2d-x game and Android. Native code calls its static helpers for payment,
 * sharing, exit, files, links, package queries and the clipboard, and the activity forwards
 * lifecycle events to the singleton. init loads native config, stores the activity and, on the UI
 * thread, registers the MiSDK purchase callback and starts its login. Results travel back the
 * other way: SDK callbacks and activity results are posted to the GL thread and passed to native
 * methods, while toasts and SDK calls run on the UI thread.
 */
package com.pridelio.platform;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.framework.common.AdsMgr;
import com.pay.MiSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppPlatform {

    public final static int BANNER_TYPE_TOP = 0;
    public final static int BANNER_TYPE_BOTTOM = 1;
    public final static int SHARE_REQUEST_CODE = 99;

    private static AppActivity _myActivity;
    private static AppPlatform _appPlatform = null;

    /**
     * Created lazily on the first call and then reused from the static field.
     */
    public static AppPlatform getAppPlatform() {
        if (_appPlatform == null) {
            _appPlatform = new AppPlatform();
        }
        return _appPlatform;
    }

    public void init(AppActivity activity) {

        // Native config loads before the SDKs are set up.
        nativeLoadConfig();
        _myActivity = activity;
        initWX();
        initPaymentSdk();
    }

    void initWX() {

    }

    public void initPaymentSdk() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each purchase result from the SDK is routed to purchaseCallback.
                MiSDK.setMiPurchaseCallBack(new MiSDK.MiPurchaseCallBack() {
                    @Override
                    public void onMiPurchaseCompleted(boolean isSuccess, String string) {
                        purchaseCallback(isSuccess, string);
                    }
                });

                //小米登陆成功的回调
                MiSDK.miLogin(Cocos2dxHelper.getActivity(), new MiSDK.LoginCallBack() {
                    @Override
                    public void onCompleted(Map<String, Object> result, String message) {

                    }
                });
            }
        });
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public Activity getActivity() {
        return Cocos2dxHelper.getActivity();
    }

    public void onResume() {

        isCanUseKT();

        AdsMgr.onResume();
    }


    public void onPause() {
        isCanUseKT();
        AdsMgr.onPause();
    }

    public void onDestroy() {

        AdsMgr.onDestroy();
    }

    public void onBackPressed() {

    }

    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Any activity result carrying the share request code counts as a share success, whatever
        // the response code.
        if (requestCode == SHARE_REQUEST_CODE) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeShareSuccessNotification();
                }
            });

        }
        System.out.println(" ==== request = " + requestCode + "response = " + responseCode);


    }

    public void makePayment(final String productid) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiSDK.pay(productid);
            }
        });
    }

    public static void exitGame() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            //退出游戏
            @Override
            public void run() {
                // The SDK decides whether to exit; native exit runs only when the SDK calls back,
                // and then on the GL thread.
                MiSDK.gameEixt(new MiSDK.ExitCallback() {
                    @Override
                    public void onExitCallBack() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                nativeExitGame();
                            }
                        });
                    }
                });
            }
        });

    }

    public void purchaseCallback(final boolean isSusses, final String result) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The SDK's result text is shown as a toast on the UI thread while the same text
                // goes to native code on the GL thread. The two posts are independent, so their
                // order is not fixed.
                Toast.makeText(Cocos2dxHelper.getActivity(), result, Toast.LENGTH_SHORT).show();
            }
        });
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativePurchaseCallback(isSusses, result);
            }
        });
    }

    static File copyFileFromInternalToExternal(String srcfilename) {
        // The writable path is joined to the name directly, so it must end with a separator for
        // the file to land inside it.
        String writePath = nativeGetWritablePath() + srcfilename;
        File srcfile = new File(writePath);
        File dstFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + srcfilename);
        // Try-with-resources closes both streams even when copying fails; a missing source or an
        // unwritable target makes the method return null.
        try (InputStream inputStream = new FileInputStream(srcfile);
             OutputStream outputStream = new FileOutputStream(dstFile)) {
            byte[] buffer = new byte[1024];
            int length = -1;
            // Copies in 1 KB chunks until read stops returning bytes, which it signals with -1 at
            // the end of the file.
            while ((length = inputStream.read(buffer)) > 0)
                outputStream.write(buffer, 0, length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return dstFile;
    }

    public static void systemShare(final String title, final String msg, final String extra) {

        // The chooser is started from a new thread with the share request code that
        // onActivityResult treats as a success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, title);
                share.putExtra(Intent.EXTRA_TEXT, msg);
                // The message is also put under a custom key, next to the standard text extra.
                share.putExtra("Kdescription", msg);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getAppPlatform().getActivity().startActivityForResult(Intent.createChooser(share, title), SHARE_REQUEST_CODE);
            }
        }).start();
    }

    void shareToWXWithWebpage(String title, String msg, String webpageUrl, String stype) {
        // The link is appended to the message after one space, so the message "Play" with the link
        // "u" becomes "Play u".
        systemShare(title, msg + " " + webpageUrl, stype);
    }

    private String buildTransaction(final String productId) {
        // A null product id gives only the current millisecond count; otherwise the id is
        // prefixed, so "gem" at 1000 ms yields "gem1000".
        return productId == null ? String.valueOf(System.currentTimeMillis()) : productId + System.currentTimeMillis();
    }

    public native static String nativeGetWritablePath();

    public native static String nativeGetfullPathForFilename(String filename);

    public native static void nativePurchaseCallback(boolean succees, String msg);

    public native static void nativeShareSuccessNotification();

    public native static void nativeExitGame();

    public native static void nativeLoadConfig();


    public static String fullPathForFilename(String filePath, boolean isForceRealPath) {
        // Without force, the writable path is simply prefixed to the given path; with force,
        // native code does the lookup.
        if (!isForceRealPath) {
            return nativeGetWritablePath() + filePath;
        } else {
            return nativeGetfullPathForFilename(filePath);
        }
    }

    static void openUrl(String url) {

        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        AppActivity.getContext().startActivity(it);
    }

    static void emailUs(String _subject, String _address, String _body) {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_SEND);

        // EXTRA_EMAIL expects an array of addresses, so the single address is wrapped in one.
        it.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{_address});//mail
        it.putExtra(android.content.Intent.EXTRA_SUBJECT, _subject);//title
        it.putExtra(Intent.EXTRA_TEXT, _body);//content
        AppActivity.getContext().startActivity(Intent.createChooser(it, "Sending email..."));

    }

    static boolean isInstallApp(String packageName) {
        // A NameNotFoundException leaves this null, which reports the app as not installed.
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppActivity.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            System.out.println("app " + packageName + " not installed");
            return false;
        } else {
            System.out.println("app " + packageName + " installed");
            return true;
        }
    }

    static boolean openApp(String packageName) {
        if (isInstallApp(packageName)) {
            // Any failure while getting or starting the launch intent is reported as false instead
            // of being thrown.
            try {
                PackageManager pm = AppActivity.getContext().getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(packageName);
                AppActivity.getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }

        } else {
            return false;
        }
    }

    public static String packageName() {
        return Cocos2dxHelper.getActivity().getPackageName();

    }

    public static String versionName() {
        // Stays empty if the package lookup fails.
        String versionName = "";
        try {
            versionName = Cocos2dxHelper.getActivity().getPackageManager().getPackageInfo(packageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;

    }

    public static int versionCode() {
        // Stays -1 if the package lookup fails.
        int versionCode = -1;
        try {
            versionCode = Cocos2dxHelper.getActivity().getPackageManager().getPackageInfo(packageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;

    }

    public static void copyMgr(final String text) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // From Honeycomb on, the text goes unchanged into a ClipData labelled "data";
                    // older releases use the legacy setText with surrounding whitespace trimmed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager clipboard = (ClipboardManager)
                                Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("data", text);
                        clipboard.setPrimaryClip(clip);
                    } else {
                        ClipboardManager clipboard = (ClipboardManager)
                                Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(text.trim());
                    }
                } catch (Exception e) {
                    // Clipboard errors are printed and swallowed, so callers get no failure
                    // signal.
                    e.printStackTrace();
                }
            }
        });
    }

    public static int getUserApiLevel() {
        // Reports the API level of the device it runs on.
        return Build.VERSION.SDK_INT;
    }

    public static void umengEventsLogger(String eventName, String typename) {

        Map<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("type", typename);

    }

    public static boolean isCanUseKT() {
        return true;
    }

    static boolean isSimTypeChinatele() {
        return false;
    }


    static boolean isSimtypeCMCC() {
        return false;
    }


    public static void onKeyReleased() {
    }

    public static void moreGame() {
    }
}
