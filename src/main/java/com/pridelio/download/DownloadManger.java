/*
 * Downloads APK files on a worker thread through HttpConnectionUtil into the app's external cache
 * directory, then opens the system installer for them. downloadApk names the file after the
 * package and shows a horizontal progress dialog in megabytes. downloadPridelioGameApk shows no
 * dialog and forwards percent progress to native code on the Cocos2d-x GL thread. Both share the
 * static isPause flag: the dialog's cancel button sets it, each callback reports it through
 * isPauseDown, and success or error resets it to false. On success, installApk rebuilds the path
 * from the cache directory and the returned file name.
 */
package com.pridelio.download;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.framework.common.Common;

import java.io.File;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class DownloadManger {

    /**
     * Written on the UI thread and read on the download thread, hence volatile; this one static
     * flag is shared by both download methods.
     */
    public static volatile boolean isPause = false;

    public static void downloadApk(final String url, final int gameid) {
        // Both values are computed on the calling thread before the UI work is posted; the saved
        // file takes the package name as its name.
        final String downloadPathString = AppActivity.getContext().getExternalCacheDir().getAbsolutePath();
        final String apkFileName = AppActivity.getContext().getPackageName();
        AppActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ProgressDialog progressDialog = new ProgressDialog(AppActivity.getContext());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the partly written file at the same path given to downloadFile,
                        // then raises the flag that isPauseDown returns to the downloader.
                        Common.deleteFile(downloadPathString + File.separatorChar + apkFileName);
                        isPause = true;
                    }
                });
                progressDialog.setProgressNumberFormat("%1d M/%2d M");
                progressDialog.setProgress(0);
                // This code already runs on the UI thread, where runOnUiThread executes the action
                // at once, so the dialog appears before the worker thread starts.
                AppActivity.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                    }
                });
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpConnectionUtil.downloadFile(url, downloadPathString, apkFileName, new DownCallback() {

                            @Override
                            public void onSuccess(File path, String fileName) {
                                closeProgressDialog(progressDialog);
                                installApk(fileName);
                                // Reset so a later download does not start with the flag raised.
                                isPause = false;
                            }

                            @Override
                            public void onProgress(long total, long current, String fileName) {
                                // Integer division turns byte counts into whole megabytes, so
                                // 5,500,000 of 20,971,520 bytes shows as 5 of 20.
                                updateProgress(progressDialog, (int) (current / 1024 / 1024), (int) (total / 1024 / 1024));
                            }

                            @Override
                            public void onError(String error) {
                                closeProgressDialog(progressDialog);
                                isPause = false;
                            }

                            @Override
                            public boolean isPauseDown() {
                                return isPause;
                            }

                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Posts to the UI thread because the download callbacks arrive on the worker thread.
     */
    private static void updateProgress(final ProgressDialog progressDialog, final int progressMb, final int maxMb) {
        AppActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress(progressMb);
                progressDialog.setMax(maxMb);

            }
        });
    }


    private static void closeProgressDialog(final ProgressDialog progressDialog) {
        AppActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isShowing check lets this run even when the dialog has already been
                // dismissed.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    //path 包含缓存地址
    public static void installApk(String fileName) {
        // Only the file name comes from the caller; the directory is always the external cache
        // directory, where both download methods save.
        String path = AppActivity.getContext().getExternalCacheDir().getAbsolutePath() + File.separatorChar + fileName;
        final File apkFile = new File(path);
        AppActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the file is missing; otherwise it asks the system, in a new
                // task, to view the file URI as an APK package archive.
                if (apkFile != null && apkFile.exists()) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    AppActivity.getActivity().startActivity(intent);
                }
            }
        });

    }

    //////////////////下载Rinzz其他app//////////////////////
    public static void downloadPridelioGameApk(final String url, final String apkName, final boolean forceUpdate) {
        // Downloads without a dialog, and the file keeps the name the caller gives.
        final String downloadPathString = AppActivity.getContext().getExternalCacheDir().getAbsolutePath();

        AppActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpConnectionUtil.downloadFile(url, downloadPathString, apkName, new DownCallback() {

                            @Override
                            public void onSuccess(File path, String fileName) {
                                installApk(fileName);
                                isPause = false;
                            }

                            @Override
                            public void onProgress(long total, final long current, final String fileName) {
                                final int totalMb = (int) (total / 1024 / 1024);
                                // Computed in long arithmetic before narrowing, so 3,145,728 of
                                // 12,582,912 bytes gives 25 percent and a total of 12 MB.
                                final int percent = (int) (current * 100 / total);
                                Cocos2dxHelper.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        nativeUpdateProgress(percent, totalMb, fileName);
                                    }
                                });
                            }

                            @Override
                            public void onError(String error) {
                                isPause = false;
                            }

                            @Override
                            public boolean isPauseDown() {
                                return isPause;
                            }

                        });
                    }
                }).start();
            }
        });


    }


    public static native void nativeUpdateProgress(int progress, int total, String apk);


}
