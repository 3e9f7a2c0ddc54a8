/*
 * Sets up a single screen that hands its lifecycle moments to Events. On creation it starts the ad
 * setup, preloads the "one_click" placement, shows a banner and wires the button to show that
 * placement.
 */
package com.example.meme.sdk_2x;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.meme.sdk_2x.com.binder.proxy.Events;

public class MainActivity extends Activity {


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not close the screen here. The listener
        // registered in Events.init finishes it once the "back_ads" ad is dismissed or reports an
        // error.
        Events.onBackpress(MainActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Events.init(MainActivity.this);

        Events.loadAd("one_click",MainActivity.this);


        Button btn = (Button)findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Events.showAd("one_click",MainActivity.this);
            }
        });
        Events.showBanner(MainActivity.this);

    }

    public void showAd(){
        Events.showAd("one_click",this);
    }

}
