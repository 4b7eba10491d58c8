// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.world.level;

public enum GameType { SURVIVAL }
