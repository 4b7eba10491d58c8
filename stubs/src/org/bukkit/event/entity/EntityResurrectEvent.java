// Stand-in for the Paper (Bukkit) API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityResurrectEvent {
    private final Entity entity;

    public EntityResurrectEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }
}
