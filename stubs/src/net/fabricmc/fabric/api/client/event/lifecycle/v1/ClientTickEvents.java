// Stand-in for the Fabric loader and Fabric API.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_310;

public final class ClientTickEvents {
    /**
     * Fabric's Event dispatches through invoker(), which this stub lacks.
     */
    public static class Event<T> {
        public final List<T> listeners = new CopyOnWriteArrayList<>();

        public void register(T listener) { listeners.add(listener); }
    }

    public interface EndTick {
        void onEndTick(class_310 client);
    }

    public static final Event<EndTick> END_CLIENT_TICK = new Event<>();
}
