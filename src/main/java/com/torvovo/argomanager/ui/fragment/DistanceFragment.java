/*
 * Shows how far a tag node is from the device and runs a repeating countdown while it stays inside
 * a configured zone, playing the selected sound each time the countdown ends. onResume loads
 * timeout, zone radius and sound index from preferences, makes sure position observation runs when
 * a network is active, and registers the node listener; onPause unregisters it, cancels the
 * countdown and schedules the observation stop. Node updates go through genericOnNodeChanged,
 * which colors the distance text, starts or cancels the countdown and drives a read-only seek bar.
 * The sound pool and its ids are static, loaded in onCreateView and released in onDestroyView.
 */
package com.torvovo.argomanager.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovo.argomanager.R;
import com.torvovo.argomanager.components.DiscoveryManager;
import com.torvovo.argomanager.components.NetworkModel;
import com.torvovo.argomanager.components.NetworkNodeManager;
import com.torvovo.argomanager.components.PositionObservationManager;
import com.torvovo.argomanager.components.ih.IhPersistedNodeChangeListener;
import com.torvovo.argomanager.components.struct.NetworkNodeEnhanced;
import com.torvovo.argomanager.ioc.ArgoComponent;
import com.torvovo.argomanager.prefs.AppPreferenceAccessor;
import com.torvovo.argomanager.util.AndroidPermissionHelper;
import com.torvovo.argomanager.util.Util;
import com.github.lzyzsd.circleprogress.DonutProgress;

import eu.kryl.android.common.hub.InterfaceHub;

import javax.inject.Inject;

import rx.functions.Action0;

public class DistanceFragment extends AbstractArgoFragment {



    @BindView(R.id.noNetwork) View noNetworkSelected;
    @Inject AppPreferenceAccessor appPreferenceAccessor;
    @Inject AndroidPermissionHelper permissionHelper;
    @Inject PositionObservationManager positionObservationManager;
    @Inject NetworkNodeManager networkNodeManager;
    @Inject DiscoveryManager discoveryManager;


    /**
     * Distance that maps to an empty seek bar; 0 m maps to a full one.
     */
    private static final float MAX_DISTANCE_M = 10.0f;
    /**
     * Bundle key under which getBundleForAnchor stores the anchor name.
     */
    private static final String BK_ANCHOR_NAME = "ANCHOR";
    private NetworkModel networkModel;

    private Button bravButton;
    private SeekBar customSeekbar;
    private DonutProgress donutProgress;
    private TextView progress;
    private View thisView;

    /**
     * Null until startTimer first builds a countdown, and reset to null by cancelTimer, so a new
     * one picks up the current timeoutSecsSet.
     */
    private CountDownTimer myDownCount = null;
    private boolean timerIsRunning = false;
    /**
     * Both defaults are replaced from preferences in onResume before the node listener is
     * registered.
     */
    private float timeoutSecsSet = 10.0f;
    private float distanceMetersSet = 1.3f;

    /**
     * Static, so every instance shares one pool; onCreateView replaces it and onDestroyView
     * releases it.
     */
    private static SoundPool soundPool;
    private static int soundIds[];
    /**
     * Index into soundIds, 0 to 9, set from the chosen DogTimerSounds value.
     */
    private int SoundIdx = 2;


    public static Bundle getBundleForAnchor(String anchorName) {
        Bundle b = new Bundle();
        b.putString(BK_ANCHOR_NAME, anchorName);
        return b;
    }

    // --------------------------------------------------------------------------------------------
    // Lifecycle
    // --------------------------------------------------------------------------------------------

    public DistanceFragment() {
        super(FragmentType.DISTANCE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    protected void injectFrom(ArgoComponent injector) {
        injector.inject(this);
    }

    /** Basically the InterfaceHub listener */
    private IhPersistedNodeChangeListener nodeChangeListener = new IhPersistedNodeChangeListener() {
        @Override
        public void onNodeUpdated(NetworkNodeEnhanced node) {
            genericOnNodeChanged(node);
        }

        @Override
        public void onNodeUpdatedAndOrAddedToNetwork(short networkId, NetworkNodeEnhanced node) {
            genericOnNodeChanged(node);
        }

        @Override
        public void onNodeForgotten(long nodeId, Short networkId, boolean locallyInitiated) {
        }

        @Override
        public void onNodeUpdatedAndRemovedFromNetwork(short networkId, long nodeId, boolean locallyInitiated) {
            // Only the id is known here, so the node is looked up before the shared handling.
            genericOnNodeChanged(networkNodeManager.getNode(nodeId));
        }
    };


    /**
     * Uses thisView, so it relies on the listener being registered in onResume, after onCreateView
     * has set the view.
     */
    private void genericOnNodeChanged(NetworkNodeEnhanced node) {

        networkNodeManager.isInActiveNetwork(node);
        final TextView distanceTextView = thisView.findViewById(R.id.distText);

        // Updates for non-tags, or for tags with no direct distance entries, leave the display and
        // the countdown unchanged.
        if( (node == null)  || (!node.isTag()) ) return;
        if( (node.asPlainNode() == null)  || (node.asPlainNode().extractDistancesDirect() == null) ) return;
        if(node.asPlainNode().extractDistancesDirect().isEmpty()) return;

        // The first direct distance is divided by 1000 to give meters, so a length of 1250 yields
        // 1.25 m.
        double distanceMeters = node.asPlainNode().extractDistancesDirect().get(0).distance.length / 1000f;

        // Inside the zone; startTimer does nothing while a countdown already runs, so repeated
        // updates do not restart it.
        if( distanceMeters <= distanceMetersSet) {
            distanceTextView.setTextColor(Color.parseColor("#075707"));
            startTimer();
        }
        else
        {
            // Leaving the zone stops the countdown and refills the ring to the full timeout.
            cancelTimer();
            donutProgress.setProgress(timeoutSecsSet);
            distanceTextView.setTextColor(getResources().getColor(R.color.anchor_color));
        }
        distanceTextView.setText(String.format("%.2f m", distanceMeters));

        /* Set in percent progress */
        long setProgress = Math.round(100d - distanceMeters / (MAX_DISTANCE_M / 100f));
        if(setProgress < 0) setProgress = 0l;
        if(setProgress > 100) setProgress = 100l;
        customSeekbar.setProgress((int)setProgress);
      }

    /**
     * If position is already observed, only a pending scheduled stop, such as the one set in
     * onPause, is cancelled; otherwise observation is started.
     */
    final void mkSurePositionObservationRunning() {
        if (positionObservationManager.isObservingPosition()) {
            positionObservationManager.cancelScheduledPositionObservationStop();
        } else {
            positionObservationManager.startPositionObservation();
        }
    }

    private void onActiveNetworkChanged(NetworkModel activeNetwork) {
        if (activeNetwork != null) {
            // Observation is started from the callback handed to the permission helper rather than
            // directly.
            permissionHelper.mkSureServicesEnabledAndPermissionsGranted(getMainActivity(), new Action0() {
                @Override
                public void call() {
                    mkSurePositionObservationRunning();
                }
            });
        }
        // Runs even when there is no active network, so the no-network screen gets shown.
        adjustViewsVisibility(); // when coming from onResume
    }

    private void adjustViewsVisibility() {
        if (networkNodeManager.getActiveNetwork() != null) {
            noNetworkSelected.setVisibility(View.GONE);
        } else {
            noNetworkSelected.setVisibility(View.VISIBLE);
        }
    }

    // --------------------------------------------------------------------------------------------
    //                                     View event handling
    // --------------------------------------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_distance, container, false);

        ButterKnife.bind(this, view);
        Util.configureNoNetworkScreen(view, permissionHelper, getMainActivity());

        thisView = view;

        Context mContext = getActivity().getApplicationContext();

        // With one stream, at most one sound plays at a time.
        final int MAX_STREAMS = 1;

        // SoundPool.Builder exists from API 21; older devices use the constructor with the
        // notification stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
        } else {
            soundPool  = new SoundPool(MAX_STREAMS, AudioManager.STREAM_NOTIFICATION, 0);
        }

        // Load order fixes the index of each sound, which must match the labelValue of the
        // DogTimerSounds entries 0 to 9.
        soundIds = new int[10];
        soundIds[0] = soundPool.load(mContext, R.raw.balloon_popping, 1);
        soundIds[1] = soundPool.load(mContext, R.raw.bat_sonar, 1);
        soundIds[2] = soundPool.load(mContext, R.raw.click_on, 1);
        soundIds[3] = soundPool.load(mContext, R.raw.dolphins_clicks, 1);
        soundIds[4] = soundPool.load(mContext, R.raw.fuzzy_beep, 1);
        soundIds[5] = soundPool.load(mContext, R.raw.metronome, 1);
        soundIds[6] = soundPool.load(mContext, R.raw.party_horn, 1);
        soundIds[7] = soundPool.load(mContext, R.raw.stapling_paper, 1);
        soundIds[8] = soundPool.load(mContext, R.raw.switch_click, 1);
        soundIds[9] = soundPool.load(mContext, R.raw.tiny_button_push, 1);


        bravButton = view.findViewById(R.id.bravButton);
        bravButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Plays the selected sound once at full volume on both channels, with no loop and
                // normal rate, so the choice can be heard.
                soundPool.play(soundIds[SoundIdx], 1.0f, 1.0f, 1, 0, 1.0f);
            }

        });

        customSeekbar = view.findViewById(R.id.seekBar1);
        // The callbacks are empty; progress is only set from genericOnNodeChanged.
        customSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        //Disable touch input
        customSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps the bar as a display of distance only.
                return true;
            }
        });

        donutProgress = view.findViewById(R.id.donut_progress);

        // Must follow the assignments of thisView and donutProgress, which updateDataView reads.
        updateDataView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Handled first so observation is running before the settings are read and the listener
        // registered.
        onActiveNetworkChanged(networkNodeManager.getActiveNetwork());

        // DOGTT_30, for example, gives a 30 second countdown.
        timeoutSecsSet = appPreferenceAccessor.getDogTimerTime().labelValue;
        // Zone values are hundredths of a meter: DOGTZ_75 gives 0.75 m.
        distanceMetersSet = appPreferenceAccessor.getDogTimerZone().labelValue / 100.0f;
        SoundIdx = appPreferenceAccessor.getDogTimerSound().labelValue;

        // Applies the new timeout: cancels any countdown so the next one is built with it, and
        // resets the ring.
        updateDataView();
        InterfaceHub.registerHandler(nodeChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        InterfaceHub.unregisterHandler(nodeChangeListener);
        // Stops the countdown so it does not keep beeping while paused.
        cancelTimer();
        if (positionObservationManager.isObservingPosition()) {
            // The stop is delayed 2000 ms; a quick return to onResume cancels it through
            // mkSurePositionObservationRunning.
            positionObservationManager.schedulePositionObservationStop(2000L); // additionally we can schedule stop here
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared pool; a later onCreateView builds and loads a new one.
        soundPool.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Update variables and display.
     */
    void updateDataView() {
        // cancelTimer drops the old countdown, whose duration was fixed when it was built.
        cancelTimer(); // Stop the timer to have a progressbar position again
        // The ring counts seconds: a 10 s timeout gives max 10 with progress 10, a full ring.
        donutProgress.setMax((int) timeoutSecsSet);
        donutProgress.setProgress(timeoutSecsSet);

        final TextView distanceMaxTextView = thisView.findViewById(R.id.distMax);
        distanceMaxTextView.setText(String.format("Wuffis Zone: %.2f m",distanceMetersSet));
    }

    /**
     * Start a countdown timer with the number of seconds in timeoutSecsSet.
     */
    void startTimer(){

                  if( myDownCount == null ) {
                      // Duration in milliseconds, ticking each second: 30 s gives 30000 ms.
                      myDownCount = new CountDownTimer((long) (timeoutSecsSet * 1000.0f), 1000) {
                          @Override
                          public void onTick(long millisUntilFinished) {
                              // Integer division shows whole seconds left, so 9500 ms shows 9.
                              donutProgress.setProgress(millisUntilFinished / 1000);
                          }

                          @Override
                          public void onFinish() {
                              // The countdown restarts itself after each sound, so the sound
                              // repeats every timeout while the tag stays inside; only cancelTimer
                              // ends the cycle.
                              soundPool.play(soundIds[SoundIdx], 1.0f, 1.0f, 1, 0, 1.0f);

                              start();
                              timerIsRunning = true;
                          }
                      };
                  }

                  if( timerIsRunning == false) {
                      myDownCount.start();
                      timerIsRunning = true;
                  }
    }

    /**
     * Acts only on a running countdown; clearing the reference makes the next startTimer build one
     * with the current timeout.
     */
    void cancelTimer(){
        if( myDownCount != null) {
            if( timerIsRunning) { //and stop it
                myDownCount.cancel();
                timerIsRunning = false;
                myDownCount = null;
            }
        }
    }


}
