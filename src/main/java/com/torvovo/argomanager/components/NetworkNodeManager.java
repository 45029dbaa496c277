package com.torvovo.argomanager.components;

import com.torvovo.argo.api.struct.NetworkNode;
import com.torvovo.argomanager.components.ih.IhPersistedNodeChangeListener;
import com.torvovo.argomanager.components.struct.NetworkNodeEnhanced;

import eu.kryl.android.common.hub.InterfaceHub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the known nodes in their networks and tells the registered listeners of each change.
 */
public class NetworkNodeManager {
    /**
     * Insertion-ordered, so getNode searches networks in the order they were first discovered.
     */
    private final Map<Short, NetworkModel> networks = new LinkedHashMap<>();
    private NetworkModel activeNetwork;

    /** The network shown, or null while there is none. */
    public NetworkModel getActiveNetwork() {
        return activeNetwork;
    }

    /**
     * Searches every network, not only the active one. Gives null when no network holds the id.
     */
    public NetworkNodeEnhanced getNode(long nodeId) {
        for (NetworkModel network : networks.values()) {
            NetworkNodeEnhanced node = network.nodes.get(nodeId);
            if (node != null) return node;
        }
        return null;
    }

    public boolean isInActiveNetwork(NetworkNodeEnhanced node) {
        return node != null && activeNetwork != null && activeNetwork.nodes.containsKey(node.asPlainNode().id);
    }

    /**
     * Keeps a discovered node in its network; the first network found becomes the active one.
     */
    public void onNodeDiscovered(NetworkNode plainNode) {
        // Only the first network ever becomes active here; later ones are kept but never switched
        // to.
        NetworkModel network = networks.computeIfAbsent(plainNode.networkId, NetworkModel::new);
        if (activeNetwork == null) {
            activeNetwork = network;
        }
        NetworkNodeEnhanced node = new NetworkNodeEnhanced(plainNode);
        // Replaces any stored node with this id, dropping what earlier readings put there.
        network.nodes.put(plainNode.id, node);
        // Listeners run after the node is stored, so getNode already returns the new one.
        for (IhPersistedNodeChangeListener listener : InterfaceHub.getHandlers(IhPersistedNodeChangeListener.class)) {
            listener.onNodeUpdatedAndOrAddedToNetwork(plainNode.networkId, node);
        }
    }

    /**
     * Updates a known node from a reading of it.
     */
    public void onNodeRead(NetworkNode plainNode) {
        NetworkNodeEnhanced node = new NetworkNodeEnhanced(plainNode);
        // The node's network must have been discovered first; otherwise get gives null and this
        // line throws.
        networks.get(plainNode.networkId).nodes.put(plainNode.id, node);
        for (IhPersistedNodeChangeListener listener : InterfaceHub.getHandlers(IhPersistedNodeChangeListener.class)) {
            listener.onNodeUpdated(node);
        }
    }
}
