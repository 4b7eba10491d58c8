// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
