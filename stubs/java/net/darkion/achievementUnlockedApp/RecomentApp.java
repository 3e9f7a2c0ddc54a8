// Stand-in for the ad SDK's recommended-app banner: no ad network here; it logs and shows nothing.
package net.darkion.achievementUnlockedApp;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class RecomentApp {
    public static void showBannerWithView(Activity activity, ViewGroup container, String placementId) {
        Log.d("RecomentApp", "showBannerWithView " + placementId);
    }
}
