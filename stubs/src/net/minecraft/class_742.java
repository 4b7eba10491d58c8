// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

import java.util.UUID;

/** A player in the client's world. */
public class class_742 extends class_1309 {
    public class_742(String name, UUID uuid) { super(name, uuid); }
}
