// Stand-in for the host (Fabric API): CLIENT_STOPPING runs when the start quits.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

public final class ClientLifecycleEvents {
    public static final ClientEvent CLIENT_STOPPING = new ClientEvent();
}
