// Stand-in for the BLE radio and the anchors and tags in its range: a device that these machines lack.
// The launcher and the tests place and move nodes in it.
package com.torvovo.argo.api;

import com.torvovo.argo.api.struct.NetworkNode;
import com.torvovo.argo.api.struct.RangingAnchor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BleRadio {
    private static final Map<Long, NetworkNode> NODES_IN_RANGE = new LinkedHashMap<>();

    private BleRadio() {
    }

    /** Places a node in range, or moves it; a tag's distances to the anchors are in millimetres. */
    public static synchronized void place(long id, short networkId, boolean tag, int... distancesMm) {
        List<RangingAnchor> distances = new ArrayList<>();
        for (int lengthMm : distancesMm) {
            distances.add(new RangingAnchor(lengthMm));
        }
        NODES_IN_RANGE.put(id, new NetworkNode(id, networkId, tag, tag ? distances : null));
    }

    public static synchronized void clear() {
        NODES_IN_RANGE.clear();
    }

    /** Answers a scan: the nodes in range, without distances, which only a reading gives. */
    public static synchronized List<NetworkNode> scan() {
        List<NetworkNode> found = new ArrayList<>();
        for (NetworkNode node : NODES_IN_RANGE.values()) {
            found.add(new NetworkNode(node.id, node.networkId, node.tag, null));
        }
        return found;
    }

    /** Answers the reading of a node: its current distances, or null when it is out of range. */
    public static synchronized NetworkNode read(long id) {
        return NODES_IN_RANGE.get(id);
    }
}
