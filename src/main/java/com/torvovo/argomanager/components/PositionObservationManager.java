/*
 * startPositionObservation sets the flag and queues the first read one interval later. Each run of
 * readTags queues the next, and every reading goes to NetworkNodeManager.onNodeRead, which
 * replaces the stored node and tells the listeners. The stop runnable clears the flag and removes
 * the queued read. It runs only after the delay given to schedulePositionObservationStop, unless
 * cancelScheduledPositionObservationStop removes it first.
 */
package com.torvovo.argomanager.components;

import android.os.Handler;
import android.os.Looper;

import com.torvovo.argo.api.BleRadio;
import com.torvovo.argo.api.struct.NetworkNode;
import com.torvovo.argomanager.components.struct.NetworkNodeEnhanced;

/**
 * While observing, reads each tag of the active network about once a second on the main looper.
 */
public class PositionObservationManager {
    private static final long READING_INTERVAL_MS = 1000L;

    private final NetworkNodeManager networkNodeManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean observing;

    private final Runnable readTags = new Runnable() {
        @Override
        public void run() {
            // Needs an active network, which is null before the first discovery. Replacing the
            // value of an id the map already holds is no structural change, so onNodeRead does not
            // break this loop while the reading keeps its network and id.
            for (NetworkNodeEnhanced node : networkNodeManager.getActiveNetwork().nodes.values()) {
                NetworkNode reading = node.isTag() ? BleRadio.read(node.asPlainNode().id) : null;
                if (reading != null) {
                    networkNodeManager.onNodeRead(reading);
                }
            }
            handler.postDelayed(this, READING_INTERVAL_MS);
        }
    };

    private final Runnable stop = new Runnable() {
        @Override
        public void run() {
            observing = false;
            handler.removeCallbacks(readTags);
        }
    };

    public PositionObservationManager(NetworkNodeManager networkNodeManager) {
        this.networkNodeManager = networkNodeManager;
    }

    public boolean isObservingPosition() {
        return observing;
    }

    public void startPositionObservation() {
        observing = true;
        handler.postDelayed(readTags, READING_INTERVAL_MS);
    }

    /** Ends observing after the delay unless cancelScheduledPositionObservationStop comes first. */
    public void schedulePositionObservationStop(long delayMs) {
        handler.postDelayed(stop, delayMs);
    }

    public void cancelScheduledPositionObservationStop() {
        handler.removeCallbacks(stop);
    }
}
