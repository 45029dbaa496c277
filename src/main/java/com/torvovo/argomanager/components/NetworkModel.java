package com.torvovo.argomanager.components;

import com.torvovo.argomanager.components.struct.NetworkNodeEnhanced;

import java.util.LinkedHashMap;
import java.util.Map;

/** A network of anchors and tags, known by its short id. */
public class NetworkModel {
    /**
     * Key of this model in NetworkNodeManager's map. Nodes iterate in the order they were first
     * added; putting an existing id again keeps its place.
     */
    public final short networkId;
    /** The network's nodes by node id. */
    final Map<Long, NetworkNodeEnhanced> nodes = new LinkedHashMap<>();

    public NetworkModel(short networkId) {
        this.networkId = networkId;
    }
}
