// Stand-in for the ad SDK's AdConfig: no ad network here; every call is logged, banners show
// nothing, and every ad request tells the listener that no ad could be had.
package a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AdConfig {
    private static final String TAG = "AdConfig";
    public static final String NO_AD = "no ad network";

    private static AdsListener listener;

    public static void setAdListener(AdsListener adsListener) {
        Log.d(TAG, "setAdListener");
        listener = adsListener;
    }

    public static void loadAds(String name, Activity activity) {
        Log.d(TAG, "loadAds " + name);
        noAd(name);
    }

    public static void showAds(String name, Activity activity) {
        Log.d(TAG, "showAds " + name);
        noAd(name);
    }

    public static void loadAndShowAds(String name, Activity activity) {
        Log.d(TAG, "loadAndShowAds " + name);
        noAd(name);
    }

    public static void showBanner(Activity activity, int position) {
        Log.d(TAG, "showBanner " + position);
    }

    public static void hideBanner(Context context) {
        Log.d(TAG, "hideBanner");
    }

    public static void setDefaultAds(Activity activity, String network, String placementId,
            int a, int b, int c, int d, int e, int f) {
        Log.d(TAG, "setDefaultAds " + network + " " + placementId);
    }

    private static void noAd(String name) {
        if (listener != null) {
            listener.onError(name, NO_AD);
        }
    }
}
