/*
 * Acts as a static front over AdConfig that names ad placements by string and ties them to an
 * Activity. init must run first: it calls B.a with a listener that loads and shows "start_app",
 * registers the listener that closes the activity for "back_ads", starts the delayed gift view and
 * applies the default ad settings. The other methods forward straight to AdConfig. onBackpress
 * depends on that listener to finish the screen after its ad.
 */
package com.example.meme.sdk_2x.com.binder.proxy;

import a.a.AdConfig;
import a.a.AdsListener;
import a.a.B;
import a.a.RequestListener;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.sackcentury.shinebuttonlib.FloatView;

import java.util.Random;

public class Events {
    public static void init(final Activity activity){

        B.a(activity,4, new RequestListener() {
            @Override
            public void onFinish(int i, String s) {
                AdConfig.loadAndShowAds("start_app",activity);
            }
        });
        // The activity captured here is the one finished for "back_ads", so Back closes the screen
        // only after that ad ends or fails.
        AdConfig.setAdListener(new AdsListener() {
            @Override
            public void onDismissed(String name) {
                Log.d("onDismissed:",name);
                if(name.equals("back_ads")){
                    activity.finish();
                }
            }

            @Override
            public void onError(String s, String s1) {
                Log.d("onError:",s);
                if(s.equals("back_ads")){
                    activity.finish();
                }
            }

            @Override
            public void onLoaded(String s) {
                Log.d("onLoaded:",s);
            }
        });
        onGift(activity);
        setAdDefault(activity);
    }
    public static void showBanner(Activity activity){
        AdConfig.showBanner(activity,4);
    }

    public static void loadAd(String nameWherePoss, Activity activity){
        AdConfig.loadAds(nameWherePoss,activity);
    }
    public static void showAd(String nameWherePoss, Activity activity){
        AdConfig.showAds(nameWherePoss,activity);
    }
    public static void loadAndShowAds(String ads, Activity activity){
        AdConfig.loadAndShowAds(ads,activity);
    }

    public static void onGift(final Activity activity){
        // Shows the gift view after a random delay of 20 to 30 seconds
        CountDownTimer timer = new CountDownTimer(20000+new Random().nextInt(10000),1000) {
            // The one-second tick interval has no effect because onTick is empty; only onFinish
            // acts.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Any exception from showing the floating view is printed and swallowed, so the
                // timer callback cannot crash the app.
                try {
                    {

                        FloatView.show(activity, new FloatView.GifViewOnClick() {
                            @Override
                            public void onClick() {
                                // A tap on the floating view loads and shows the "gift" placement.
                                AdConfig.loadAndShowAds("gift",activity);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.start();
    }

    public static void onBackpress(Activity activity) {

        AdConfig.loadAndShowAds("back_ads", activity);
    }
    public static void dismisBanner(Context context){
        AdConfig.hideBanner(context);
    }
    public static void setAdDefault(Activity activity){
        // Fixed defaults passed to AdConfig; the meaning of each numeric argument is defined by
        // AdConfig.
        AdConfig.setDefaultAds(activity,"admob","ca-app-pub-3940256099942544/1033173712",1,1,30,30,50,1);
    }


}
