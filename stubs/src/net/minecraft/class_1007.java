// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;

/** The player renderer. */
public class class_1007 {
    /** Fills the render state, whose name tag is the display name, or null for the own player, whose tag is hidden. */
    public void method_62355(class_1309 entity, class_10042 state, float tickDelta) {
        state.field_53337 = entity instanceof class_746 ? null : entity.method_5476();
        FabricLoader.getInstance().applyTail("method_62355", entity, state, tickDelta);
    }
}
