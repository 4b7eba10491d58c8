// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

/** A living entity's render state. */
public class class_10042 {
    /** The name tag, or null. */
    public class_2561 field_53337;
}
