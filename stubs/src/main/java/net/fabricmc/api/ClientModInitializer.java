// Stand-in for the host (Fabric Loader): the client entry point that the start calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
