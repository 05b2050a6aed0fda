// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.damage.DamageSource;

public class LivingEntity extends Entity {

    private double health = 20.0D;

    public LivingEntity(Location location) {
        super(location);
    }

    public double getHealth() {
        return health;
    }

    /**
     * Ignores source; Bukkit lets armor lessen damage.
     */
    public void damage(double amount, DamageSource source) {
        health = Math.max(0.0D, health - amount);
    }

    @Override
    public boolean isDead() {
        return super.isDead() || health <= 0.0D;
    }
}
