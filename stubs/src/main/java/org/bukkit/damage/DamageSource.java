// Stand-in for the Bukkit API.
package org.bukkit.damage;

public record DamageSource(DamageType damageType) {

    public static Builder builder(DamageType damageType) {
        return new Builder(damageType);
    }

    public record Builder(DamageType damageType) {

        /**
         * Only the damage type is kept; Bukkit's builder can also add entities and a location.
         */
        public DamageSource build() {
            return new DamageSource(damageType);
        }
    }
}
