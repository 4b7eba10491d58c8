// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

/** A screen. */
public class class_437 {}
