// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
    public EntityDamageEvent(Entity entity) {
        super(entity);
    }
}
