// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

import java.util.UUID;

/** The own player. */
public class class_746 extends class_742 {
    public class_746(String name, UUID uuid) { super(name, uuid); }

    /** Shows a message in chat or on the action bar. */
    public void method_7353(class_2561 message, boolean actionBar) {
        class_310.out.accept((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
