// Stand-in for the Mi payment, sign-in and exit SDK, which is not rebuilt: a payment is never made,
// nobody is signed in, and the exit dialog stands for the player confirming at once.
package com.pay;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class MiSDK {

    public interface MiPurchaseCallBack {
        void onMiPurchaseCompleted(boolean isSuccess, String string);
    }

    public interface LoginCallBack {
        void onCompleted(Map<String, Object> result, String message);
    }

    public interface ExitCallback {
        void onExitCallBack();
    }

    private static MiPurchaseCallBack sPurchaseCallBack;

    public static void setMiPurchaseCallBack(MiPurchaseCallBack callBack) {
        sPurchaseCallBack = callBack;
    }

    public static void miLogin(Activity activity, LoginCallBack callBack) {
        callBack.onCompleted(new HashMap<String, Object>(), "not signed in");
    }

    public static void pay(String productId) {
        if (sPurchaseCallBack != null) {
            sPurchaseCallBack.onMiPurchaseCompleted(false, "not paid: " + productId);
        }
    }

    public static void gameEixt(ExitCallback callback) {
        callback.onExitCallBack();
    }
}
