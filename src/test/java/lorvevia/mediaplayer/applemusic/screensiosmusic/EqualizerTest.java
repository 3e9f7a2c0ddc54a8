/*
 * Tests the effects screen against the equalizer, bass boost and virtualizer objects that the Now
 * Playing service creates and that ConstantIMusic holds statically. setUp therefore takes the
 * whole path a user would: tap a song, open Now Playing, create its service, then tap the EQ
 * label, so those objects exist before MusicEffects starts. A band bar's progress is its band
 * level plus 1500, on a scale from 0 to 3000. The switch, the bars, the preset and the strengths
 * are all saved through SharedPreferencesUtil, and both a new screen and a new service read them
 * back.
 */
package lorvevia.mediaplayer.applemusic.screensiosmusic;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import devicemedia.ShadowDeviceEqualizer;
import lorvevia.mediaplayer.applemusic.PlayerHost;
import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusic.service.PlaylistProIMusicService;
import lorvevia.mediaplayer.applemusic.view.VerticalSeekBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    private MusicEffects effects;

    /** Main screen, a tapped song, Now Playing with its service, then the EQ label. */
    @Before
    public void setUp() throws Exception {
        PlayerHost.library(PlayerHost.songs());
        MainIMusicActivity main = PlayerHost.launch(MainIMusicActivity.class);
        PlayerHost.tap(main.findViewById(R.id.lv_listsong_frg), 0);
        PlaylistIMusicActivity nowPlaying = PlayerHost.next(main, PlaylistIMusicActivity.class);
        // The service is created before the effects screen opens, because the screen works on the
        // effect objects the service sets up.
        PlayerHost.service(PlaylistProIMusicService.class);
        nowPlaying.findViewById(R.id.txt_eq_from_now_playlist).performClick();
        effects = PlayerHost.next(nowPlaying, MusicEffects.class);
    }

    private VerticalSeekBar bar(int band) {
        // Band bars use the band index itself, 0 to 4, as their view id.
        return (VerticalSeekBar) effects.findViewById(band);
    }

    private CompoundButton onOff() {
        return (CompoundButton) effects.findViewById(R.id.tvSwipeEnableOrNot);
    }

    @Test
    public void oneBarPerBandLabelledWithItsFrequencyAndBackCloses() {
        String[] labels = {"60Hz", "230Hz", "910Hz", "3.6kHz", "14kHz"};
        for (int band = 0; band < labels.length; band++) {
            // Each bar sits in a row whose first child is its frequency label.
            View row = (View) bar(band).getParent();
            assertEquals(labels[band], ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
            // A maximum of 3000 covers band levels from -1500 to 1500 after the +1500 offset.
            assertEquals(3000, bar(band).getMax());
        }
        // The preset spinner holds four entries.
        assertEquals(4, ((Spinner) effects.findViewById(R.id.spinnerPreset)).getCount());

        effects.findViewById(R.id.bt_nnow_playing_from_albums).performClick();
        // The back button finishes the screen.
        assertTrue(effects.isFinishing());
    }

    @Test
    public void theSwitchTurnsTheEffectsOnAndOffAndIsSaved() {
        // The effects start off: the switch is unchecked, the bars are disabled and both extra
        // effects are off.
        assertFalse(onOff().isChecked());
        assertFalse(bar(0).isEnabled());
        assertFalse(ConstantIMusic.mBassBooster.getEnabled());
        assertFalse(ConstantIMusic.mVirtualizer.getEnabled());

        // Turning the switch on enables the equalizer and the controls and saves "1"; turning it
        // off below disables all three effects and saves "0".
        onOff().setChecked(true);
        assertTrue(ConstantIMusic.mEqualizer.getEnabled());
        assertTrue(bar(0).isEnabled());
        assertTrue(effects.findViewById(R.id.spinnerPreset).isEnabled());
        assertEquals("1", SharedPreferencesUtil.getturnON_OFEQUALIZER());

        onOff().setChecked(false);
        assertFalse(ConstantIMusic.mEqualizer.getEnabled());
        assertFalse(ConstantIMusic.mBassBooster.getEnabled());
        assertFalse(ConstantIMusic.mVirtualizer.getEnabled());
        assertFalse(bar(4).isEnabled());
        assertFalse(effects.findViewById(R.id.spinnerPreset).isEnabled());
        assertEquals("0", SharedPreferencesUtil.getturnON_OFEQUALIZER());
    }

    @Test
    public void aPresetSetsTheBandsAndABarSetsItsBand() {
        onOff().setChecked(true);
        ((Spinner) effects.findViewById(R.id.spinnerPreset)).setSelection(2);
        // The idle lets the spinner's selection callback run.
        PlayerHost.idle();

        for (int band = 0; band < 5; band++) {
            // Spinner position 2 applies row 1 of the shadow's preset table, so spinner positions
            // run one ahead of preset indices.
            short level = ShadowDeviceEqualizer.PRESET_LEVELS[1][band];
            assertEquals(level, ConstantIMusic.mEqualizer.getBandLevel((short) band));
            // For example, a level of 300 shows as progress 1800, and the same number is saved as
            // text under "row_" plus the band index.
            assertEquals(level + 1500, bar(band).getProgress());
            assertEquals("" + (level + 1500), SharedPreferencesUtil.mSP.getString("row_" + band, null));
        }
        assertEquals("2", SharedPreferencesUtil.getpositionPresetEqualizer());

        VerticalSeekBar bar = bar(3);
        long now = SystemClock.uptimeMillis();
        // A touch at the bottom edge of the vertical bar gives progress 0, which means band level
        // 0 - 1500 = -1500 and is saved as "0"; the whole DOWN and UP gesture is sent.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, bar.getHeight(), 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, bar.getHeight(), 0));
        assertEquals(-1500, ConstantIMusic.mEqualizer.getBandLevel((short) 3));
        assertEquals("0", SharedPreferencesUtil.mSP.getString("row_3", null));
    }

    @Test
    public void bassBoostAndVirtualizerBarsSetAndSaveTheirStrengths() {
        ((SeekBar) effects.findViewById(R.id.bBStrengthSeekBar)).setProgress(600);
        ((SeekBar) effects.findViewById(R.id.vIStrengthSeekBar)).setProgress(300);

        // The rounded strengths equal the bars' progress, so progress is passed to the effects
        // unchanged and saved as text.
        assertEquals(600, ConstantIMusic.mBassBooster.getRoundedStrength());
        assertEquals(300, ConstantIMusic.mVirtualizer.getRoundedStrength());
        assertEquals("600", SharedPreferencesUtil.getnumberProgressBassBooster());
        assertEquals("300", SharedPreferencesUtil.getnumberProgressVirtualize());
    }

    @Test
    public void theScreenAndANewServiceRestoreTheSavedSettings() {
        onOff().setChecked(true);
        ((Spinner) effects.findViewById(R.id.spinnerPreset)).setSelection(3);
        ((SeekBar) effects.findViewById(R.id.bBStrengthSeekBar)).setProgress(700);
        // Once this screen is finished, only the saved values are left for the new instance below
        // to read.
        effects.finish();

        MusicEffects again = Robolectric.buildActivity(MusicEffects.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.tvSwipeEnableOrNot)).isChecked());
        // Spinner position 3 is restored together with its preset, table row 2; band 0's bar is
        // found by id 0, its band index.
        assertEquals(3, ((Spinner) again.findViewById(R.id.spinnerPreset)).getSelectedItemPosition());
        assertEquals(ShadowDeviceEqualizer.PRESET_LEVELS[2][0] + 1500, ((SeekBar) again.findViewById(0)).getProgress());

        // A newly created service reads the same saved settings: the equalizer is on, the preset
        // levels are applied and the bass strength is 700.
        Robolectric.buildService(PlaylistProIMusicService.class).create();
        assertTrue(ConstantIMusic.mEqualizer.getEnabled());
        assertEquals(ShadowDeviceEqualizer.PRESET_LEVELS[2][4], ConstantIMusic.mEqualizer.getBandLevel((short) 4));
        assertEquals(700, ConstantIMusic.mBassBooster.getRoundedStrength());
    }
}
