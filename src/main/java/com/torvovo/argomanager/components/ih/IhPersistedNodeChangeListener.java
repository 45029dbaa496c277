/*
 * NetworkNodeManager looks up every registered handler through InterfaceHub. It calls
 * onNodeUpdatedAndOrAddedToNetwork for each discovered node and onNodeUpdated for each reading.
 */
package com.torvovo.argomanager.components.ih;

import com.torvovo.argomanager.components.struct.NetworkNodeEnhanced;

/** Told through InterfaceHub of every change to the known nodes. */
public interface IhPersistedNodeChangeListener {
    void onNodeUpdated(NetworkNodeEnhanced node);

    void onNodeUpdatedAndOrAddedToNetwork(short networkId, NetworkNodeEnhanced node);

    void onNodeForgotten(long nodeId, Short networkId, boolean locallyInitiated);

    void onNodeUpdatedAndRemovedFromNetwork(short networkId, long nodeId, boolean locallyInitiated);
}
