// Stand-in for the C++ game behind AppPlatform's native methods (a Robolectric shadow): the file
// lookups answer from the app's files dir; each void one prints its name and arguments.
package org.cocos2dx.lib;

import com.pridelio.platform.AppPlatform;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppPlatform.class)
public class ShadowAppPlatform {

    @Implementation
    protected static String nativeGetWritablePath() {
        return Cocos2dxHelper.getActivity().getFilesDir().getAbsolutePath() + "/";
    }

    @Implementation
    protected static String nativeGetfullPathForFilename(String filename) {
        if (new File(filename).isAbsolute()) {
            return filename;
        }
        File file = new File(nativeGetWritablePath() + filename);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    @Implementation
    protected static void nativePurchaseCallback(boolean succees, String msg) {
        System.out.println("nativePurchaseCallback " + succees + " " + msg);
    }

    @Implementation
    protected static void nativeShareSuccessNotification() {
        System.out.println("nativeShareSuccessNotification");
    }

    @Implementation
    protected static void nativeExitGame() {
        System.out.println("nativeExitGame");
    }

    @Implementation
    protected static void nativeLoadConfig() {
        System.out.println("nativeLoadConfig");
    }
}
