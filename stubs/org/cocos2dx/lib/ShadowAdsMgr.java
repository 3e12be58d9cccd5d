// Stand-in for the C++ game behind AdsMgr's native methods (a Robolectric shadow): each prints its
// name and argument.
package org.cocos2dx.lib;

import com.framework.common.AdsMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdsMgr.class)
public class ShadowAdsMgr {

    @Implementation
    protected static void nativeVideoCompleted(boolean isFinished) {
        System.out.println("nativeVideoCompleted " + isFinished);
    }

    @Implementation
    protected static void nativeOnADClosed(boolean isFinished) {
        System.out.println("nativeOnADClosed " + isFinished);
    }
}
