// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

/**
 * Not cancellable, unlike Bukkit's.
 */
public class ItemSpawnEvent {

    private final Item entity;

    public ItemSpawnEvent(Item entity) {
        this.entity = entity;
    }

    public Item getEntity() {
        return entity;
    }
}
