// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

import java.util.UUID;

/** A living entity. */
public class class_1309 {
    private final String name;
    private final UUID uuid;

    public class_1309(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    /** The UUID as a string. */
    public String method_5845() { return uuid.toString(); }

    /** The name. */
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    /** The display name. */
    public class_2561 method_5476() { return class_2561.method_43470(name); }
}
