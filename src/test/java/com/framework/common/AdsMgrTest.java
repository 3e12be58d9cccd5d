package com.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.GameOutput;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsMgrTest {

    @Rule
    public GameOutput game = new GameOutput();

    @Test
    public void bannerShowsAtFirstThenOnEveryFifthShowAfterHide() {
        AppActivity activity = GameOutput.launch();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        AdsMgr.showBanner(false, "banner");
        assertEquals(1, layout.getChildCount());
        AdsMgr.hideBanner("banner");
        assertEquals(0, layout.getChildCount());
        // After a hide, the test expects the next four shows to add nothing and the fifth show to
        // add the banner back.
        for (int i = 0; i < 4; i++) {
            AdsMgr.showBanner(false, "banner");
            assertEquals(0, layout.getChildCount());
        }
        AdsMgr.showBanner(false, "banner");
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void interstitialIsReadyAndShows() {
        GameOutput.launch();

        assertTrue(AdsMgr.interstitialReady("interstitial"));
        AdsMgr.showInterstitial("interstitial");
        assertTrue(game.text().contains("MiAdsMgr showInterstitial"));
    }

    @Test
    public void watchedVideoReachesTheGame() {
        GameOutput.launch();

        assertTrue(AdsMgr.isVideoReady("video"));
        AdsMgr.showVideo("video", true);
        assertTrue(game.text().contains("nativeVideoCompleted true"));
    }
}
