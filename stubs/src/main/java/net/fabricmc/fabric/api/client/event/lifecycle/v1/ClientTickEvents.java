// Stand-in for the host (Fabric API): END_CLIENT_TICK runs after each of the start's command lines.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

public final class ClientTickEvents {
    public static final ClientEvent END_CLIENT_TICK = new ClientEvent();
}
