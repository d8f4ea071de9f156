/*
 * Stand-in for MediaTek's wearable SDK Controller, the base of a controller that exchanges
 * tagged packets with the watch over MediaTek's wearable link. This build has no such link, so
 * send refuses every packet; SOSController catches that.
 */
package com.mediatek.wearable;

import java.util.HashSet;
import java.util.Set;

public class Controller {

    private final String name;
    private Set<String> receiverTags = new HashSet<>();

    public Controller(String name, int cmdType) {
        this.name = name;
    }

    public Set<String> getReceiverTags() {
        return receiverTags;
    }

    public void setReceiverTags(Set<String> tags) {
        receiverTags = tags;
    }

    public void init() {
    }

    public void tearDown() {
    }

    public void onConnectionStateChange(int newState) {
    }

    public void onReceive(byte[] data) {
    }

    public void send(String header, byte[] data, boolean isReliable, boolean isBroadcast,
            int bodyFormat) {
        throw new IllegalStateException(name + ": no wearable link");
    }
}
