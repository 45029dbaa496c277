/*
 * start, placeTag, discover and soundPool are shared with DistanceScreenTest, and NETWORK_ID and
 * TAG_ID are the ids it looks nodes up by. run is the launcher itself: one print after start, one
 * after discovery, then one per distance.
 */
package com.torvovo.argomanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.torvovo.argo.api.BleRadio;
import com.torvovo.argomanager.ui.MainActivity;
import com.torvovo.argomanager.ui.fragment.DistanceFragment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher: starts the app as a phone would, taps Discover, places the tag at each of
 * -Ddistances (metres) for one second and prints the screen after each second.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    static final short NETWORK_ID = 7;
    static final long TAG_ID = 2;

    @Test
    public void run() throws Exception {
        MainActivity activity = start().get();
        print("started", activity);
        discover(activity, true);
        print("discovered", activity);
        for (String metres : System.getProperty("distances", "").split(",")) {
            if (metres.isEmpty()) continue;
            // Metres to whole millimetres, rounded: "0.8" gives 800, and "2.5" gives 2500.
            placeTag(Math.round(Float.parseFloat(metres) * 1000));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            print("tag at " + metres + " m for 1 s", activity);
        }
    }

    /** Starts MainActivity with Bluetooth on, an anchor and a tag (no distances yet) in range. */
    static ActivityController<MainActivity> start() {
        // With Bluetooth on, discovery needs only the permission step. The radio is cleared so
        // nodes from an earlier run do not remain, then anchor 1 and the tag are placed in network
        // 7.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleRadio.clear();
        BleRadio.place(1, NETWORK_ID, false);
        placeTag();
        // setup takes the activity through create, start, resume and visible, so the distance
        // screen is already showing.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void placeTag(int... distancesMm) {
        BleRadio.place(TAG_ID, NETWORK_ID, true, distancesMm);
    }

    /** Taps Discover and answers the system's permission request as a user would. */
    static void discover(Activity activity, boolean grant) {
        activity.findViewById(R.id.discoverButton).performClick();
        // Peeks without consuming, so a Bluetooth request started instead stays queued for the
        // test to answer.
        ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        if (request != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
            shadowOf(activity).getNextStartedActivityForResult();
            String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            // Every requested name gets the same answer. When granting, the application is granted
            // them too, so later checkSelfPermission calls pass and the next tap skips this step.
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) shadowOf(activity.getApplication()).grantPermissions(names);
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        }
        // Runs whatever the click or the answer posted to the main looper before the caller checks
        // the outcome.
        ShadowLooper.idleMainLooper();
    }

    static SoundPool soundPool() throws Exception {
        Field field = DistanceFragment.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        // The field is static, so it is read with a null target.
        return (SoundPool) field.get(null);
    }

    private static void print(String when, Activity activity) throws Exception {
        TextView distance = activity.findViewById(R.id.distText);
        DonutProgress donut = activity.findViewById(R.id.donut_progress);
        StringBuilder sounds = new StringBuilder();
        for (Field raw : R.raw.class.getFields()) {
            // Lists every raw resource the current pool has played, then clears the record so each
            // line shows only the sounds since the previous print.
            if (shadowOf(soundPool()).wasResourcePlayed(raw.getInt(null))) sounds.append(' ').append(raw.getName());
        }
        shadowOf(soundPool()).clearPlayed();
        // The colour is printed as six hex digits with the alpha byte masked off.
        System.out.printf("%s: distance '%s' #%06X | %s | donut %.0f of %d | seek bar %d | no-network panel %s | played:%s%n",
                when, distance.getText(), distance.getCurrentTextColor() & 0xFFFFFF,
                ((TextView) activity.findViewById(R.id.distMax)).getText(), donut.getProgress(), donut.getMax(),
                ((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress(),
                activity.findViewById(R.id.noNetwork).isShown() ? "shown" : "hidden", sounds);
    }
}
