// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.core.component;

import net.minecraft.world.item.component.Unbreakable;

public final class DataComponents {
    public record Type<T>(String name) {}

    public static final Type<Unbreakable> UNBREAKABLE = new Type<>("unbreakable");
}
