// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

/** A player's render state. */
public class class_10055 extends class_10042 {}
