/*
 * Drives a screen of audio effects over the shared mEqualizer, mBassBooster and mVirtualizer
 * objects, and keeps their settings in SharedPreferencesUtil as strings. onCreate finds the views
 * and builds one vertical bar per equalizer band, using the band index as the view id. It then
 * fills the preset spinner, wires the bass boost and virtualizer bars, and applies the saved
 * on/off state plus either the saved per-band values or the saved preset. Band bars, the spinner
 * and the master switch all write back to preferences so the next opening restores them. A
 * headset-plug receiver and the master switch turn the bass boost and virtualizer bars and effects
 * on and off.
 */
package lorvevia.mediaplayer.applemusic.screensiosmusic;

import a.a.AdConfig;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusic.utils.Utilities;
import lorvevia.mediaplayer.applemusic.view.ButtonIos;
import lorvevia.mediaplayer.applemusic.view.TextviewIos;
import lorvevia.mediaplayer.applemusic.view.VerticalSeekBar;

import java.util.ArrayList;

import static lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic.mBassBooster;
import static lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic.mEqualizer;
import static lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic.mVirtualizer;

/**
 * Acts as the click listener for the back button and the switch, and as the checked-change
 * listener for the switch, so both callbacks below compare or read the switch directly.
 */
public class MusicEffects extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RelativeLayout rltTitleEqualizer;
    private SwitchButton tvSwipeEnableOrNot;
    private View view11;
    private Spinner spinnerPreset;
    private View view22;
    private RelativeLayout llLeftData;
    private LinearLayout llRightControlData;
    private LinearLayout llRight1ControlData;
    private RelativeLayout rltBassbost;
    private TextView txtBassboost,txt3d;
    private SeekBar bBStrengthSeekBar;
    private SeekBar vIStrengthSeekBar;
    /**
     * Empty container in the layout; setupEqualizerDataUI adds the generated band columns to it.
     */
    private LinearLayout ll_layout_control_equalizer;
    private ImageView imBack1;
    private ButtonIos btnBackFromEffects;
    private TextviewIos txtTitleEffecs;
    private TextviewIos txtTitle;


    /**
     * Must run after setContentView in onCreate, since every lookup reads the inflated layout and
     * the listeners are attached here before any saved state is applied.
     */
    private void findViews() {
        this.rltTitleEqualizer = (RelativeLayout) this.findViewById(R.id.rlt_title_equalizer);
        this.imBack1 = (ImageView) this.findViewById(R.id.im_back1);
        this.btnBackFromEffects = (ButtonIos) this.findViewById(R.id.bt_nnow_playing_from_albums);
        this.txtTitle = (TextviewIos) this.findViewById(R.id.txt_title);
        this.tvSwipeEnableOrNot = (SwitchButton) this.findViewById(R.id.tvSwipeEnableOrNot);
        this.view11 = this.findViewById(R.id.view11);
        this.spinnerPreset = (Spinner) this.findViewById(R.id.spinnerPreset);
        this.view22 = this.findViewById(R.id.view22);
        this.llLeftData = (RelativeLayout) this.findViewById(R.id.llLeftData);
        this.llRightControlData = (LinearLayout) this.findViewById(R.id.llRightControlData);
        this.rltBassbost = (RelativeLayout) this.findViewById(R.id.rlt_bassbost);
        this.txtTitleEffecs = (TextviewIos) this.findViewById(R.id.txt_title_effecs);
        this.txtBassboost = (TextView) this.findViewById(R.id.txt_bassboost);
        this.bBStrengthSeekBar = (SeekBar) this.findViewById(R.id.bBStrengthSeekBar);
        this.txt3d = (TextView) this.findViewById(R.id.txt_3d);
        this.ll_layout_control_equalizer = (LinearLayout) this.findViewById(R.id.ll_layout_control_equalizer);
        this.vIStrengthSeekBar = (SeekBar) this.findViewById(R.id.vIStrengthSeekBar);
        this.tvSwipeEnableOrNot.setOnClickListener(this);
        this.tvSwipeEnableOrNot.setOnCheckedChangeListener(this);
        this.btnBackFromEffects.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        // The switch branch does nothing here; turning effects on or off is handled in
        // onCheckedChanged, which fires for the same toggle.
        if (v == tvSwipeEnableOrNot) {

        } else if (v == btnBackFromEffects) {
finish();
        }
    }

    /**
     * Builds one horizontal strip holding, for each band, a flexible spacer followed by a column
     * with the frequency label and a VerticalSeekBar. The bars' ids are the band indexes
     * 0..bands-1, which later lookups through findViewById depend on.
     */
    public void setupEqualizerDataUI() {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        LinearLayout newOne = new LinearLayout(this);
        newOne.setLayoutParams(params);
        newOne.setOrientation(LinearLayout.HORIZONTAL);
        // The number of bands and the level range are read once and captured by each bar's
        // listener, so they must not change while this screen is open.
        final short bands = mEqualizer.getNumberOfBands();
        final short minEQLevel = mEqualizer.getBandLevelRange()[0];
        final short maxEQLevel = mEqualizer.getBandLevelRange()[1];
        Log.d("min_max", minEQLevel + ":" + maxEQLevel + "");
        for (short i = 0; i < bands; i++) {
            final short band = i;
            // Each band column has a fixed width of 110 pixels, while the weighted spacer added
            // before it absorbs the remaining width, spreading the columns across the strip.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout row = new LinearLayout(this);
            row.setLayoutParams(layoutParams);
            row.setGravity(Gravity.CENTER);
            row.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams2.weight = 1;
            View view = new View(this);
            view.setLayoutParams(layoutParams2);
            TextviewIos freqTextView = new TextviewIos(this);
            freqTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            freqTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            freqTextView.setTextSize(13);
            Log.d("getCenterFreq", mEqualizer.getCenterFreq(band) + "");
            // The center frequency is divided by 1000 before Utilities.changerTitleNumberHZ
            // formats the label; integer division drops any remainder.
            freqTextView.setText(Utilities.changerTitleNumberHZ(mEqualizer.getCenterFreq(band) / 1000));

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final VerticalSeekBar bar = new VerticalSeekBar(this);
            bar.setLayoutParams(layoutParams1);
            // The bar counts from 0 while band levels can be negative, so progress is an offset
            // from the minimum. For example, a range of -1500 to 1500 gives a max of 3000, and
            // progress 1500 means level 0.
            bar.setMax(maxEQLevel - minEQLevel);
            // the band index doubles as the view id so the bars can be found again later
            bar.setId(band);
            bar.setProgressDrawable(getResources().getDrawable(R.drawable.scrubber_progress_horizontal_holo_dark));
            bar.setThumb(getResources().getDrawable(R.drawable.ic_thumb));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @TargetApi(Build.VERSION_CODES.GINGERBREAD)
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        // Offset back to a band level: with min -1500, progress 2000 sets the band
                        // to 500. The three caught exceptions are printed and ignored, leaving the
                        // bar where the user put it.
                        mEqualizer.setBandLevel(band, (short) (minEQLevel + progress));
                        // Any band change marks the setting as custom ("0"), including changes
                        // made by setProgress calls from the preset and restore code.
                        SharedPreferencesUtil.setOn_SPPreOrCustom("0");
                        Log.d("setUpDataToEqualizer5", band + " " + (short) progress);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (UnsupportedOperationException e) {
                        e.printStackTrace();
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                    Log.d("chackingTouch", "yes2");
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.d("setUpDataToEqualizer4 " + band, bar.getProgress() + "");
                    // Persists the raw progress offset, not the band level, and only when the user
                    // releases the bar, so setUpDataToEqualizer can feed it straight back into
                    // setProgress.
                    setPrivateRowEqualizerToShare(band, bar.getProgress());
                }
            });


            row.addView(freqTextView);
            row.addView(bar);
            newOne.addView(view);
            newOne.addView(row);
        }
        this.ll_layout_control_equalizer.addView(newOne);
    }

    /**
     * Fills the spinner with a leading "Close" entry followed by every preset name, and applies a
     * preset to the equalizer and to the band bars when one is picked.
     */
    public void setupSpinner() {
        // setting data
        ArrayList<String> equalizerPresetNames = new ArrayList<String>();
        // Index 0 is this extra entry, so spinner positions are shifted by one from preset
        // numbers.
        equalizerPresetNames.add("Close");
        Log.d("arraylist", equalizerPresetNames.get(0));
        for (short i = 0; i < mEqualizer.getNumberOfPresets(); i++) {
            equalizerPresetNames.add(mEqualizer.getPresetName(i));
        }
        ArrayAdapter<String> equalizerPresetSpinnerAdapter = new ArrayAdapter<String>(MusicEffects.this, android.R.layout.simple_spinner_item, equalizerPresetNames);

        equalizerPresetSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerPreset.setAdapter(equalizerPresetSpinnerAdapter);

        // choosing spinner item

        this.spinnerPreset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long id) {
                try {
                    // The position is stored even for "Close", which is also what onCreate later
                    // passes back to setSelection.
                    SharedPreferencesUtil.setpositionPresetEqualizer("" + position);

                    AdConfig.showAds("equalizer_select_preset", MusicEffects.this);
                    if (position > 0) {
                        // Position 3 selects preset 2; position 0 leaves the band levels
                        // untouched.
                        mEqualizer.usePreset((short) (position - 1));


                        // update positions of the equalizer bars
                        short numberFrequencyBands = mEqualizer.getNumberOfBands();
                        final short lowerEqualizerBandLevel = mEqualizer.getBandLevelRange()[0];
                        for (short i = 0; i < numberFrequencyBands; i++) {
                            // Relies on the bars built in setupEqualizerDataUI having ids equal to
                            // the band index.
                            SeekBar seek = (SeekBar) findViewById(i);
                            seek.setProgress(mEqualizer.getBandLevel(i) - lowerEqualizerBandLevel);
                            // setProgress above triggers the bar's onProgressChanged, which writes
                            // "0"; writing "1" after it, band by band, leaves the preset flag as
                            // the final value.
                            SharedPreferencesUtil.setOn_SPPreOrCustom("1");
                            setPrivateRowEqualizerToShare(i, seek.getProgress());
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Last headset state seen by the receiver; starting at false means the first intent with state
     * 1 counts as a connection.
     */
    private boolean headsetConnected = false;

    /**
     * Reacts to headset plug intents: on unplug it turns off bass boost and virtualizer, and on
     * plug it restores their saved strengths and enables them only when the equalizer switch is
     * saved as "1".
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("ACTION_HEADSET_PLUG", "ACTION_HEADSET_PLUG Intent received");

            // Both bars are disabled before any check, so only the plug branch below can re-enable
            // them.
            bBStrengthSeekBar.setEnabled(false);
            vIStrengthSeekBar.setEnabled(false);
            if (intent.hasExtra("state")) {
                // Acts only on a change of state, so a state 0 intent while already disconnected
                // changes nothing further.
                if (headsetConnected && intent.getIntExtra("state", 0) == 0) {
                    headsetConnected = false;
                    MusicEffects.this.bBStrengthSeekBar.setEnabled(false);
                    MusicEffects.this.vIStrengthSeekBar.setEnabled(false);
                    mBassBooster.setEnabled(false);
                    mVirtualizer.setEnabled(false);
                    Log.d("ACTION_HEADSET_PLUG", "no");
                    // Headset is not plugged
                } else if (!headsetConnected && intent.getIntExtra("state", 0) == 1) {
                    headsetConnected = true;

                    // Headset is plugged
                    if (SharedPreferencesUtil.getturnON_OFEQUALIZER().equals("1")) {
                        // Saved strengths are stored as strings; Integer.parseInt throws if one is
                        // not a number.
                        MusicEffects.this.bBStrengthSeekBar.setEnabled(true);
                        MusicEffects.this.bBStrengthSeekBar.setProgress(Integer.parseInt(SharedPreferencesUtil.getnumberProgressBassBooster()));
                        mBassBooster.setEnabled(true);
                        MusicEffects.this.vIStrengthSeekBar.setEnabled(true);
                        MusicEffects.this.vIStrengthSeekBar.setProgress(Integer.parseInt(SharedPreferencesUtil.getnumberProgressVirtualize()));
                        mVirtualizer.setEnabled(true);
                    } else {

                        // With the switch saved off, the bars still show the saved strengths but
                        // stay disabled, and both effects are turned off.
                        MusicEffects.this.bBStrengthSeekBar.setProgress(Integer.parseInt(SharedPreferencesUtil.getnumberProgressBassBooster()));
                        MusicEffects.this.bBStrengthSeekBar.setEnabled(false);
                        mBassBooster.setEnabled(false);
                        MusicEffects.this.vIStrengthSeekBar.setEnabled(false);
                        MusicEffects.this.vIStrengthSeekBar.setProgress(Integer.parseInt(SharedPreferencesUtil.getnumberProgressVirtualize()));
                        mVirtualizer.setEnabled(false);
                    }
                    Log.d("ACTION_HEADSET_PLUG", "yes");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before findViews, and every step below uses the views it
        // finds.
        setContentView(R.layout.activity_music_effects);
        findViews();
        AdConfig.loadAds("equalizer_turn_on_off", this);
        AdConfig.loadAds("equalizer_select_preset", this);
        AdConfig.loadAds("equalizer_touch_seekbar", this);
        // Constructed before any SharedPreferencesUtil getter or setter is used below.
        new SharedPreferencesUtil(MusicEffects.this);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the current plug state is delivered soon
        // after registering, which sets headsetConnected.
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        // The band bars must exist before setupSpinner and enableOrDisableEqualizerAndPresetUI,
        // which find them by id.
        setupEqualizerDataUI();

        setupSpinner();
        // bass boost

        bassBoost();

        // virtualization
        virtualization();
        // turn the equalizer layout on or off
        if (SharedPreferencesUtil.getturnON_OFEQUALIZER().equals("0")) {
            // A switch saved as "0" disables the strength bars, the band bars and the spinner, and
            // turns the equalizer off if it is running.
            bBStrengthSeekBar.setEnabled(false);
            vIStrengthSeekBar.setEnabled(false);
            enableOrDisableEqualizerAndPresetUI(false);
            tvSwipeEnableOrNot.setChecked(false);
            if (mEqualizer.getEnabled()) {
                mEqualizer.setEnabled(false);
                Log.d("aaaaaaaaaaaaaaa1", "a " + SharedPreferencesUtil.getturnON_OFEQUALIZER());
            }

        } else {
            // Switch saved on: bars and spinner are enabled and the equalizer is turned on if
            // needed.
            enableOrDisableEqualizerAndPresetUI(true);
            tvSwipeEnableOrNot.setChecked(true);

            if (!mEqualizer.getEnabled()) {
                mEqualizer.setEnabled(true);
                Log.d("aaaaaaaaaaaaaaa2", "a " + SharedPreferencesUtil.getturnON_OFEQUALIZER());
            }

            // "0" means custom band values, restored from the saved rows; otherwise the saved
            // spinner position is selected, so the preset is applied through onItemSelected.
            if (SharedPreferencesUtil.getOn_SPPreOrCustom().equals("0")) {
                setUpDataToEqualizer();
                Log.d("getOn_SPPreOrCustom", "a " + "0");
            } else {
                Log.d("getOn_SPPreOrCustom", "a " + "1" + Integer.parseInt(SharedPreferencesUtil.getpositionPresetEqualizer()));

                spinnerPreset.setSelection(Integer.parseInt(SharedPreferencesUtil.getpositionPresetEqualizer()));
            }

        }
        // Runs whatever state was saved, so the band bars finish at the stored row values.
        setUpDataToEqualizer();


    }

    /**
     * Enables or disables the spinner and every band bar together; the bars are found by their
     * band-index ids, so this must run after setupEqualizerDataUI.
     */
    public void enableOrDisableEqualizerAndPresetUI(boolean flagUI) {
        if (!flagUI) {
            Log.d("aaaaaaaaaaaaaaa6", "a " + SharedPreferencesUtil.getturnON_OFEQUALIZER());
            short numberFrequencyBands = mEqualizer.getNumberOfBands();
            spinnerPreset.setEnabled(false);
            for (int i = 0; i < numberFrequencyBands; i++) {
                SeekBar seekBar = (SeekBar) findViewById(i);
                seekBar.setEnabled(false);

            }
        } else {
            Log.d("aaaaaaaaaaaaaaa7", "a " + SharedPreferencesUtil.getturnON_OFEQUALIZER());
            short numberFrequencyBands = mEqualizer.getNumberOfBands();
            spinnerPreset.setEnabled(true);
            for (int i = 0; i < numberFrequencyBands; i++) {
                SeekBar seekBar = (SeekBar) findViewById(i);
                seekBar.setEnabled(true);
            }
        }
    }

    /**
     * Stores a band bar's progress under the key "row_" plus the band index, as a string. commit
     * writes synchronously, so the value is on disk before the method returns.
     */
    public void setPrivateRowEqualizerToShare(int i, int value) {
        SharedPreferencesUtil.mEditor.putString("row_" + i, value + "");
        Log.d("setUpDataToEqualizer0 " + i, value + "");
        SharedPreferencesUtil.mEditor.commit();
        Log.d("setUpDataToEqualizer9 " + i, SharedPreferencesUtil.mSP.getString("row_" + i, "0"));
    }

    /**
     * Puts each saved row back on its band bar; each setProgress that changes a bar goes through
     * its listener, which also sets the band level.
     */
    public void setUpDataToEqualizer() {

        short numberFrequencyBands = mEqualizer.getNumberOfBands();
        for (int i = 0; i < numberFrequencyBands; i++) {
            SeekBar seekBar = (SeekBar) findViewById(i);
            Log.d("setUpDataToEqualizer1 " + i, "" + SharedPreferencesUtil.mSP.getString("row_" + i, "0"));
            // A band with no saved row defaults to "0", which is progress 0, the lowest level in
            // the range.
            seekBar.setProgress(Integer.parseInt(SharedPreferencesUtil.mSP.getString("row_" + i, "0")));

        }


    }

    /**
     * Turns bass boost on when it is off and the switch is saved as "1", then sets up its bar with
     * range 0 to 1000 and the saved strength.
     */
    public void bassBoost() {
        boolean bbEnabled = mBassBooster.getEnabled();
        Log.d("prototype_bassBoost", String.format("bb enabled? %s", bbEnabled));

        // An equalizer saved as off leaves the effect off, as the service does at start.
        if (!bbEnabled && SharedPreferencesUtil.getturnON_OFEQUALIZER().equals("1")) {
            Log.d("prototype_bassBoost", "enabling Bass Boost");
            // bbEnabled is false in this branch, so this always enables the effect.
            mBassBooster.setEnabled(!bbEnabled);
        }

        if (mBassBooster.getStrengthSupported()) {
            Log.d("prototype_bassBoost", "co ho tro");
        } else {
            Log.d("prototype_bassBoost", "khong ho tro");
        }

        // The first setProgress runs while the max is still the default, and the saved value set
        // two lines below replaces it in any case.
        bBStrengthSeekBar.setProgress(mBassBooster.getRoundedStrength());
        bBStrengthSeekBar.setMax(1000);
        bBStrengthSeekBar.setProgress(Integer.parseInt(SharedPreferencesUtil.getnumberProgressBassBooster()));
        // The listener is attached after the initial progress is set, so restoring the saved value
        // does not call setStrength here.
        bBStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is at most 1000, so the cast to short cannot overflow.
                mBassBooster.setStrength((short) progress);
                Log.d("prototype_bassBoost", " onProgressChanged bass boost set to " + mBassBooster.getRoundedStrength() + ":" + progress);
                // Saves the strength the effect reports back, which can differ from the requested
                // progress, and this becomes the value restored next time.
                SharedPreferencesUtil.setnumberProgressBassBooster(mBassBooster.getRoundedStrength() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Ads are shown only when the user releases the bar, not on every step of a drag.
                AdConfig.showAds("equalizer_touch_seekbar", MusicEffects.this);

            }
        });
    }

    /**
     * Same setup as bassBoost for the virtualizer: enabled only when off and the switch is saved
     * as "1", range 0 to 1000, saved strength restored before the listener is attached.
     */
    public void virtualization() {
        boolean viEnabled = mVirtualizer.getEnabled();
        if (!viEnabled && SharedPreferencesUtil.getturnON_OFEQUALIZER().equals("1")) {
            Log.d("prototype_virtualization", "enabling Bass Boost");
            mVirtualizer.setEnabled(!viEnabled);
        }

        if (mVirtualizer.getStrengthSupported()) {
            Log.d("prototype_virtualization", "co ho tro");
        } else {
            Log.d("prototype_virtualization", "khong ho tro");
        }
        // The rounded strength is replaced by the saved progress two lines below.
        vIStrengthSeekBar.setProgress(mVirtualizer.getRoundedStrength());
        vIStrengthSeekBar.setMax(1000);
        vIStrengthSeekBar.setProgress(Integer.parseInt(SharedPreferencesUtil.getnumberProgressVirtualize()));
        vIStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress change is applied at once and the reported strength is saved,
                // without waiting for the drag to end.
                mVirtualizer.setStrength((short) progress);
                Log.d("prototype_virtualization", " onProgressChanged bass boost set to " + mVirtualizer.getRoundedStrength() + ":" + progress);
                SharedPreferencesUtil.setnumberProgressVirtualize(mVirtualizer.getRoundedStrength() + "");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Handles the master switch: on enables the equalizer and its controls, off disables the
     * equalizer, bass boost and virtualizer. It always saves the new state as "1" or "0".
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AdConfig.showAds("equalizer_turn_on_off", this);
        Log.d("aaaaaaaaaaaaaaa0", "a" + b);
        if (b) {
            // The controls are re-enabled only when the equalizer was actually off, so switching
            // on while it is already running leaves the UI as it was.
            if (!mEqualizer.getEnabled()) {
                mEqualizer.setEnabled(true);
                enableOrDisableEqualizerAndPresetUI(true);
                Log.d("aaaaaaaaaaaaaaa4", "a " + SharedPreferencesUtil.getturnON_OFEQUALIZER());
                // Bass boost and virtualizer come back only when the receiver last saw a plugged
                // headset; otherwise they wait for the next plug intent.
                if (headsetConnected) {
                    MusicEffects.this.bBStrengthSeekBar.setProgress(Integer.parseInt(SharedPreferencesUtil.getnumberProgressBassBooster()));
                    MusicEffects.this.bBStrengthSeekBar.setEnabled(true);
                    mBassBooster.setEnabled(true);
                    MusicEffects.this.vIStrengthSeekBar.setProgress(Integer.parseInt(SharedPreferencesUtil.getnumberProgressVirtualize()));
                    MusicEffects.this.vIStrengthSeekBar.setEnabled(true);
                    mVirtualizer.setEnabled(true);
                }

            }
            SharedPreferencesUtil.setturnON_OFEQUALIZER("1");

        } else {
            // Bass boost and virtualizer are turned off unconditionally, whatever the headset
            // state.
            mBassBooster.setEnabled(false);
            bBStrengthSeekBar.setEnabled(false);
            mVirtualizer.setEnabled(false);
            vIStrengthSeekBar.setEnabled(false);


            if (mEqualizer.getEnabled()) {
                mEqualizer.setEnabled(false);
                enableOrDisableEqualizerAndPresetUI(false);
                Log.d("aaaaaaaaaaaaaaa5", "a " + SharedPreferencesUtil.getturnON_OFEQUALIZER());
            }
            // Saved last, so onCreate and the headset receiver read this on/off state from now on.
            SharedPreferencesUtil.setturnON_OFEQUALIZER("0");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; the exception is printed so
        // destruction still completes.
        try
        {
            unregisterReceiver(headsetReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


}
