// Stand-in for the ad SDK's rating prompt: no prompt here; it logs and finishes the activity,
// as if the prompt had been declined.
package cn.pedant.rateappv1;

import android.app.Activity;
import android.util.Log;

public class RateApp {
    public static void startRate(Activity activity) {
        Log.d("RateApp", "startRate: no rating prompt, finishing");
        activity.finish();
    }
}
