/*
 * Shows the settings screen: a back button, a button that opens a store page for a fixed package,
 * a rate-this-app row and a now-playing button. The now-playing button either reopens
 * PlaylistIMusicActivity for the playlist already in ConstantIMusic, or fills ConstantIMusic from
 * the full host list with a random start before opening it. PlaylistIMusicActivity reads those
 * statics in its onCreate, so they must be set before startActivity. Both store helpers try a
 * market: URI first and fall back to the web store URL.
 */
package lorvevia.mediaplayer.applemusic.screensiosmusic;

import a.a.AdConfig;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusic.utils.ToastUtil;
import lorvevia.mediaplayer.applemusic.view.ButtonIos;

import java.util.Random;

public class SettingIMusicActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rltRateApps;
    private ButtonIos btnBackSetting;
    private ButtonIos btnNowPlayingSetting;
    private ImageButton btnLeft;

    /**
     * Must run after setContentView; all four views report clicks to onClick.
     */
    private void findViews() {
        btnLeft = (ImageButton) findViewById(R.id.btn_left);
        btnBackSetting = (ButtonIos) findViewById(R.id.btn_back_setting);
        btnNowPlayingSetting = (ButtonIos) findViewById(R.id.btn_now_playing_setting);
        rltRateApps = (RelativeLayout) findViewById(R.id.rlt_rate_apps);
        btnBackSetting.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnNowPlayingSetting.setOnClickListener(this);
        rltRateApps.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBackSetting) {
            finish();
        } else if (v == btnLeft) {
            launchToThemeAppleMusic("com.applemusic.iosmusic10.imusic");
        } else if (v == rltRateApps) {
            launchMarket();
        } else if (v == btnNowPlayingSetting) {
            // An empty host list would make nextInt below throw for a bound of 0 and would leave
            // the player with no song, so it is refused with a toast.
            if (!ConstantIMusic.mListSongPlaylistHost.isEmpty()) {
                // When something is already playing, the player screen is reopened with the
                // current playlist and position unchanged.
                if (ConstantIMusic.isPlayingMedia) {
                    ConstantIMusic.isPlayingMedia = true;
                    ConstantIMusic.click_from_notification = true;
                    Intent intent = new Intent(SettingIMusicActivity.this, PlaylistIMusicActivity.class);
                    startActivity(intent);
                } else {
                    // Nothing is playing yet: start the full list at a random song
                    Random random = new Random();
                    // The index lies in 0 to size-1. Example: 20 songs give 0 to 19, and the
                    // player shows that as "n Of 20".
                    int randomPosition = random.nextInt(ConstantIMusic.mListSongPlaylistHost.size());
                    ConstantIMusic.numbercategoryFragment = 2;
                    ConstantIMusic.positionInAlbum = randomPosition;
                    ConstantIMusic.isPlayingMedia = true;
                    ConstantIMusic.click_from_notification = false;
                    // Assignment shares the host list's reference, so both statics point at the
                    // same list object.
                    ConstantIMusic.mListSongPlaylist = ConstantIMusic.mListSongPlaylistHost;
                    Intent intentToPlayServiceActivity = new Intent(SettingIMusicActivity.this, PlaylistIMusicActivity.class);
                    startActivity(intentToPlayServiceActivity);
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), "List Music Empty !");
            }
        }
    }

    /**
     * market: is tried first. If no activity handles it, the web URL is opened instead, and if
     * that also fails only a toast is shown.
     */
    public void launchToThemeAppleMusic(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e2) {
                ToastUtil.showToast(getApplicationContext(), "unable to find market app");
            }

        }
    }

    /**
     * Same two-step fallback as launchToThemeAppleMusic, applied to this app's own package name.
     */
    public void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (Exception e2) {
                ToastUtil.showToast(getApplicationContext(), "unable to find market app");
            }
        }
    }

    /**
     * The layout is set before findViews so that its lookups succeed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViews();
        AdConfig.loadAndShowAds("setting_activity", this);
        new SharedPreferencesUtil(SettingIMusicActivity.this);
    }
}
