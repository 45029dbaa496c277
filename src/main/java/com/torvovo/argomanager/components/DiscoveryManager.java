package com.torvovo.argomanager.components;

import com.torvovo.argo.api.BleRadio;
import com.torvovo.argo.api.struct.NetworkNode;

public class DiscoveryManager {
    private final NetworkNodeManager networkNodeManager;

    public DiscoveryManager(NetworkNodeManager networkNodeManager) {
        this.networkNodeManager = networkNodeManager;
    }

    /** Scans for the nodes in range and hands each one to the NetworkNodeManager. */
    public void discoverNodes() {
        // Every scanned node replaces the stored node of the same id and notifies listeners, even
        // when it was already known.
        for (NetworkNode node : BleRadio.scan()) {
            networkNodeManager.onNodeDiscovered(node);
        }
    }
}
