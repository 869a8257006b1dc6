// Stand-in for the host (Fabric API): the listeners of one client event, run by the start.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_310;

public final class ClientEvent {
    private final List<Consumer<class_310>> listeners = new ArrayList<>();

    public void register(Consumer<class_310> listener) {
        listeners.add(listener);
    }

    public void invoke(class_310 client) {
        listeners.forEach(listener -> listener.accept(client));
    }
}
