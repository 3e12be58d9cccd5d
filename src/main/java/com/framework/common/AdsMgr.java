/*
 * Wraps the MiAdsMgr ad SDK behind static calls and moves the init, show and hide calls onto the
 * UI thread of the activity that init stores, so init must run before showBanner, hideBanner,
 * showInterstitial or showSplash. A shared counter throttles banners: hideBanner refills it and
 * showBanner counts it down. A finished video goes from the SDK callback through videoClose to
 * native code on the Cocos2d-x GL thread, with a flag telling whether it was fully watched.
 */
package com.framework.common;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.ads.mi.MiAdsMgr;
import com.ads.mi.MiVideoAds;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AdsMgr {

    /**
     * Starts at 0, so the first showBanner takes it to -1 and shows. After a hide resets it to 5,
     * the next four showBanner calls only count down (4, 3, 2, 1), and the fifth reaches 0 and
     * shows again.
     */
    private static int bannerIndex; //Banner显示计数

    private static Activity _activity;

    public static void init(Activity a, final RelativeLayout layout) {
        _activity = a;
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化广告
                MiAdsMgr.init(_activity, "YOUR_MI_ADS_KEY_1", "YOUR_MI_ADS_KEY_2", "YOUR_MI_ADS_KEY_3", layout, new MiVideoAds.onVideoCompletedCallBack() {
                    @Override
                    public void completed(int aVod) {

                        // The SDK passes 1 for a completed video; any other value is reported as
                        // not finished.
                        videoClose(aVod == 1);
                    }
                });
            }
        });
    }

    //显示banner
    public static void showBanner(boolean high, String key) {

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerIndex--;
                if (bannerIndex <= 0) {
                    MiAdsMgr.showBanner();
                }
            }
        });
    }

    //隐藏banner
    public static void hideBanner(String key) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MiAdsMgr.hideBanner();
                // It is refilled only once the countdown is spent, so a hide while the counter is
                // still positive does not restart it.
                if (bannerIndex <= 0) {
                    bannerIndex = 5;
                }
            }
        });
    }

    //////////////////////////////插屏广告////////////////////////////
    public static boolean interstitialReady(String key) {

        return MiAdsMgr.isInterstitialReady();
    }

    //显示插屏
    public static void showInterstitial(String key) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiAdsMgr.showInterstitial();
            }
        });
    }

    //显示开屏
    public static void showSplash(String key) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static boolean isSplashReady(String msg) {

        return true;
    }

    //是否显示视频
    public static boolean isVideoReady(String key) {
        return MiAdsMgr.isVideoReady();
    }

    public static void showVideo(String key, boolean reward) {
        AppActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiAdsMgr.showVideo();
            }
        });
    }

    public static void onResume() {

    }


    public static void onPause() {

    }

    public static void onDestroy() {

        MiAdsMgr.onDestroy();
    }


    static void videoClose(final boolean reward) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                nativeVideoCompleted(reward);
            }
        });
    }

    public static native void nativeVideoCompleted(boolean isFinished);

    public static native void nativeOnADClosed(boolean isFinished);

    static String getAVOSConfig(String key) {

        return "";
    }

}
