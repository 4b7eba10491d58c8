// Stand-in for the Fabric loader and Fabric API.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
