// Stand-in for the Cocos2d-x engine's Cocos2dxHelper, which is not in this repository: it keeps the
// activity that AppActivity hands it and runs GL-thread work at once, as there is no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
