// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private final Location location;
    private int ticksLived;
    private boolean removed;

    public Entity(Location location) {
        this.location = location.clone();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public int getTicksLived() {
        return ticksLived;
    }

    /**
     * Takes any value here; Bukkit rejects values below one.
     */
    public void setTicksLived(int ticksLived) {
        this.ticksLived = ticksLived;
    }

    public boolean isValid() {
        return !isDead();
    }

    public boolean isDead() {
        return removed;
    }

    public void remove() {
        removed = true;
        getWorld().getEntities().remove(this);
    }
}
