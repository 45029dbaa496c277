// Stand-in for the device API's plain node (outside code that is not to be had here).
package com.torvovo.argo.api.struct;

import java.util.List;

/** An anchor or a tag as the radio reports it. */
public class NetworkNode {
    public final long id;
    public final short networkId;
    public final boolean tag;
    private final List<RangingAnchor> distances;

    public NetworkNode(long id, short networkId, boolean tag, List<RangingAnchor> distances) {
        this.id = id;
        this.networkId = networkId;
        this.tag = tag;
        this.distances = distances;
    }

    /** The distances to the anchors, in the order the radio gives them; null where none were read. */
    public List<RangingAnchor> extractDistancesDirect() {
        return distances;
    }
}
