// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;

/**
 * Lacks Minecraft's latency and client-information fields.
 */
public record CommonListenerCookie(GameProfile gameProfile, boolean transferred) {
    public static CommonListenerCookie createInitial(GameProfile profile, boolean transferred) {
        return new CommonListenerCookie(profile, transferred);
    }
}
