/*
 * Each test starts a fresh MainActivity after storing the settings time DOGTT_5, zone DOGTZ_100
 * and sound DOGTS_7, with RunApp's anchor and tag in range. It then checks the views, the played
 * sounds and the shared component. Time moves only through idle, which runs the main looper's due
 * tasks, such as the one-second tag reads and the delayed observation stop.
 */
package com.torvovo.argomanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioPlaybackConfiguration;
import android.media.PlayerBase;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.torvovo.argomanager.ioc.ArgoComponent;
import com.torvovo.argomanager.ui.MainActivity;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class DistanceScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startWithStoredSettings() {
        // Written before start so the screen reads them as it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("dogTimerTime", "DOGTT_5").putString("dogTimerZone", "DOGTZ_100")
                .putString("dogTimerSound", "DOGTS_7").commit();
        controller = RunApp.start();
        activity = controller.get();
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    @Test
    public void openingShowsStoredZoneAndTimeoutAndNoNetworkPanel() {
        // DOGTZ_100 shows as 1.00 m and DOGTT_5 as a full donut of 5; nothing has been discovered
        // yet, so the panel is visible.
        assertEquals("Wuffis Zone: 1.00 m", text(R.id.distMax).getText().toString());
        assertEquals(5, donut().getMax());
        assertEquals(5f, donut().getProgress(), 0f);
        assertTrue(activity.findViewById(R.id.noNetwork).isShown());
    }

    @Test
    public void bravButtonPlaysStoredSound() throws Exception {
        activity.findViewById(R.id.bravButton).performClick();
        assertTrue(sounds().wasResourcePlayed(R.raw.stapling_paper));
        assertFalse(sounds().wasResourcePlayed(R.raw.click_on));
    }

    @Test
    public void discoveryActivatesNetworkAndStartsObservation() throws Exception {
        // soundPool is a static field of DistanceFragment, so the pool is taken before discovery.
        // Reopening the screen must release it, as its player state read through reflection shows.
        SoundPool old = RunApp.soundPool();
        RunApp.discover(activity, true);
        Field state = PlayerBase.class.getDeclaredField("mState");
        state.setAccessible(true);
        assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED, state.getInt(old));
        assertEquals(View.GONE, activity.findViewById(R.id.noNetwork).getVisibility());
        assertEquals(RunApp.NETWORK_ID, component().networkNodeManager.getActiveNetwork().networkId);
        assertTrue(component().positionObservationManager.isObservingPosition());
    }

    @Test
    public void discoveryWaitsForPermissionsAndBluetoothAndDropsRefusals() {
        // With the adapter off, a refusal of the permissions drops the action. Granting them
        // reaches the Bluetooth request, and cancelling that drops the action again.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        RunApp.discover(activity, false);
        assertNull(component().networkNodeManager.getActiveNetwork());
        RunApp.discover(activity, true);
        Intent enable = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(activity).receiveResult(enable, Activity.RESULT_CANCELED, null);
        assertNull(component().networkNodeManager.getActiveNetwork());

        // Permissions are now granted, so the tap goes straight to the Bluetooth request, and
        // RESULT_OK with the adapter on lets the action run.
        RunApp.discover(activity, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(component().positionObservationManager.isObservingPosition());
    }

    @Test
    public void tagInZoneShowsDistanceToFirstAnchorInGreen() {
        RunApp.discover(activity, true);
        // Distances 0.80 m and 3.00 m: the read within one second shows the first anchor's
        // distance, which lies inside the 1.00 m zone.
        RunApp.placeTag(800, 3000);
        idle(1000);
        assertEquals("0.80 m", text(R.id.distText).getText().toString());
        assertEquals(0xFF075707, text(R.id.distText).getCurrentTextColor());
        assertEquals(92, ((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress());
    }

    @Test
    public void anchorOrTagWithoutDistancesChangesNothing() {
        RunApp.discover(activity, true);
        // After a 12.00 m reading, an empty reading and a rediscovery, whose nodes carry no
        // distances, must leave the display as it was.
        RunApp.placeTag(12000);
        idle(1000);
        RunApp.placeTag();
        component().discoveryManager.discoverNodes();
        idle(1000);
        assertEquals("12.00 m", text(R.id.distText).getText().toString());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress());
    }

    @Test
    public void countdownEndsWithStoredSoundAndStartsAgain() throws Exception {
        RunApp.discover(activity, true);
        RunApp.placeTag(500);
        // Tag in the zone: at 5.5 s the donut is at 0 and silent, and within the next second the
        // stored sound plays and the donut is back at 5.
        idle(5500);
        assertEquals(0f, donut().getProgress(), 0f);
        assertFalse(sounds().wasResourcePlayed(R.raw.stapling_paper));
        idle(1000);
        assertTrue(sounds().wasResourcePlayed(R.raw.stapling_paper));
        assertEquals(5f, donut().getProgress(), 0f);
        sounds().clearPlayed();
        idle(5000);
        assertTrue(sounds().wasResourcePlayed(R.raw.stapling_paper));
        // Paused, the countdown stays silent for 6 s; after resume it sounds again within 6 s.
        controller.pause();
        sounds().clearPlayed();
        idle(6000);
        assertFalse(sounds().wasResourcePlayed(R.raw.stapling_paper));
        controller.resume();
        idle(6000);
        assertTrue(sounds().wasResourcePlayed(R.raw.stapling_paper));
    }

    @Test
    public void leavingZoneCancelsCountdownAndRefillsDonut() throws Exception {
        RunApp.discover(activity, true);
        RunApp.placeTag(500);
        idle(3000);
        // 1.50 m lies outside the 1.00 m zone, so the next reading sets the anchor colour, refills
        // the donut and stops the countdown.
        RunApp.placeTag(1500);
        idle(1000);
        assertEquals(activity.getColor(R.color.anchor_color), text(R.id.distText).getCurrentTextColor());
        assertEquals(5f, donut().getProgress(), 0f);
        idle(6000);
        assertEquals(5f, donut().getProgress(), 0f);
        assertFalse(sounds().wasResourcePlayed(R.raw.stapling_paper));
    }

    @Test
    public void leavingScreenStopsReadingsTwoSecondsLaterUnlessItComesBack() {
        RunApp.discover(activity, true);
        // Resuming 1 s after a pause must cancel the stop the pause scheduled, so reading still
        // runs 3 s later.
        controller.pause();
        idle(1000);
        controller.resume();
        idle(3000);
        assertTrue(component().positionObservationManager.isObservingPosition());
        controller.pause();
        // The next pause stops observation at exactly 2000 ms. A tag moved after that is never
        // read, so the stored node keeps the empty distances of its last reading.
        idle(1900);
        assertTrue(component().positionObservationManager.isObservingPosition());
        idle(100);
        assertFalse(component().positionObservationManager.isObservingPosition());
        RunApp.placeTag(700);
        idle(2000);
        assertTrue(component().networkNodeManager.getNode(RunApp.TAG_ID).asPlainNode().extractDistancesDirect().isEmpty());
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private ArgoComponent component() {
        return activity.getComponent();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private DonutProgress donut() {
        return activity.findViewById(R.id.donut_progress);
    }

    /**
     * Read again on each call, so after the screen reopens it is the new pool.
     */
    private static ShadowSoundPool sounds() throws Exception {
        return shadowOf(RunApp.soundPool());
    }
}
