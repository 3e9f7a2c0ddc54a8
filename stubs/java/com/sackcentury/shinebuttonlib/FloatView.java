// Stand-in for the ad SDK's floating gift view: a plain "Gift" label at the bottom end of the
// activity's content; clicking it calls back. Keeps no state.
package com.sackcentury.shinebuttonlib;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatView {

    public interface GifViewOnClick {
        void onClick();
    }

    public static void show(Activity activity, final GifViewOnClick callback) {
        Log.d("FloatView", "show");
        TextView gift = new TextView(activity);
        gift.setText("Gift");
        gift.setTextColor(Color.WHITE);
        gift.setBackgroundColor(Color.parseColor("#ee2085"));
        gift.setPadding(32, 16, 32, 16);
        gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        params.setMargins(24, 24, 24, 24);
        activity.addContentView(gift, params);
    }
}
