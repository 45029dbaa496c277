// Stand-in for the device API's ranging data (outside code that is not to be had here).
package com.torvovo.argo.api.struct;

/** A tag's distance to one anchor. */
public class RangingAnchor {
    public final Distance distance;

    public RangingAnchor(int lengthMm) {
        distance = new Distance(lengthMm);
    }

    public static class Distance {
        /** In millimetres. */
        public final int length;

        Distance(int length) {
            this.length = length;
        }
    }
}
