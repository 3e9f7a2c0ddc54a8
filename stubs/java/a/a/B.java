// Stand-in for the ad SDK's start-up request B.a: no ad network here; it logs, and the
// listener form reports a "no ad network" result at once, on the calling thread.
package a.a;

import android.app.Activity;
import android.util.Log;

public class B {
    private static final String TAG = "B";
    public static final int NO_AD_CODE = 0;

    public static void a(Activity activity, int type) {
        Log.d(TAG, "a " + type);
    }

    public static void a(Activity activity, int type, RequestListener listener) {
        Log.d(TAG, "a " + type + " with listener");
        listener.onFinish(NO_AD_CODE, AdConfig.NO_AD);
    }
}
