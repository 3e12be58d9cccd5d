// Stand-in for the Mi ad SDK, which is not rebuilt: a plain banner view at the bottom of the layout
// that init was given, ads ready once init ran, and every video reported as watched to its end.
package com.ads.mi;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

public class MiAdsMgr {

    private static Activity sActivity;
    private static RelativeLayout sLayout;
    private static MiVideoAds.onVideoCompletedCallBack sVideoCallback;
    private static View sBanner;

    public static void init(Activity activity, String appId, String bannerId, String videoId,
                            RelativeLayout layout, MiVideoAds.onVideoCompletedCallBack callback) {
        sActivity = activity;
        sLayout = layout;
        sVideoCallback = callback;
        sBanner = null;
    }

    public static void showBanner() {
        if (sLayout == null || sBanner != null) {
            return;
        }
        sBanner = new View(sActivity);
        sBanner.setBackgroundColor(Color.DKGRAY);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 100);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sLayout.addView(sBanner, params);
    }

    public static void hideBanner() {
        if (sBanner != null) {
            sLayout.removeView(sBanner);
            sBanner = null;
        }
    }

    public static boolean isInterstitialReady() {
        return sActivity != null;
    }

    public static void showInterstitial() {
        System.out.println("MiAdsMgr showInterstitial");
    }

    public static boolean isVideoReady() {
        return sActivity != null;
    }

    public static void showVideo() {
        if (sVideoCallback != null) {
            sVideoCallback.completed(1);
        }
    }

    public static void onDestroy() {
        hideBanner();
        sActivity = null;
        sLayout = null;
        sVideoCallback = null;
    }
}
