// Stand-in for the Mi ad SDK's rewarded video: only the completion callback that AdsMgr implements.
package com.ads.mi;

public class MiVideoAds {

    public interface onVideoCompletedCallBack {
        void completed(int aVod);
    }
}
