// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

/** A style: colour and bold, null where not set. */
public record class_2583(Integer color, Boolean bold) {
    public static final class_2583 field_24360 = new class_2583(null, null);

    /** With this colour. */
    public class_2583 method_36139(int color) { return new class_2583(color, bold); }

    /** With bold on or off. */
    public class_2583 method_10982(Boolean bold) { return new class_2583(color, bold); }
}
