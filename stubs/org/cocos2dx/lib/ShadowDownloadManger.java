// Stand-in for the C++ game behind DownloadManger's native method (a Robolectric shadow): it prints
// its name and arguments.
package org.cocos2dx.lib;

import com.pridelio.download.DownloadManger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DownloadManger.class)
public class ShadowDownloadManger {

    @Implementation
    protected static void nativeUpdateProgress(int progress, int total, String apk) {
        System.out.println("nativeUpdateProgress " + progress + " " + total + " " + apk);
    }
}
