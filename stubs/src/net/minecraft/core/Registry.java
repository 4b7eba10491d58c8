// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

public class Registry<T> {
    public record Key<T>(String location) {}

    public record Holder<T>(Key<T> key, T value) {}

    private final Map<Key<T>, Holder<T>> entries = new HashMap<>();

    /**
     * A repeated key replaces its entry here; Minecraft rejects duplicate keys.
     */
    public void register(Key<T> key, T value) { entries.put(key, new Holder<>(key, value)); }

    public Holder<T> getOrThrow(Key<T> key) {
        Holder<T> holder = entries.get(key);
        if (holder == null) throw new IllegalStateException("Missing key in registry: " + key.location());
        return holder;
    }
}
