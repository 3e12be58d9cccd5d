/*
 * Gives other code the app's display name, read from the running activity's resources, and the
 * launcher icon resource id.
 */
package com.framework.common;

import com.umeng.umzid.R;

import org.cocos2dx.cpp.AppActivity;

public class ResUtil {
    
    public static String appName(){
        
        return AppActivity.getActivity().getResources().getString(R.string.app_name);
    }
    public static int icon(){
        
        return com.pridelio.thesameworld.R.mipmap.ic_launcher;
    }
}
