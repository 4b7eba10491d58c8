// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.network.protocol;

public enum PacketFlow { SERVERBOUND }
