/*
 * Wraps one NetworkNode for the app: isTag reads its tag flag, and asPlainNode returns that same
 * wrapped object.
 */
package com.torvovo.argomanager.components.struct;

import com.torvovo.argo.api.struct.NetworkNode;

/** A known node, as the app keeps it. */
public class NetworkNodeEnhanced {
    private final NetworkNode plainNode;

    public NetworkNodeEnhanced(NetworkNode plainNode) {
        this.plainNode = plainNode;
    }

    public boolean isTag() {
        return plainNode.tag;
    }

    public NetworkNode asPlainNode() {
        return plainNode;
    }
}
