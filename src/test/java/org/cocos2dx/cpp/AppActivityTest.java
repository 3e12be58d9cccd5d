/*
 * Checks that launching the launcher activity registers it with AppActivity and AppPlatform, that
 * ResUtil reports the app's label and icon, and that the game is told to load its config.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.framework.common.ResUtil;
import com.pridelio.platform.AppPlatform;

import org.cocos2dx.lib.GameOutput;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Rule
    public GameOutput game = new GameOutput();

    @Test
    public void launcherStartsTheGame() {
        AppActivity activity = GameOutput.launch();

        assertSame(activity, AppActivity.getActivity());
        assertSame(activity, AppPlatform.getAppPlatform().getActivity());
        assertEquals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(),
                ResUtil.appName());
        assertEquals(activity.getApplicationInfo().icon, ResUtil.icon());
        assertTrue(game.text().contains("nativeLoadConfig"));
    }
}
