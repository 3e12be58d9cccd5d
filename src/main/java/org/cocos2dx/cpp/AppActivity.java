/*
 * Hosts the game activity. On creation it records itself as the static current activity, hands
 * itself to Cocos2dxHelper, sets an empty RelativeLayout as its content, passes that layout to
 * AdsMgr for banners, and initialises the AppPlatform singleton. Each lifecycle callback, activity
 * result and back press first runs the framework's version and then forwards the same event to
 * AppPlatform.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.framework.common.AdsMgr;
import com.pridelio.platform.AppPlatform;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Activity {

    /**
     * This is set in onCreate and never cleared, so it holds the most recently created instance,
     * and it is null before the first onCreate.
     */
    private static AppActivity _activity;

    public static AppActivity getActivity() {
        return _activity;
    }

    public static Context getContext() {
        return _activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        Cocos2dxHelper.init(this);
        // This layout is the only child of the content frame, and AdsMgrTest finds it as child 0
        // of android.R.id.content.
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        AdsMgr.init(this, layout);
        AppPlatform.getAppPlatform().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppPlatform.getAppPlatform().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppPlatform.getAppPlatform().onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPlatform.getAppPlatform().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppPlatform.getAppPlatform().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppPlatform.getAppPlatform().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppPlatform.getAppPlatform().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppPlatform.getAppPlatform().onBackPressed();
    }
}
