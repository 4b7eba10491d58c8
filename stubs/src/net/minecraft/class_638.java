// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The world. */
public class class_638 {
    private final List<class_742> players = new CopyOnWriteArrayList<>();

    /** Its players. */
    public List<class_742> method_18456() { return players; }
}
